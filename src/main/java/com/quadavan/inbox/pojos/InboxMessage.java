/*
 * Holds one inbox message, with its activity items and tags, as a serializable value that is built
 * by a single constructor call and then only read.
 */
package com.quadavan.inbox.pojos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One inbox message: a row of the Inbox table with its activities.
 */
public class InboxMessage implements Serializable {

    private final String messageId;
    private final String title;
    private final long date;
    private final boolean read;
    /**
     * Both lists are declared as ArrayList, which is Serializable, so the whole message serializes
     * together with its items and tags.
     */
    private final ArrayList<InboxItem> items;
    private final ArrayList<String> tags;

    public InboxMessage(String messageId, String title, long date, boolean read, List<InboxItem> items, List<String> tags) {
        this.messageId = messageId;
        this.title = title;
        this.date = date;
        this.read = read;
        // The constructor copies the given lists, so later changes to the caller's lists do not
        // reach this message. Passing a null list throws NullPointerException here.
        this.items = new ArrayList<>(items);
        this.tags = new ArrayList<>(tags);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The message date in seconds since the epoch.
     */
    public long getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Returns the internal list itself, so a change made through it changes this message's items.
     */
    public ArrayList<InboxItem> getItems() {
        return items;
    }

    /**
     * The tags of the message's activities.
     */
    public ArrayList<String> getTags() {
        return tags;
    }
}
