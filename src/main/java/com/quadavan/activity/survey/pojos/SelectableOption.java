/*
 * Holds one answer option of a question, filled by Gson from JSON, together with the answer state
 * the screen writes into it. getText gives the responses either the free-form text or the option
 * text. Which one depends on whether the option takes a text and whether its field is active.
 */
package com.quadavan.activity.survey.pojos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer option of a survey question, as read from the question's optionSet (JSON field names
 * in the annotations), plus what the user gave for it: selected, a value for the rating kinds (the
 * score, stars or slider position) and a free-form text.
 */
public class SelectableOption implements Serializable, Cloneable {

    /**
     * Gson builds the object with the no-argument constructor, so a field missing from the JSON
     * keeps its initial value here; an explicit JSON null still sets null.
     */
    @SerializedName("id")
    private String optionId = "";
    /**
     * The option's text as shown.
     */
    @SerializedName("option")
    public String text = "";
    @SerializedName("bit_value")
    private long bitValue;
    /**
     * The row label of a rating or slider option.
     */
    private String label = "";
    /**
     * No annotation, so these are read from JSON keys named "min" and "max".
     */
    private int min;
    private int max;
    @SerializedName("min_label")
    private String minLabel = "";
    @SerializedName("max_label")
    private String maxLabel = "";
    /**
     * Non-zero when the option asks for a free-form text.
     */
    @SerializedName("is_explanation_required")
    private int explanationRequired;
    @SerializedName("comment_label")
    private String freeFormHint = "";
    @SerializedName("optionImg")
    private String imageUrl = "";
    /**
     * The votes the option had before this user's, for polls.
     */
    private int count;

    /**
     * Public and also behind setSelected, so code can change it either way.
     */
    public boolean selected;
    /**
     * The value given for the option; meaningful once hasValue is true.
     */
    public float selectedValue;
    /**
     * Set only by setValue and setSelectedValue; nothing here clears it, and setting the field
     * directly leaves it false.
     */
    public boolean hasValue;
    private boolean freeFormActive;
    private String freeFormText = "";

    public String getOptionId() {
        return optionId;
    }

    /**
     * The free-form text when the option takes one and it was filled in, else the option text;
     * this is what the response reports for the option.
     */
    public String getText() {
        // Example: option "Other" takes a text, its field is active and the user typed "Blue", so
        // this returns "Blue". If the field was turned off after typing, it returns "Other" while
        // freeFormText still holds "Blue".
        if (isFreeFormVisible() && !TextUtils.isEmpty(freeFormText)) {
            return freeFormText;
        }
        return text;
    }

    public long getBitValue() {
        return bitValue;
    }

    public String getLabel() {
        return label;
    }

    public int getMinValue() {
        return min;
    }

    public int getMaxValue() {
        return max;
    }

    public String getMinLabel() {
        return minLabel;
    }

    public String getMaxLabel() {
        return maxLabel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getValue() {
        return selectedValue;
    }

    public void setValue(float value) {
        this.selectedValue = value;
        // Marks the value as given, so a value of 0 can be told apart from no value.
        this.hasValue = true;
    }

    public float getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(float value) {
        setValue(value);
    }

    /**
     * Whether the option asks for a free-form text.
     */
    public boolean isFreeFormEnabled() {
        // Any non-zero value counts, not only 1.
        return explanationRequired != 0;
    }

    public boolean hasFreeText() {
        return isFreeFormEnabled();
    }

    /**
     * Turns the option's free-form field on or off; it is on while the option is selected.
     */
    public void setFreeFormEnabled(boolean active) {
        // Only switches whether the field is active; whether the option takes a text at all still
        // comes from the JSON, so this alone cannot make the field show.
        this.freeFormActive = active;
    }

    /**
     * Whether the free-form field shows: the option takes a text and its field is on.
     */
    public boolean isFreeFormVisible() {
        return isFreeFormEnabled() && freeFormActive;
    }

    public String getFreeFormHint() {
        return freeFormHint;
    }

    public String getFreeTextHint() {
        return freeFormHint;
    }

    public String getFreeFormText() {
        return freeFormText;
    }

    public void setFreeFormText(String freeFormText) {
        this.freeFormText = freeFormText;
    }

    @Override
    public SelectableOption clone() throws CloneNotSupportedException {
        // A field-by-field copy. All fields are primitives or immutable Strings, so changing the
        // copy's state leaves the original unchanged.
        return (SelectableOption) super.clone();
    }
}
