package com.quadavan.inbox;

import com.quadavan.inbox.pojos.InboxMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the progress and the result of an inbox load.
 */
public interface InboxListener {

    /**
     * A status line about the load, such as why it failed.
     */
    void onMessage(String message);

    /**
     * A refreshing load started.
     */
    void onInboxRefresh();

    /**
     * The inbox was, or failed to be, synced with the server and stored.
     */
    void onSyncCompleted(boolean success);

    /**
     * @param success            false when no inbox could be loaded, with empty collections
     * @param inboxMessages      the user's messages, newest first
     * @param groupCategories    the tags of the messages' activities, sorted
     * @param messageCollections the messages of each tag
     */
    void onInboxLoaded(boolean success, ArrayList<InboxMessage> inboxMessages, ArrayList<String> groupCategories,
                       HashMap<String, ArrayList<InboxMessage>> messageCollections);

    /**
     * An activity of the inbox was opened.
     */
    default void onActivityOpened() {
    }
}
