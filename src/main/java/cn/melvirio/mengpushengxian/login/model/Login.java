/*
 * Holds the answer to a sign-in request: the error code, a message, and the signed-in user's
 * UserInfo.
 */
package cn.melvirio.mengpushengxian.login.model;

/**
 * Login response: data is the signed-in user when error is "0".
 */
public class Login {

    private String error;
    private String msg;
    /**
     * Read this only after checking error against "0", because other answers need not carry a
     * user.
     */
    private UserInfo data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
