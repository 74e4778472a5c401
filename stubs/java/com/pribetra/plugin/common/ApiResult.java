package com.pribetra.plugin.common;

/**
 * Part of the Pribetra plug-in stand-in: the answer of a PayApi query. Code "00"/"01" is paid,
 * "-1" failed.
 */
public class ApiResult {

    private final String code;
    private final String message;

    public ApiResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean hasError() {
        return !"00".equals(code) && !"01".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
