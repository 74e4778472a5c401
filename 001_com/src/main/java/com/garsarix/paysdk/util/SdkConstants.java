/*
 * Fixed SDK identifiers, returned by static getters. apiVersion is a plain mutable static field.
 */
package com.garsarix.paysdk.util;

public final class SdkConstants {

    public static String apiVersion = "1.0";

    public static String getSdkVersion() {
        return "1.3.1.7";
    }

    public static String getKeyName() {
        return "HMKey";
    }

    public static String getChannelKey() {
        return "HM_GAME_CHANNEL";
    }

    public static String getSdkName() {
        return "hm_sdk";
    }
}
