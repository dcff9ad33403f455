package com.quadavan.activity.inappmessage.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quadavan.activity.inappmessage.pojos.IAMObject;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activitymanager.ActivityModel;

/**
 * The in-app message screen: the message card over a dimmed screen, or alone when the message is
 * a full-screen image.
 */
public class InAppMessageView {

    private static final int DIM_COLOR = 0x99000000;

    private final ActivityModel messageActivity;
    private final SurveyListener surveyListener;

    public InAppMessageView(Context context, ActivityModel messageActivity, SurveyListener surveyListener) {
        this.messageActivity = messageActivity;
        this.surveyListener = surveyListener;
    }

    public View createView(Context context) {
        InAppMessageFrame frame = new InAppMessageFrame(context, messageActivity, surveyListener);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        IAMObject message = messageActivity.getInAppMessageData();
        boolean fullImage = message.getFrameType() == 8 && message.getImageMode() == 1;
        frame.setBackgroundColor(fullImage ? Color.TRANSPARENT : DIM_COLOR);
        return frame;
    }
}
