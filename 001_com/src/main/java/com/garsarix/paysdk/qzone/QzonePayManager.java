package com.garsarix.paysdk.qzone;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.enter.FrameworkInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.StatusParam;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.g.b.payparams.TransferParam;
import com.garsarix.paysdk.util.HmLogger;

import java.math.BigDecimal;
import java.util.Map;

public class QzonePayManager {

  private Handler mainHandler;
  Context context;
  int retryCount = 0;
  public static int pendingCount = 0;

  private static Map userInfo;

  public static void setUserInfo(Map userInfo) {
    QzonePayManager.userInfo = userInfo;
  }

  public static Map getUserInfo() {
    return userInfo;
  }

  /**
   * Forgets the Qzone user and the pending count (login and logout).
   */
  public static void clearUserInfo() {
    userInfo = null;
    pendingCount = 0;
  }

  public static void reset() {
    clearUserInfo();
  }

  public static boolean hasUserInfo() {
    return userInfo != null && userInfo.size() != 0;
  }

  QzonePayManager() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static QzonePayManager getInstance() {
    return QzoneSdkHolder.sdk;
  }

  public void queryAccount(Context c, QzoneAuthListener authListener) {
    context = c;
    StatusParam param = new StatusParam();
    param.setStatusCode(6);
    RequestDispatcher.getInstance().sendRequest(c, param, new QzoneAuthCallback(this, authListener),
        null);
  }

  public void pay(Activity activity, CPOrderInfo cpOrderInfo, CreateOrderListener listener) {
    PayOrderParam orderParam = new PayOrderParam();
    orderParam.setExtraParam(UserState.getUserInfo().getToken());
    orderParam.setProductName(UserState.getUserInfo().getCpidOrId());
    orderParam.setChannel(cpOrderInfo.getOrderNo());
    orderParam.setBuyerId(cpOrderInfo.getGoodsName());
    orderParam.setSellerId(cpOrderInfo.getGoodsDesc());
    BigDecimal bigDecimal = BigDecimal.valueOf(cpOrderInfo.getGoodsPrice());
    double amount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    orderParam.setPrice(amount);
    orderParam.setQuantity(21);
    orderParam.setNotifyUrl(cpOrderInfo.getUserParam());
    orderParam.setContainUserMoney(0);
    orderParam.setPayMode(-1);
    PayRequestManager.getInstance().sendPayRequest(activity, orderParam, null,
        new CreateCmOrderCallback(this, listener));
  }

  public String buildSignedUrl(String url, String orderId) {
    StringBuilder signBuilder = new StringBuilder();
    signBuilder.append(url);
    signBuilder.append("&openid=").append((String) getUserInfo().get("openid"));
    signBuilder.append("&openkey=").append((String) getUserInfo().get("openkey"));
    signBuilder.append("&request_source_index=").append(FrameworkInfo.getMetaRequestSource());
    signBuilder.append("&pay_sign=" + signWithKey(orderId));
    signBuilder.append("&order_id=").append(orderId);
    return signBuilder.toString();
  }

  public String signWithKey(String orderId) {
    StringBuilder signBuilder = new StringBuilder();
    signBuilder.append(orderId).append(FrameworkInfo.getMetaRequestSource());
    try {
      return CodecUtils.md5Sign(signBuilder.toString());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public void verifyOrder(Context c, CPOrderInfo orderInfo, VerifyOrderListener verifyOrderListener) {
    context = c;
    TransferParam orderParam = new TransferParam();
    orderParam.setTransferType(2);
    orderParam.setRemark(UserState.getUserInfo().getToken());
    orderParam.setFromAccount(UserState.getUserInfo().getCpidOrId());
    orderParam.setToAccount(orderInfo.getOrderNo());
    orderParam.setStatus(21);
    PayRequestManager.getInstance()
        .sendPayRequest(c, orderParam, null, new VerifyOrderCallback(this, orderInfo, verifyOrderListener));
  }

  void handleVerifyResult(CPOrderInfo orderInfo, int resultCode, VerifyOrderListener verifyOrderListener) {
    if (resultCode == 0) {
      if (retryCount < 3) {
        retryCount++;
        //延迟1S
        mainHandler.postDelayed(new RetryOrderTask(this, orderInfo, verifyOrderListener), 1000);
      } else {
        retryCount = 0;
        HmLogger.e("查询订单 verifyOrderListener= " + retryCount);
        verifyOrderListener.onError(4001, "稍后查询!");
      }
    } else if (resultCode == 1) {
      verifyOrderListener.onSuccess(orderInfo);
    } else if (resultCode == 2) {
      verifyOrderListener.onError(4005, "订单不存在!");
    }
  }
}
