package cn.melvirio.mengpushengxian.customview.pswkeyboard;

/**
 * 输入完整密码接口
 */
public interface OnPasswordInputFinish {
    /**
     * 输入完密码后调用
     * @param password 输入框中的字符串
     */
    void inputFinish(String password);
}
