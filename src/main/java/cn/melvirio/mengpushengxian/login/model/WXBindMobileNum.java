package cn.melvirio.mengpushengxian.login.model;

/**
 * Answer to binding a phone to a WeChat account; status "1" means the phone is new and must register.
 */
public class WXBindMobileNum {

    private String error;
    /**
     * Text, not a number: compare with "1" rather than parsing; any other value means the phone is
     * not new.
     */
    private String status;
    private UserInfo data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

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
