/*
 * Base for response handlers; each receives a reply as a JSONObject in handle.
 */
package com.garsarix.paysdk.message;

import org.json.JSONObject;

public abstract class ResponseParser {
    abstract void handle(JSONObject res);
}
