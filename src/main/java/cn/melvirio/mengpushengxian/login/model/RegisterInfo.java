/*
 * Carries what the registration screens gather from one screen to the next: the phone number, the
 * code, the two password entries and an optional WeChat profile. It implements Serializable so it
 * can travel as an Intent extra between those screens.
 */
package cn.melvirio.mengpushengxian.login.model;

import cn.melvirio.mengpushengxian.wxapi.WXUserInfo;

import java.io.Serializable;

/**
 * What the registration screens hand on to each other. status 1 is a phone sign-up, 2 a WeChat one.
 */
public class RegisterInfo implements Serializable {

    /**
     * The class note uses 1 and 2; 0, the int default when nothing was set, matches neither kind
     * of sign-up.
     */
    private int status;
    private String phoneNum;
    private String verifyCode;
    private String loginPsw;
    private String verifyLoginPsw;
    /**
     * Serializable only helps if every field serializes too: a non-null WXUserInfo that is not
     * Serializable makes writing the whole object fail with NotSerializableException.
     */
    private WXUserInfo wxUserInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }

    public String getVerifyLoginPsw() {
        return verifyLoginPsw;
    }

    public void setVerifyLoginPsw(String verifyLoginPsw) {
        this.verifyLoginPsw = verifyLoginPsw;
    }

    public WXUserInfo getWxUserInfo() {
        return wxUserInfo;
    }

    public void setWxUserInfo(WXUserInfo wxUserInfo) {
        this.wxUserInfo = wxUserInfo;
    }
}
