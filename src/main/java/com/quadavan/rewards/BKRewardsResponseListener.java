package com.quadavan.rewards;

/**
 * Receives the answer to a rewards request.
 */
public interface BKRewardsResponseListener {

    /**
     * @param data the server's response, a JSON String
     */
    void rewardsResponse(Object data);

    /**
     * @param error what went wrong: the server's response when it had one, otherwise a message
     */
    void onErrorReceived(Object error);
}
