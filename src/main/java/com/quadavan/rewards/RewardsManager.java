/*
 * Each public method builds one request with a new ApiRequests for the context and sends it
 * through the shared execute. execute turns the network client's status and response into a call
 * to at most one of the listener's two methods.
 */
package com.quadavan.rewards;

import android.content.Context;

import com.quadavan.apirequests.ApiRequests;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.NetworkRequest;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.utils.BKUtilLogger;

/**
 * Runs the rewards requests: program status, program rules, transaction history and redemption.
 * Each answer goes to its listener, on the thread the network client reports on.
 */
public class RewardsManager {

    public void fetchRewardsStatus(Context context, BKRewardsResponseListener listener) {
        execute(new ApiRequests(context).getRewardStatus(context), listener);
    }

    public void fetchRewardDetails(Context context, String rewardProgramId, BKRewardsResponseListener listener) {
        execute(new ApiRequests(context).getRewardRules(context, rewardProgramId), listener);
    }

    /**
     * @param page the page of the history to fetch
     */
    public void fetchRewardHistory(Context context, String rewardProgramId, int page, BKRewardsResponseListener listener) {
        execute(new ApiRequests(context).getRewardHistory(context, rewardProgramId, page), listener);
    }

    /**
     * Redeems points of a program: the points are the transaction value, the redeem id the
     * redeemed value and the redeem type its tag.
     */
    public void redeemReward(Context context, String rewardProgramId, int point, int redeemId, String redeemType,
                             BKRewardsResponseListener listener) {
        // The request carries the program id, point count, redeem id and type exactly as given;
        // nothing is checked here.
        execute(new ApiRequests(context).redeemReward(context, rewardProgramId, point, redeemId, redeemType), listener);
    }

    /**
     * Status 0 is a response from the server, passed on as its text; any other status, or no
     * response, is an error.
     */
    private static void execute(NetworkRequest request, final BKRewardsResponseListener listener) {
        NetworkClient.execute(request, new ResponseCallback() {
            @Override
            public void onResponse(int requestType, String method, int status, Object response, String extra) {
                // A null listener still sends the request; its answer is simply dropped.
                if (listener == null) {
                    return;
                }
                // Status 0 with no response counts as a failure, so the listener then gets the
                // text "Rewards request failed".
                if (status == 0 && response != null) {
                    listener.rewardsResponse(response.toString());
                } else {
                    BKUtilLogger.showErrorLog("bk_test", "rewards request failed: " + status);
                    // A request with a non-zero status that still has a response passes the
                    // server's text on to onErrorReceived.
                    listener.onErrorReceived(response != null ? response.toString() : "Rewards request failed");
                }
            }
        });
    }
}
