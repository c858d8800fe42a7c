/*
 * Holds the error code and message of an answer that carries no payload. ShopCarEditFragment
 * parses it with fastjson and compares error to "0".
 */
package cn.melvirio.mengpushengxian.home.modle;

/**
 * The plain {error, msg} response; error "0" means success.
 */
public class BackResult {

    private String error;
    private String msg;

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
}
