package com.veltefen.messagesdk;

public class Constants {
    /**
     * 注册地址（消息服务器信息由此获取）。地址不写死在代码里：由宿主在初始化前用系统属性
     * messagesdk.saasauth.url 设置。
     */
    public static String SAASAUTH_URL = System.getProperty("messagesdk.saasauth.url");
}
