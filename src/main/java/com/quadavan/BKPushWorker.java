/*
 * Runs on WorkManager's background thread and makes one upload pass per run. Showing the returned
 * pushes and scheduling the next run are left to AuthSessionManager.
 */
package com.quadavan;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quadavan.utils.BKUtilLogger;

/**
 * Background job that QuadaVan.createWorkScheduler enqueues: it uploads the receipts of delivered
 * pushes and shows the pushes the server returns. The receipt upload schedules the next run when
 * it completes.
 */
public class BKPushWorker extends Worker {

    public BKPushWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        try {
            new AuthSessionManager(context).uploadDeliveredPushes(context, true);
        } catch (RuntimeException e) {
            BKUtilLogger.showErrorLog("bk_test", "BKPushWorker failed", e);
            return Result.failure();
        }
        return Result.success();
    }
}
