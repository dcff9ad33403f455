/*
 * Reads the model from the intent, closes at once when it or its message content is missing, and
 * otherwise shows an InAppMessageFrame that reports back through tipListener. The listener is the
 * only way out: onClose finishes the screen, while onCancel first passes the ids to
 * ActivityCompleter.markCompleted and sends a dismiss event with the same params as the shown
 * event.
 */
package com.quadavan.activitymanager;

import android.os.Bundle;
import android.view.ViewGroup;

import com.quadavan.BKAbsActivity;
import com.quadavan.R;
import com.quadavan.activity.inappmessage.views.InAppMessageFrame;
import com.quadavan.activity.survey.SurveyListener;

import java.util.HashMap;

/**
 * The screen of a screen tip: the tip's message card over the app, on a transparent window. The
 * activity comes in the intent bundle "bundle" under "activity". Showing it is reported once;
 * closing it with its close button or back records it as skipped.
 */
public class BkScreenTipActivity extends BKAbsActivity {

    /**
     * onCancel ends by calling onClose, so both exits run onActivityFinish before finish.
     */
    private final SurveyListener tipListener = new SurveyListener() {
        @Override
        public void onClose() {
            onActivityFinish();
            finish();
        }

        @Override
        public void onCancel() {
            // Uses the ids of the model that onCreate read from the intent.
            new ActivityCompleter(BkScreenTipActivity.this).markCompleted(mActivityModel.getActivityId(),
                    mActivityModel.getCampaignId(), true);
            sendDismissEvent(buildEventParams());
            onClose();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the transparent window applies to this screen.
        setTheme(R.style.Theme_FulTransparent);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mActivityModel = bundle != null ? (ActivityModel) bundle.getSerializable("activity") : null;
        if (mActivityModel == null || mActivityModel.getInAppMessageData() == null) {
            onActivityFinish();
            finish();
            return;
        }
        InAppMessageFrame frame = new InAppMessageFrame(this, mActivityModel, tipListener);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        if (!mActivityModel.isViewed()) {
            // One params map feeds both the tracked event and the shown notification, so they
            // carry the same values.
            HashMap<String, Object> params = buildEventParams();
            trackActivityShown(params);
            notifyActivityShown(params);
            mActivityModel.setViewed(true);
        }
    }

    private HashMap<String, Object> buildEventParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("campaignId", mActivityModel.getCampaignId());
        params.put("activityId", mActivityModel.getActivityId());
        params.put("allUsers", mActivityModel.getAllUsers());
        params.put("jeId", mActivityModel.getJeId());
        params.put("msgId", mActivityModel.getMsgId());
        // The type is fixed to screen tips rather than read from the model, since this screen only
        // shows those.
        params.put("activityType", BKActivityTypes.ACTIVITY_SCREEN_TIPS.getValue());
        return params;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the listener's finish call closes the screen instead.
        tipListener.onCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }
}
