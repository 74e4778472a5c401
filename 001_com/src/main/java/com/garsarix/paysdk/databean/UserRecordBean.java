/*
 * Plain holder for a user id and an account name, both kept as strings, with getters, setters and
 * a toString for logging.
 */
package com.garsarix.paysdk.databean;

/**
 *
 * @desc 用户注册、登录成功后，用作记录userid，帐号
 */
public class UserRecordBean {

    private String userId;
    private String accountName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public String toString() {
        return "UserRecordBean{" +
                "userId=" + userId +
                ", accountName='" + accountName + '}';
    }
}
