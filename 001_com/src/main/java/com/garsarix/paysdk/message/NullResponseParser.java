/*
 * ResponseParser whose handle ignores the response and does nothing.
 */
package com.garsarix.paysdk.message;

import org.json.JSONObject;

public class NullResponseParser extends ResponseParser {
    @Override
    void handle(JSONObject res) {

    }
}
