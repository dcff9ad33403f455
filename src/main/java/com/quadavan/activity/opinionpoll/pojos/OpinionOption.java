package com.quadavan.activity.opinionpoll.pojos;

import com.quadavan.activity.survey.pojos.SelectableOption;

/**
 * A poll option: a view of the survey option it comes from, whose selection it reads and writes,
 * so the poll's answer is the survey's response.
 */
public class OpinionOption {

    private final SelectableOption option;
    /**
     * Whether the chart pulls this option out: the user's own answer.
     */
    public boolean highlighted;

    public OpinionOption(SelectableOption option) {
        this.option = option;
    }

    public String getText() {
        return option.text;
    }

    /**
     * The option's votes, the user's own vote included.
     */
    public int getCount() {
        return option.getCount() + (option.isSelected() ? 1 : 0);
    }

    public boolean isSelected() {
        return option.isSelected();
    }

    public void setSelected(boolean selected) {
        option.setSelected(selected);
    }
}
