/*
 * Describes one card element, with its layout and text style, on top of the tap action it
 * inherits. Getters return the parsed values. fontSize 14 and gravity "center" apply when the JSON
 * omits them, and gravity and textStyles never read as null.
 */
package com.quadavan.activity.inappmessage.pojos;

import java.util.ArrayList;

/**
 * One element of a message section, laid out in the section's row: type 1 an image, 2 a title,
 * 3 a scrolling text, 4 a button (5 the second button's text). Sizes and paddings are percentages
 * of the section (heights) and of the card (widths); fontSize is in dp.
 */
public class SectionElement extends IAMSection {

    private int type;
    private String fileName = "";
    /**
     * Zero both for the first button and when the JSON gives no index.
     */
    private int buttonIndex;
    private String text = "";
    private double heightPercent;
    private double widthPercent;
    private double paddingLeft;
    private double paddingRight;
    private double paddingTop;
    private double paddingBottom;
    private String textColor = "";
    /**
     * Used when the JSON gives no size.
     */
    private float fontSize = 14f;
    private String gravity = "center";
    private ArrayList<String> textStyles = new ArrayList<>();
    private String backgroundColor = "";
    private int gradientType;
    /**
     * After the action: 1 completes the activity, 2 completes it as skipped, 3 never shows it
     * again.
     */
    private int completionType;

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The button's place among the buttons: 0 for the first.
     */
    public int getButtonIndex() {
        return buttonIndex;
    }

    /**
     * The element's text when the message's texts have none for it.
     */
    public String getDefaultText() {
        // Reads the same field as getText, so after setText it returns the set text, not the
        // parsed one.
        return text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Replaces the only copy of the parsed text.
        this.text = text;
    }

    public double getHeightPercent() {
        return heightPercent;
    }

    public double getWidthPercent() {
        return widthPercent;
    }

    public double getPaddingLeft() {
        return paddingLeft;
    }

    public double getPaddingRight() {
        return paddingRight;
    }

    public double getPaddingTop() {
        return paddingTop;
    }

    public double getPaddingBottom() {
        return paddingBottom;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * "left", "center" or "right".
     */
    public String getGravity() {
        return gravity != null ? gravity : "center";
    }

    /**
     * Any of "bold", "italic" and "underline".
     */
    public ArrayList<String> getTextStyles() {
        // A null list reads as a new empty list that is not stored.
        return textStyles != null ? textStyles : new ArrayList<String>();
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 1 draws a button's background as a gradient from its colour to a lighter one.
     */
    public int getGradientType() {
        return gradientType;
    }

    public int getActionType() {
        // Same value as getReT, the inherited actionType.
        return getReT();
    }

    public int getCompletionType() {
        return completionType;
    }
}
