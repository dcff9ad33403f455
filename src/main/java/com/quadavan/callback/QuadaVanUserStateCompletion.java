/*
 * Reports whether enabling or disabling the user on the server succeeded.
 */
package com.quadavan.callback;

/**
 * Outcome of enabling or disabling the user on the server.
 */
public interface QuadaVanUserStateCompletion {

    void userStateCompletion(boolean success);
}
