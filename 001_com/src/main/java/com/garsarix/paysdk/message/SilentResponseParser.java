/*
 * ResponseParser whose handle accepts a response and does nothing with it.
 */
package com.garsarix.paysdk.message;

import org.json.JSONObject;

public class SilentResponseParser extends ResponseParser {
    @Override
    void handle(JSONObject res) {
    }
}
