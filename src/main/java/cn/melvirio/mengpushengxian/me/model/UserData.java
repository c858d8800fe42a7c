/*
 * Holds a member-info answer: its error code, and the user's UserInfo under info rather than under
 * data as in Login.
 */
package cn.melvirio.mengpushengxian.me.model;

import cn.melvirio.mengpushengxian.login.model.UserInfo;

/**
 * Member info response.
 */
public class UserData {

    private String error;
    private UserInfo info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }
}
