/*
 * Reads Android system properties through reflection on android.os.SystemProperties.
 */
package com.garsarix.paysdk.util;

import java.lang.reflect.Method;

public class SystemPropertiesReader {
    private static Class systemPropertiesClass;
    static{
        try {
            // If the class is missing, the field stays null. Each later get call then fails inside
            // the try block and returns null.
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
        }
    }

    public static String get(String key){
        try {
            // The method is looked up again on every call. Any lookup or invoke failure returns
            // null.
            Method get = systemPropertiesClass.getMethod("get",String.class);
            return (String) get.invoke(null,key);
        } catch (Exception e) {
            return null;
        }
    }
}
