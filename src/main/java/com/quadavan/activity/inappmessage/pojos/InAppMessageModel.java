/*
 * Holds an in-app message as parsed from its JSON and turns its stored text JSON into display
 * strings. Layout fields are returned as read. The two text fields stay raw JSON strings and are
 * parsed again on every getTextMap, getText or localize call, so nothing is cached and changes to
 * the strings show at once. getText chains getTextMap with localize; blank or malformed JSON in
 * either field behaves as if there were none.
 */
package com.quadavan.activity.inappmessage.pojos;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An in-app message as its activity JSON describes it (fields read by name): the activity's ids,
 * the card's look (frame type, background, rounded corners, close button), its sections, and its
 * texts. The texts come from "localizedVariables", a JSON object of text by key ("title", "desc",
 * "btn-1", ...); "inboxVariables", a JSON object, fills the "{{name}}" placeholders of the texts.
 */
public class InAppMessageModel implements Serializable {

    /**
     * Gson fills this from the JSON key "id"; the other fields use their own names.
     */
    @SerializedName("id")
    private String activityId = "";
    private String campaignId = "";
    private String messageId = "";
    private String jeId = "";
    private int allUsersFlag;
    /**
     * The folder the message's content was extracted to.
     */
    private String actDirPath = "";
    private int layoutType;
    private int fullScreen;
    /**
     * The initial values stay when the JSON lacks the field, so a card without them gets frame
     * type 1 and close button flag 1.
     */
    private int frameType = 1;
    private int closeButtonFlag = 1;
    private int roundedFlag;
    /**
     * 1 shows the image of a frame 8 message over the whole screen.
     */
    private int imageMode;
    private String imageName = "";
    private String backgroundColor = "";
    private ArrayList<MessageSection> sections = new ArrayList<>();
    private String localizedVariables = "";
    private String inboxVariables = "";

    public String getActivityId() {
        return activityId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Same value as getMessageId.
     */
    public String getMsgId() {
        return messageId;
    }

    public String getJeId() {
        return jeId;
    }

    public int getAllUsers() {
        return allUsersFlag;
    }

    public String getBasePath() {
        return actDirPath;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public int getFrameType() {
        return frameType;
    }

    public int getCloseButtonFlag() {
        return closeButtonFlag;
    }

    public int getRoundedFlag() {
        return roundedFlag;
    }

    public int getImageMode() {
        return imageMode;
    }

    /**
     * The background image's file name in the message's folder; "" for none.
     */
    public String getImageName() {
        return imageName != null ? imageName : "";
    }

    /**
     * The background colour, "#RRGGBB"; "" for none.
     */
    public String getBackgroundColor() {
        return backgroundColor != null ? backgroundColor : "";
    }

    public ArrayList<MessageSection> getSections() {
        // Replaces a null list with an empty one that is kept, so later additions stay.
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    /**
     * The message's texts by key, or null when it has none.
     */
    public Map<String, Object> getTextMap() {
        // Parsed anew on each call, and the returned map is a fresh one each time.
        JSONObject texts = parse(localizedVariables);
        if (texts == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = texts.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are kept as the JSON holds them, so a nested object stays a JSONObject.
            map.put(key, texts.opt(key));
        }
        return map;
    }

    /**
     * The text of the key, with its placeholders filled; "" when the message has no such text.
     */
    public String getText(String textId) {
        Map<String, Object> texts = getTextMap();
        Object text = texts != null ? texts.get(textId) : null;
        // Example: with localizedVariables {"title":"You have {{count}} new"} and inboxVariables
        // {"count":"3"}, getText("title") gives "You have 3 new", and getText("desc") gives "".
        return localize(text != null ? text.toString() : "");
    }

    /**
     * The text with each "{{name}}" replaced by the inbox variable of that name.
     */
    public String localize(String text) {
        JSONObject variables = parse(inboxVariables);
        // A null text comes back as null; without variables the text is unchanged, so its
        // placeholders stay as written.
        if (text == null || variables == null) {
            return text;
        }
        Iterator<String> names = variables.keys();
        while (names.hasNext()) {
            String name = names.next();
            // Plain text replacement, applied once per variable in key order; a value that
            // contains another placeholder may be replaced by a later variable.
            text = text.replace("{{" + name + "}}", variables.optString(name));
        }
        return text;
    }

    private static JSONObject parse(String json) {
        // Blank and malformed JSON both give null, so callers cannot tell them apart.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
