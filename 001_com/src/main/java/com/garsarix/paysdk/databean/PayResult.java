package com.garsarix.paysdk.databean;

import android.text.TextUtils;

/**
 * Alipay payment result: semicolon-separated key={value} sections, for example
 * resultStatus={9000};memo={};result={...}. parse() fills the fields; 9000 means paid.
 */
public class PayResult {

    public int resultStatus;
    public String memo;
    private String result;
    private final String raw;

    public PayResult(String raw) {
        this.raw = raw;
    }

    /** Null or empty input leaves resultStatus 0 and the texts null. */
    public void parse() {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String section : raw.split(";")) {
            if (section.startsWith("resultStatus={")) {
                resultStatus = Integer.parseInt(extractSection(section, "resultStatus"));
            } else if (section.startsWith("memo={")) {
                memo = extractSection(section, "memo");
            } else if (section.startsWith("result={")) {
                result = extractSection(section, "result");
            }
        }
    }

    /** The text between key={ and the last '}'. */
    private String extractSection(String section, String key) {
        return section.substring(key.length() + 2, section.lastIndexOf("}"));
    }

    public String getResult() {
        return result;
    }
}
