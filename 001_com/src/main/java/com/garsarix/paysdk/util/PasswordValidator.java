package com.garsarix.paysdk.util;

import java.util.regex.Pattern;

/**
 * 注册、找回密码、绑定时的输入格式校验
 */
public class PasswordValidator {

    // 6-20 visible ASCII characters, no spaces
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");
    // mainland mobile number: 11 digits starting with 1
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 4-20 letters, digits or underscores, starting with a letter
    private static final Pattern ACCOUNT = Pattern.compile("^[a-zA-Z]\\w{3,19}$");

    public static boolean isValidPassword(String password) {
        return matches(PASSWORD, password);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return matches(PHONE, phone);
    }

    public static boolean isValidEmail(String email) {
        return matches(EMAIL, email);
    }

    public static boolean isValidAccount(String account) {
        return matches(ACCOUNT, account);
    }

    private static boolean matches(Pattern pattern, String str) {
        return str != null && pattern.matcher(str).matches();
    }
}
