package com.quadavan.activity.opinionpoll.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.activity.opinionpoll.OpinionOptionsAdapter;
import com.quadavan.activity.opinionpoll.pojos.OpinionOption;
import com.quadavan.activity.opinionpoll.pojos.OpinionPoll;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activity.survey.views.BKSurveyActivityLayout;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.ActionRequest;
import com.quadavan.apirequests.SurveyRequestBuilder;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.custom.fonts.ButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.RoundedButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansSemiBold;

import java.util.ArrayList;

/**
 * The opinion poll screen: the poll's question with its options; once the user picks one and
 * submits, the vote is sent and the results show as a bar or pie chart, with a button that closes
 * the poll.
 */
public class OpinionPollView {

    private final ActivityModel pollActivity;
    private final SurveyData surveyData;
    private final SurveyListener surveyListener;
    private final OpinionPoll poll;
    private final SurveyDimensions dimensions;
    private BKActivityLayout activityLayout;
    private Button submitButton;

    public OpinionPollView(Context context, ActivityModel pollActivity, SurveyListener surveyListener) {
        this.pollActivity = pollActivity;
        this.surveyData = pollActivity.getSurveyData();
        this.surveyListener = surveyListener;
        this.poll = new OpinionPoll(surveyData);
        this.dimensions = new SurveyDimensions(context);
    }

    public RelativeLayout createView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityLayout = new BKSurveyActivityLayout(context, pollActivity.getActivityConfig(), surveyListener,
                pollActivity);
        activityLayout.setHeaderText(createTitle(context));
        activityLayout.setSkipVisibility(surveyData.isSkipEnabled());
        if (pollActivity.isCompleted()) {
            showResults(context);
        } else {
            activityLayout.setDescriptionView(createOptionsView(context), true);
            activityLayout.setBottomView(createButtonBar(context, "Submit", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poll.isAnswered()) {
                        submit(v.getContext());
                    }
                }
            }));
            updateSubmitButton();
        }
        root.addView(activityLayout);
        return root;
    }

    private TextView createTitle(Context context) {
        TextView title = new TextViewOpenSansSemiBold(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 20, 30, 10);
        title.setLayoutParams(params);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(dimensions.getTitleTextSize());
        title.setTextColor(Color.parseColor("#373737"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(title, BKActivityTypes.ACTIVITY_OPINION_POLL,
                    BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_HEADER_TV);
        }
        title.setText(surveyData.getTitle());
        return title;
    }

    private View createOptionsView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int height = surveyData.isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT
                : BKActivityLayout.getLayoutHeight(false, context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        TextView question = new TextViewOpenSansRegular(context);
        question.setGravity(Gravity.CENTER);
        question.setTextSize(dimensions.getQuestionTextSize());
        question.setTextColor(Color.parseColor("#717171"));
        question.setPadding(30, 15, 30, 15);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(question,
                    BKActivityTypes.ACTIVITY_OPINION_POLL, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_TV);
        }
        question.setText(poll.getQuestion().getQuestionText());
        layout.addView(question);

        ListView list = new ListView(context);
        list.setDivider(null);
        list.setPadding(30, 0, 30, 0);
        OpinionOptionsAdapter adapter = new OpinionOptionsAdapter(context, poll, poll.getSelectedIndex());
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateSubmitButton();
            }
        });
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    private View createButtonBar(Context context, String text, View.OnClickListener listener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button button;
        if (surveyData.isRoundedStyle()) {
            int padding = dimensions.getSpacing();
            bar.setPadding(padding, padding, padding, padding);
            button = new RoundedButtonOpenSansSemiBold(context);
        } else {
            button = new ButtonOpenSansSemiBold(context);
        }
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextSize(dimensions.getTitleTextSize());
        button.setBackgroundColor(Color.parseColor("#50C8FF"));
        button.setTextColor(Color.WHITE);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, BKActivityTypes.ACTIVITY_OPINION_POLL,
                    BKUIPrefComponents.BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON);
        }
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        submitButton = button;
        return bar;
    }

    private void updateSubmitButton() {
        if (submitButton != null && !pollActivity.isCompleted()) {
            submitButton.setSelected(poll.isAnswered());
            submitButton.setAlpha(poll.isAnswered() ? 1f : 0.5f);
        }
    }

    private void submit(Context context) {
        ArrayList<SurveyQuestion> submitted = new ArrayList<>();
        submitted.add(poll.getQuestion());
        surveyData.setSubmittedQuestions(submitted);
        new ActionRequest(context).send(new SurveyRequestBuilder().build(pollActivity));
        new ActivityCompleter(context).complete(pollActivity.getActivityId(), pollActivity.getActivityType(), false);
        pollActivity.setCompleted(true);
        showResults(context);
    }

    /**
     * The chart of the votes, the user's answer pulled out, and a button that closes the poll.
     */
    private void showResults(Context context) {
        for (OpinionOption option : poll.getOptions()) {
            option.highlighted = option.isSelected();
        }
        BKOpinionGraphView graph = new BKOpinionGraphView(context, poll.getGraphType(), poll, null);
        activityLayout.setDescriptionView(graph, true);
        graph.animateViewAndSetData(poll.getSelectedIndex());
        activityLayout.setBottomView(createButtonBar(context, "Done", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyListener.onClose();
            }
        }));
    }
}
