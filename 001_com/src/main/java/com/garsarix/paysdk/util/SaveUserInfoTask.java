/*
 * Runnable that builds a UserRecordBean from the login result and passes it, together with an
 * optional token, to UserRecordStore.addRecord. It is meant to run on a background thread.
 */
package com.garsarix.paysdk.util;

import android.app.Activity;

import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.UserRecordBean;
import com.garsarix.paysdk.caller.UserRecordStore;

final class SaveUserInfoTask implements Runnable
{
  final LoginData loginData;
  final String accountName;
  final boolean useToken;
  final Activity activity;

  SaveUserInfoTask(LoginData loginData, String accountName, boolean useToken, Activity activity)
  {
    this.loginData = loginData;
    this.accountName = accountName;
    this.useToken = useToken;
    this.activity = activity;
  }

  public void run()
  {
    UserInfo userInfo = this.loginData.getUserInfo();
    // If there is no UserInfo there is nothing to record, so the task ends silently.
    if (userInfo == null)
      return;
    try
    {
      UserRecordBean localUserRecord = new UserRecordBean();
      // An explicit account name takes precedence over the login name in UserInfo.
      if (this.accountName != null)
        localUserRecord.setAccountName(this.accountName);
      else
        localUserRecord.setAccountName(userInfo.getLoginName());
      localUserRecord.setUserId(userInfo.getCpidOrId());
      // The token is stored only when useToken is set; otherwise null is passed. Exceptions are
      // printed and swallowed.
      UserRecordStore.getInstance().addRecord(localUserRecord, this.useToken ? userInfo.getToken() : null, this.activity);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
