package com.quadavan.database;

/**
 * Marks a class that reads or writes the SDK database through SqlDatabase and receives its
 * results asynchronously, through DatabaseCallback.
 */
public interface DatabaseObserver {
}
