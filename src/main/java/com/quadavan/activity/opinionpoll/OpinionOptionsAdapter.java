/*
 * Feeds a list widget one BKOpinionOptionsListRow per poll option and tracks which option index is
 * selected, with -1 meaning none. A row click calls setSelectedIndex, which stores the index and
 * calls notifyDataSetChanged. The list then calls getView again for its rows, and updateCheckState
 * tells each row whether it is now the selected one. Each position is its own view type, so a
 * recycled view passed to getView was always built for that same position.
 */
package com.quadavan.activity.opinionpoll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadavan.activity.opinionpoll.Views.BKOpinionOptionsListRow;
import com.quadavan.activity.opinionpoll.pojos.OpinionOption;
import com.quadavan.activity.opinionpoll.pojos.OpinionPoll;

public class OpinionOptionsAdapter extends BaseAdapter {

    private final OpinionPoll poll;
    private int optionCount = 0;
    private int selectedIndex = -1;

    public OpinionOptionsAdapter(Context context,  OpinionPoll poll, int selectedIndex) {

        this.poll = poll;
        // The count is read once here; options added to the poll later are not counted by
        // getCount.
        this.optionCount = this.poll.getOptions().size();
        this.selectedIndex = selectedIndex;
    }

    /**
     * The view must be a BKOpinionOptionsListRow, which getView always supplies; exactly the row
     * whose index matches is marked selected.
     */
    private void updateCheckState(View view, int index) {
        if (this.selectedIndex == index) {
            ((BKOpinionOptionsListRow) view).setOptionSelected(true);
        } else {
            ((BKOpinionOptionsListRow) view).setOptionSelected(false);
        }
    }

    @Override
    public int getCount() {
        return this.optionCount;
    }

    @Override
    public Object getItem(int position){
        return position;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemViewType(int item){
        // Returns the position, so every row has its own type and the list never recycles a row
        // built for another position. This keeps the last flag fixed at creation correct.
        return item;
    }

    @Override
    public int getViewTypeCount() {
        // The list needs at least one view type, so an empty poll still reports 1.
        return (this.optionCount == 0) ? 1 : this.optionCount;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        BKOpinionOptionsListRow row;
        ViewHolder holder;

        final OpinionOption option = this.poll.getOptions().get(index);

        if (view == null) {
            // Worked case: with 4 options only index 3 is built with last set to true.
            boolean last = index == (this.optionCount-1);
            row = new BKOpinionOptionsListRow(parent.getContext(), this.poll, last, this, option);
            view = row;
            holder = new ViewHolder();
            holder.row = row;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The index goes into the row's tag, which the row reads back on click to report its
        // position to setSelectedIndex.
        holder.row.setIndex(index);
        holder.row.setOption(option);

        // Runs after setOption, because setOptionSelected also writes the selected flag into the
        // row's current option.
        updateCheckState(view, index);

        return view;
    }

    public void setSelectedIndex(int selIndex) {
        this.selectedIndex = selIndex;
        // Triggers getView for the visible rows, which moves the check mark to the new index and
        // clears it from the others.
        notifyDataSetChanged();
    }

    private static final class ViewHolder {
        BKOpinionOptionsListRow row;
    }


}
