/*
 * Wraps an InAppMessageView built from the badge activity and survey listener. A badge card is
 * therefore built, and handles its actions, exactly as an in-app message does.
 */
package com.quadavan.activity.badges;

import android.content.Context;
import android.view.View;

import com.quadavan.activity.inappmessage.views.InAppMessageView;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activitymanager.ActivityModel;

/**
 * The badge screen: the badge's card, laid out and acted on like an in-app message.
 */
public class BadgesView {

    private final InAppMessageView messageView;

    public BadgesView(Context context, ActivityModel badgeActivity, SurveyListener surveyListener) {
        this.messageView = new InAppMessageView(context, badgeActivity, surveyListener);
    }

    public View createView(Context context) {
        return messageView.createView(context);
    }
}
