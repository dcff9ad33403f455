/*
 * Supplies a RecyclerView with one slider row per option of a single survey question. The item
 * count is read once in the constructor from the option list and stays 0 if reading it throws.
 * onCreateViewHolder builds every row from the first option, then onBindViewHolder hands the row
 * the option at its position and tags it with that position.
 */
package com.quadavan.activity.survey.views;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.callback.OptionSelectedCallback;

public class BKSurveySliderAdapter extends RecyclerView.Adapter<BKSurveySliderAdapter.SliderViewHolder> {
    private final SurveyQuestion question;
    /**
     * Fixed at construction, so options added or removed later do not change the count the
     * RecyclerView sees.
     */
    private int itemCount = 0;
    private final OptionSelectedCallback callback;

    public BKSurveySliderAdapter(final SurveyQuestion surveyQuestion, final OptionSelectedCallback optionCallback) {
        this.question = surveyQuestion;
        try {
            itemCount = surveyQuestion.getOptions().size();
        } catch (Exception exp) {
        }
        this.callback = optionCallback;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every row is built from the first option. The option that belongs to the row is applied
        // in bind, which replaces the row's option through bindOption.
        SelectableOption option = null;
        try {
            option = question.getOptions().get(0);
        } catch (Exception exp) {

        }
        final BKSurveySliderResponseRow responseRow = new BKSurveySliderResponseRow(parent.getContext(), question, option, callback);
        return new SliderViewHolder(responseRow);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final SliderViewHolder holder, final int position) {
        // The position must be below the item count taken in the constructor, because List.get
        // throws for an index outside the current list.
        holder.bind(question.getOptions().get(position), position);
    }

    public class SliderViewHolder extends RecyclerView.ViewHolder {
        private BKSurveySliderResponseRow row;

        public SliderViewHolder(final BKSurveySliderResponseRow row) {
            super(row);
            this.row = row;
        }

        /**
         * The option is bound before the index is stored on the row's root layout as a tag.
         */
        void bind(final SelectableOption option, final int index) {
            this.row.bindOption(option);
            this.row.setIndex(index);
        }
    }
}
