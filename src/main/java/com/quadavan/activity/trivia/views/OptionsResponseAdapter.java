/*
 * Feeds the options of one trivia question into a RecyclerView and holds the selection rules.
 * Every position reports the question's type as its view type, so one list holds only one kind of
 * cell: image cells for the two image-answer types and text rows for the rest. selectOption,
 * called by the cells on a tap, is where a tap changes the model. It keeps at most one option
 * selected, updates the question's answered flags and the settings' points, marks the
 * highest-scoring correct option, redraws all cells and then notifies the callback.
 */
package com.quadavan.activity.trivia.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadavan.activity.trivia.TriviaQuestionType;
import com.quadavan.activity.trivia.pojos.TriviaOption;
import com.quadavan.activity.trivia.pojos.TriviaQuestion;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.utils.BKUtilLogger;

import java.util.ArrayList;

public class OptionsResponseAdapter extends RecyclerView.Adapter {

    private final TriviaQuestion question;
    /**
     * The count is taken once from the option list at construction time and is not refreshed
     * afterwards.
     */
    private int itemCount;
    private final OptionSelectedCallback callback;
    private final TriviaSettings settings;
    private final ActivityModel activityModel;

    public OptionsResponseAdapter(TriviaQuestion question, OptionSelectedCallback callback, TriviaSettings triviaSettings, ActivityModel activityModel) {
        this.question = question;
        this.itemCount = question.getOptions().size();
        this.callback = callback;
        this.settings = triviaSettings;
        this.activityModel = activityModel;
    }

    public void resetAnswer() {
        // Passes the question's current answer state back to setAnswerState and then rebinds every
        // cell against whatever state the question then holds.
        question.setAnswerState(question.getAnswerState());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the same for every position, since it comes from the question rather
        // than the option.
        return question.getQuestionType().getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TriviaOption triviaOption = question.getOptions().get(position);
        // The cast matches onCreateViewHolder, which tests the same two types to decide which
        // holder to build.
        if ((holder.getItemViewType() == TriviaQuestionType.Q_ANSWER_CONTAINS_IMAGE.getValue())
                || (holder.getItemViewType() == TriviaQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER.getValue())) {
            ((ImageRowViewHolder) holder).bind(triviaOption, position);
        } else {
            ((RowViewHolder) holder).bind(triviaOption, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if ((viewType != TriviaQuestionType.Q_ANSWER_CONTAINS_IMAGE.getValue())
                && (viewType != TriviaQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER.getValue())) {
            view = new BKTriviaOptionsResponseRow(parent.getContext(), OptionsResponseAdapter.this, settings);
            holder = new RowViewHolder((BKTriviaOptionsResponseRow) view);
        } else {
            view = new BKTriviaOptionsResponseImageRow(parent.getContext(), OptionsResponseAdapter.this, question, settings, activityModel);
            holder = new ImageRowViewHolder((BKTriviaOptionsResponseImageRow) view);
        }

        return holder;
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private BKTriviaOptionsResponseRow row;

        public RowViewHolder(BKTriviaOptionsResponseRow itemView) {
            super(itemView);
            this.row = itemView;
        }

        void bind(TriviaOption triviaOption, int index) {
            row.bindOption(triviaOption);
            row.setIndex(index);
            // Colours appear only after the answer is revealed; before that the row is reset to
            // grey.
            if (question.isAnswerRevealed()) {
                row.applySelectionState();
            } else
                row.clearSelection();
        }
    }

    public class ImageRowViewHolder extends RecyclerView.ViewHolder {
        private BKTriviaOptionsResponseImageRow imageRow;

        public ImageRowViewHolder(BKTriviaOptionsResponseImageRow itemView) {
            super(itemView);
            this.imageRow = itemView;
        }

        void bind(TriviaOption triviaOption, int index) {
            imageRow.bindOption(triviaOption);
            imageRow.setIndex(index);
            if (question.isAnswerRevealed()) {
                imageRow.applyBackgroundColor();
            } else
                imageRow.clearSelection();
        }
    }

    public TriviaQuestion getQuestion() {
        return question;
    }

    public void selectOption(TriviaOption triviaOption) {
        ArrayList<TriviaOption> options = question.getOptions();

        for (int i = 0; i < options.size(); i++) {
            TriviaOption option = (TriviaOption) options.get(i);
            // Compares by reference, so only the tapped option object keeps its selection and
            // every other option is cleared.
            if (option != triviaOption) {
                option.setSelected(false);
            }
        }
        // The question counts as answered only while the tapped option is still selected, so
        // tapping it again leaves the question unanswered.
        question.setAnswered(triviaOption.isSelected());
        // find the correct option with the most points
        int latestSelectedIndex = -1;
        for (int i = 0; i < options.size(); i++) {
            TriviaOption option = options.get(i);
            option.setCorrectAnswerShown(false);
            if (option.isCorrect()) {
                // A later correct option replaces the earlier one only with strictly more points,
                // so ties keep the first. Example: correct options at positions 1 and 3 with 5 and
                // 10 points give index 3.
                if (latestSelectedIndex == -1 || option.getPoints() > options.get(latestSelectedIndex).getPoints()) {
                    latestSelectedIndex = i;
                }
            }
        }
        if (triviaOption.isSelected() && triviaOption.isCorrect()) {
            question.setAnsweredCorrectly(true);
        } else
            question.setAnsweredCorrectly(false);
        // The settings receive the tapped option's points whether or not it is correct or still
        // selected.
        settings.setPoints(triviaOption.getPoints());
        // Every option's shown flag was cleared in the loop above, so only the best correct option
        // can be marked, and only while the tapped option is selected.
        options.get(latestSelectedIndex).setCorrectAnswerShown(triviaOption.isSelected());
        notifyDataSetChanged();
        BKUtilLogger.showInfoLog("bk_test", "question answered:" + question.getAnswerState() + " index:");
        // The callback runs after the cells have been told to redraw, so it sees the updated
        // question flags.
        callback.onResponseReceived();
    }
}
