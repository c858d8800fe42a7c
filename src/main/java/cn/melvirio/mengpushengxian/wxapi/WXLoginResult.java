package cn.melvirio.mengpushengxian.wxapi;

import cn.melvirio.mengpushengxian.login.model.UserInfo;

/**
 * Answer to a WeChat sign-in: status "0" is a known user (data), "1" a new one.
 */
public class WXLoginResult {

    /**
     * A String, not a number: compare it with "0" or "1" using equals.
     */
    private String status;
    private UserInfo data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
