/* Stand-in for the Duktape Android library (com.squareup.duktape:duktape-android, whose native engine runs only on Android; here backed by Mozilla Rhino): only the members this app calls. */
package com.squareup.duktape;

/**
 * A JavaScript error raised while {@link Duktape} evaluated a script or called into a JavaScript
 * object. The message is the JavaScript error text, for example {@code "TypeError: ..."}; the
 * JavaScript call stack, when known, is put in front of the Java stack trace as frames of the
 * pseudo class {@code JavaScript}.
 */
public final class DuktapeException extends RuntimeException {
    private static final long serialVersionUID = 1L;


    /**
     * The message is kept whole, unlike the library, which splits JavaScript stack lines into
     * trace frames.
     */
    public DuktapeException(String detailMessage) {
        super(detailMessage);
    }
}
