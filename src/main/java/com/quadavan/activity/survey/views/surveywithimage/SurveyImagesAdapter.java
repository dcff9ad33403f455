package com.quadavan.activity.survey.views.surveywithimage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadavan.activity.survey.SurveyQuestionType;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyConfig;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.callback.OptionSelectedCallback;

import java.util.ArrayList;

/**
 * The options of a question with images: image tiles when the answers are images, text rows when
 * only the question has one. The rows report taps through {@link #onOptionChanged}; a single
 * choice question keeps one option selected.
 */
public class SurveyImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TEXT_ROW = 0;
    private static final int IMAGE_TILE = 1;

    private final SurveyQuestion question;
    private final OptionSelectedCallback callback;
    private final SurveyConfig survey;
    private final ActivityModel activityModel;

    public SurveyImagesAdapter(SurveyQuestion question, OptionSelectedCallback callback, SurveyConfig survey,
                               ActivityModel activityModel) {
        this.question = question;
        this.callback = callback;
        this.survey = survey;
        this.activityModel = activityModel;
    }

    /**
     * The user tapped the option, whose selection the row already flipped.
     */
    public void onOptionChanged(SelectableOption changed) {
        ArrayList<SelectableOption> options = question.getOptions();
        SurveyQuestionType type = question.getQuestionType();
        boolean multiple = type != null && type.isMultipleSelection();
        boolean anySelected = false;
        for (SelectableOption option : options) {
            if (!multiple && option != changed && changed.isSelected()) {
                option.setSelected(false);
                option.setFreeFormEnabled(false);
            }
            anySelected |= option.isSelected();
        }
        question.setAnswered(anySelected);
        if (question.isEvaluated()) {
            question.setEdited(true);
        }
        notifyDataSetChanged();
        callback.onResponseReceived();
    }

    @Override
    public int getItemCount() {
        return question.getOptions() != null ? question.getOptions().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        SurveyQuestionType type = question.getQuestionType();
        return type == SurveyQuestionType.Q_ANSWER_CONTAINS_IMAGE
                || type == SurveyQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER ? IMAGE_TILE : TEXT_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IMAGE_TILE) {
            return new RecyclerView.ViewHolder(new BKSurveyResponseImageRow(parent.getContext(), this, survey,
                    activityModel)) {
            };
        }
        return new RecyclerView.ViewHolder(new BKSurveyImageOptionsResponseRow(parent.getContext(), this, question,
                survey)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectableOption option = question.getOptions().get(position);
        if (holder.itemView instanceof BKSurveyResponseImageRow) {
            BKSurveyResponseImageRow tile = (BKSurveyResponseImageRow) holder.itemView;
            tile.bind(option);
            tile.setIndex(position);
        } else {
            BKSurveyImageOptionsResponseRow row = (BKSurveyImageOptionsResponseRow) holder.itemView;
            row.updateOption(option);
            row.setIndex(position);
        }
    }
}
