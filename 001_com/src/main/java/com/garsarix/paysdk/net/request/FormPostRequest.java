/*
 * Builds the POST body as UTF-8 form text,
 * method=...&param=...&version=...&request_source_index=...&sign=..., and reports 1 as the Volley
 * request type. PostStringVolleyRequest.getBody calls buildRequestBody with the builder's encoded
 * body.
 */
package com.garsarix.paysdk.net.request;

import com.garsarix.paysdk.util.HMLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

abstract class FormPostRequest extends BaseRequest {

    @Override
    protected int getRequestType() {

        // 1 is Volley's Request.Method.POST.
        return 1;
    }

    /**
     * Only body arrives already encoded; the other values are written exactly as their getters
     * return them. Each part ends with '&', so method "m" and body "b" give
     * method=m&param=b&version=1.0&request_source_index=...&sign=...&.
     */
    public byte[] buildRequestBody(String body) {

        byte[] bytes = new byte[0];
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            // Method
            String method = "method=" + getMethod() + "&";
            dos.write(method.getBytes("utf-8"));

            // 参数
            String param = "param=" + body + "&";
            dos.write(param.getBytes("utf-8"));

            // 版本号
            String version = "version=" + getVersion() + "&";
            dos.write(version.getBytes("utf-8"));

            // 来源索引
            String requestSourceIndex = "request_source_index=" + getRequestSourceIndex() + "&";
            dos.write(requestSourceIndex.getBytes("utf-8"));

            // Sign
            String sign = "sign=" + getSign() + "&";
            dos.write(sign.getBytes("utf-8"));

            // Any failure before this point logs the error and leaves the empty array as the
            // result.
            bytes = bos.toByteArray();
        } catch (Throwable e) {
            HMLogger.logDebugWithError("BaseVolleyPostRequest", "request add prefix data error", e);
        } finally {
            try {
                if (null != bos) {
                    bos.close();
                }
                if (null != dos) {
                    dos.close();
                }
            } catch (IOException e) {
                HMLogger.logDebugWithError("BaseVolleyPostRequest", "request add prefix data error", e);
            }
        }
        return bytes;
    }
}
