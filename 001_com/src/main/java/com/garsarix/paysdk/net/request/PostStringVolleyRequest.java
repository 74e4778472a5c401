/*
 * A Volley StringRequest whose body and parsing come from the owning StringRequestBuilder. getBody
 * asks the builder to assemble the form bytes from encryptedBody, and replies are read as UTF-8
 * text. The resulting String goes to the builder's listener, which decodes it before the request
 * class handles it.
 */
package com.garsarix.paysdk.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.garsarix.paysdk.util.HMLogger;

import java.io.UnsupportedEncodingException;

class PostStringVolleyRequest extends StringRequest {
    final StringRequestBuilder stringRequest;

    PostStringVolleyRequest(StringRequestBuilder stringRequest, int requestType, String requestUrl,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        super(requestType, requestUrl, listener, errorListener);
        this.stringRequest = stringRequest;
    }

    @Override
    public byte[] getBody() {
        // Volley calls this when it sends the request, so the bytes reflect the builder's
        // encryptedBody and sign at that moment.
        return stringRequest.buildRequestBody(stringRequest.encryptedBody);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // UTF-8 is used whatever charset the headers declare, while cache headers are still
            // taken from the response.
            String parsed = new String(response.data, "UTF-8");
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            HMLogger.logDebugWithError("PostStringRequest", "ParseError", e);
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            HMLogger.logDebugWithError("PostStringRequest", "ParseError", e);
            return Response.error(new ParseError(e));
        }
    }
}
