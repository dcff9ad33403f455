/*
 * Adds nothing to NetworkParam except its name; a NameValuePair works wherever a NetworkParam is
 * expected.
 */
package com.quadavan.networking;

/**
 * The parameter type the request builders create. It is a NetworkParam, so a list of these can be
 * handed to NetworkRequest.setParams and read back through getParams.
 */
public class NameValuePair extends NetworkParam {

    public NameValuePair(String name, String value) {
        super(name, value);
    }
}
