/*
 * Holds one request parameter as an immutable pair. getName gives first, and NetworkClient reads
 * the value from second directly.
 */
package com.quadavan.networking;

import android.util.Pair;

/**
 * One name/value parameter of a request. It is a Pair, so first is the name and second the value.
 */
public class NetworkParam extends Pair<String, String> {

    public NetworkParam(String name, String value) {
        super(name, value);
    }

    public String getName() {
        return first;
    }
}
