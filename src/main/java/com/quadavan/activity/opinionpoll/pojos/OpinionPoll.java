package com.quadavan.activity.opinionpoll.pojos;

import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;

import java.util.ArrayList;

/**
 * An opinion poll: the first question of the poll activity's survey data and its options. The
 * poll is answered once one of its options is selected.
 */
public class OpinionPoll {

    private final SurveyData surveyData;
    private final SurveyQuestion question;
    private final ArrayList<OpinionOption> options = new ArrayList<>();
    private boolean answered;

    public OpinionPoll(SurveyData surveyData) {
        this.surveyData = surveyData;
        this.question = surveyData.questions != null && !surveyData.questions.isEmpty()
                ? surveyData.questions.get(0) : new SurveyQuestion();
        if (question.getOptions() != null) {
            for (SelectableOption option : question.getOptions()) {
                options.add(new OpinionOption(option));
                answered |= option.isSelected();
            }
        }
        question.setAnswered(answered);
    }

    public SurveyQuestion getQuestion() {
        return question;
    }

    public ArrayList<OpinionOption> getOptions() {
        return options;
    }

    /**
     * The index of the selected option, or -1.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
        question.setAnswered(answered);
    }

    /**
     * Whether the poll is laid out compactly, with wider margins and a square chart.
     */
    public boolean isCompact() {
        return surveyData.isCompactByDefault();
    }

    /**
     * The chart of the results, an OpinionGraphType value.
     */
    public int getGraphType() {
        return surveyData.getGraphType();
    }
}
