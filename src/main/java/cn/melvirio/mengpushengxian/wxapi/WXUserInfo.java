/*
 * Holds the WeChat profile fields the app keeps: nickname, openid and avatar URL. Because it is
 * Serializable, it can be put in an Intent extra or a Bundle.
 */
package cn.melvirio.mengpushengxian.wxapi;

import java.io.Serializable;

/**
 * The WeChat user's profile.
 */
public class WXUserInfo implements Serializable {

    private String nickname;
    private String openid;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
