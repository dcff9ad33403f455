/*
 * Serializable holder for one minigame entry: its texts, poll link, vote and total counts, time
 * limit and state flags. Fields are read and written only through plain accessors, with no checks
 * or derived values. The poll id, question and payload start as empty strings and the counts start
 * at zero, so those getters give a usable value before any setter runs.
 */
package com.quadavan.activity.minigames.pojo;

import java.io.Serializable;

public class MinigameItem implements Serializable {
    private String description;
    private String label;
    private String hint;
    /**
     * Starts as "" rather than null, so getPollId returns a non-null string until setPollId is
     * called with null.
     */
    private String pollId = "";
    /**
     * Both counts start at zero and are stored as given; nothing here keeps votes no larger than
     * total.
     */
    private int votes = 0;
    private int total = 0;
    private int timeLimit;

    private boolean locked;
    private String question = "";
    /**
     * Starts false; only setAnswered changes it.
     */
    private boolean answered = false;
    private boolean checked;
    private String subtitle;
    /**
     * Starts as "" rather than null, like pollId and question.
     */
    private String payload = "";
    private boolean shown;
    private boolean sectorLimitType;

    public String getQuestion() {
        return question;
    }

    public void setSubtitle(String s) {
        subtitle = s;
    }

    public void setChecked(boolean s) {
        checked = s;
    }

    public String getDescription() {
        return description;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getHint() {
        return hint;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public String getPollId() {
        return pollId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setQuestion(String name) {
        this.question = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getTotal() {
        return total;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getVotes() {
        return votes;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHidden(boolean hidden) {
        // do nothing
    }

    public void setImageUrl(String url) {
        // do nothing
    }

    public void setExtra(String extra) {
        // do nothing
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setSectorLimitType(boolean sectorLimitType) {
        this.sectorLimitType = sectorLimitType;
    }
}
