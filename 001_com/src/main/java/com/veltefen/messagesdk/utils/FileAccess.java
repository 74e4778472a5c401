package com.veltefen.messagesdk.utils;

import android.os.Environment;

import com.veltefen.messagesdk.entity.CidInfo;
import com.veltefen.messagesdk.entity.PayStrInfo;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;

/**
 * 读取云设备提供的实例信息。设备在 SD 卡的 hmcp-apkinfos 目录下为每个应用放一个
 * &lt;包名&gt;.cid 文件（json：cid、serviceId、mtoken），为每个实例放一个 &lt;cid&gt;.pay 文件
 * （json：payStr、clientType）。文件不存在或读不出时返回 null。
 */
public class FileAccess {
    static final String TAG = "FileAccess";
    private static final String DIR = "hmcp-apkinfos";

    public static CidInfo getCidInfo(String pkgName) {
        return read(pkgName + ".cid", CidInfo.class);
    }

    public static PayStrInfo getOtherInfo(String cid) {
        return read(cid + ".pay", PayStrInfo.class);
    }

    private static <T> T read(String name, Class<T> type) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), DIR), name);
        if (!file.exists()) {
            LogUtil.w(TAG, "no file: " + file.getPath());
            return null;
        }
        try {
            return new ObjectMapper().readValue(file, type);
        } catch (IOException e) {
            LogUtil.e(TAG, file.getPath() + ": " + e);
            return null;
        }
    }
}
