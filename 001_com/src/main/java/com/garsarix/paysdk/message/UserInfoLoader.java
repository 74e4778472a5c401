/*
 * Logs in with credentials cached on external storage. loginFromCache reads an info file named
 * after FrameworkInfo.getCacheDir() from the hmcp-apkinfos folder and decrypts it with CodecUtils.
 * It copies device and channel fields into FrameworkInfo, then sends the account and token as a
 * ContactParam through RequestDispatcher, and LoginResponseListener handles the reply. Failures
 * are either swallowed, so no request is sent, or passed to reportError, which sends an
 * ErrorMessage through MessageManager.
 */
package com.garsarix.paysdk.message;

import android.content.Context;
import android.os.Environment;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.enter.FrameworkInfo;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.apiparams.ContactParam;
import com.garsarix.paysdk.util.HMLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class UserInfoLoader {
    /**
     * Package-private so LoginResponseListener can pass it to the response parser.
     */
    Context context;

    public UserInfoLoader(Context context) {

        this.context = context;
    }

    public void loginFromCache() {
        ContactParam nLocalLoginParam = readLoginInfo(FrameworkInfo.getCacheDir());
        // Null means reading, decrypting or parsing threw, so no login request is made.
        if (nLocalLoginParam == null) {
            return;
        }
        RequestDispatcher.getInstance().sendRequest(context, nLocalLoginParam,
                createLoginCallback(),null);
    }

    private TextCallback createLoginCallback() {
        return new LoginResponseListener(this);
    }

    /**
     * Relative to the external storage root: for a name demo the file is hmcp-apkinfos/demo.info
     * under that root.
     */
    private final String apkInfoDir = "hmcp-apkinfos" + File.separator;
    private final String logTag = "hmCloud";

    /**
     * Device and channel fields are saved before the ContactParam is built, so a file without
     * account or token still updates FrameworkInfo and returns a param with those fields unset. If
     * saveDeviceInfo throws, the channel is not saved and null is returned.
     */
    private ContactParam readLoginInfo(String packageName) {
        ContactParam nLoginParam = null;
        try {
            //从本地配置文件中读取登录信息
            String info = CodecUtils.decryptAesBase64ToString(readUserInfoFile(packageName));
            HMLogger.logDebug(logTag, "读取到文件解密信息");
            JSONObject nJSON = new JSONObject(info);
            //读取设备信息
            saveDeviceInfo(nJSON);
            //读取游戏渠道信息
            saveChannel(nJSON);

            nLoginParam = new ContactParam();
            if (nJSON.has("account")) {
                nLoginParam.setContactName(nJSON.getString("account"));
            }
            if (nJSON.has("token")) {
                nLoginParam.setContactEmail(nJSON.getString("token"));
            }
        } catch (Exception nE) {
            nE.printStackTrace();
        } catch (Throwable nE) {
            // 其他错误直接忽略
        }
        return nLoginParam;
    }

    /**
     * The nested value is read with getString and parsed again, so it may be stored either as a
     * JSON object or as a string holding JSON.
     */
    private void saveChannel(JSONObject nJSON) {
        if (hasValue(nJSON, "other_info")) {
            JSONObject nContactJSON = new JSONObject(nJSON.getString("other_info"));
            if (hasValue(nContactJSON, "channel")) {
                FrameworkInfo.setChannel(nContactJSON.getString("channel"));
            }
        }
    }

    /**
     * Each field is copied only when hasValue finds it present and non-empty; android_info is
     * handled last.
     */
    private void saveDeviceInfo(JSONObject nJSON) {
        if (hasValue(nJSON, "device_info")) {
            JSONObject nContactJSON = new JSONObject(nJSON.getString("device_info"));
            if (hasValue(nContactJSON, "mac")) {
                FrameworkInfo.setImei(nContactJSON.getString("mac"));
            }
            if (hasValue(nContactJSON, "imei")) {
                FrameworkInfo.setMacAddress(nContactJSON.getString("imei"));
            }
            if (hasValue(nContactJSON, "imsi")) {
                FrameworkInfo.setIpAddress(nContactJSON.getString("imsi"));
            }
            if (hasValue(nContactJSON, "os_version")) {
                FrameworkInfo.setOsVersion(nContactJSON.getString("os_version"));
            }
            if (hasValue(nContactJSON, "brand")) {
                FrameworkInfo.setCpuAbi(nContactJSON.getString("brand"));
            }
            if (hasValue(nContactJSON, "model")) {
                FrameworkInfo.setNetworkType(nContactJSON.getString("model"));
            }
            saveAndroidInfo(nContactJSON);
        }
    }

    private void saveAndroidInfo(JSONObject nJSON) {
        if (hasValue(nJSON, "android_info")) {
            JSONObject nContactJSON =
                    new JSONObject(nJSON.getString("android_info"));
            // optString returns an empty string when android_id is absent, so the device id is
            // overwritten even then.
            FrameworkInfo.setDeviceId(nContactJSON.optString("android_id"));
        }
    }

    /**
     * A field counts as present only if its string form is not empty.
     */
    private boolean hasValue(JSONObject nJSON, String name) {
        return nJSON.has(name) && !nJSON.getString(name).equals("");
    }

    /**
     * Lines are joined without separators, so lines ab and cd give abcd. An empty string is
     * returned when the file is missing (after reporting code 3001) or when reading throws.
     */
    private String readUserInfoFile(String packageName) {
        String info = "";
        String line = "";
        StringBuffer sBuffer = null;
        try {
            HMLogger.logDebug(logTag, "加载用户记录对象");
            File sdcardPath = Environment.getExternalStorageDirectory();
            HMLogger.logDebug(logTag, "SD卡目录:" + sdcardPath.getAbsolutePath());
            File nFile = new File(sdcardPath, apkInfoDir + packageName + ".info");
            HMLogger.logDebug(logTag, "文件目录:" + nFile.getAbsolutePath());
            if (!nFile.exists()) {
                reportError("用户信息文件不存在！",3001);
                return info;
            }
            BufferedReader br = new BufferedReader(new FileReader(nFile));
            sBuffer = new StringBuffer();//读取内容
            while ((line = br.readLine()) != null) {
                sBuffer.append(line);
            }
            br.close();
            info = sBuffer.toString();
            HMLogger.logDebug(logTag, nFile.getPath() + "读取到的文件信息：\n" + info);
        } catch (FileNotFoundException nE) {
            nE.printStackTrace();
        } catch (IOException nE) {
            nE.printStackTrace();
        } catch (Exception nE) {
            nE.printStackTrace();
        }
        return info;
    }

    /**
     * Codes used in this flow are 3001 for a missing file, 3002 for a bad login reply, and server
     * or transport codes passed through from LoginResponseListener; a failure to send is only
     * printed.
     */
    void reportError(String errorMessage,int code){
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setErrorMessage(errorMessage);
        errorInfo.setStateCode(code);
        ErrorMessage errorMessageObj = new ErrorMessage(errorInfo);

        try {
            MessageManager.getInstance().sendRequest(errorMessageObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
