package com.quadavan.activity.tutorials;

import java.io.Serializable;

/**
 * A button of the tutorial's last page: its text and look, and its action ("deeplink" passes the
 * url to the app; every action is reported with its actionValue).
 */
public class TutorialButtonModel implements Serializable {

    private String text = "";
    private float textSize = 14f;
    private String textColor = "#FFFFFF";
    private String backgroundColor = "";
    private int roundedCorners;
    private int bold;
    private int italic;
    private int underline;
    private String url = "";
    private String actionType = "";
    private String actionValue = "";

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getRoundedCorners() {
        return roundedCorners;
    }

    public int getBold() {
        return bold;
    }

    public int getItalic() {
        return italic;
    }

    public int getUnderline() {
        return underline;
    }

    public String getUrl() {
        return url != null ? url : "";
    }

    public String getActionType() {
        return actionType != null ? actionType : "";
    }

    public String getActionValue() {
        return actionValue;
    }
}
