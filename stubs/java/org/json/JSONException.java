/*
 * Compile-time stand-in for Android's org.json.JSONException, unchecked.
 * The SDK's code treats JSONException as unchecked (it calls JSON methods outside a try,
 * and catches it where nothing throws). Checked-ness is a compile-time rule only: at run
 * time the platform's class is loaded and nothing changes. Its constructors are the ones Android's
 * org.json calls.
 */
package org.json;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
