/*
 * Restricts an EditText to money amounts: digits with one dot, no leading dot, nothing but a dot
 * after a lone 0, at most two decimals and no value above Integer.MAX_VALUE. Returning "" drops
 * the typed text, returning the replaced part of dest keeps the field unchanged, and returning the
 * source accepts it.
 */
package cn.melvirio.mengpushengxian.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义的输入过滤器
 */

public class CashierInputFilter implements InputFilter {
    /**
     * Matches only digits with at most one dot, including the empty string.
     */
    Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        // Stays "" for an empty source, so deletions, which replace a range with nothing, go
        // through unchanged.
        CharSequence result = "";
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
        } else {
            Matcher m = mPattern.matcher(source);
            //已经存在小数点的情况下，只能输入0-9
            if (destText.contains(POINTER)) {
                if (!m.matches()) {
                    return result;
                } else {
                    if (sourceText.contains(POINTER)) {  //只能输入一个小数点
                        return result;
                    }
                }
                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(POINTER);
                // Counts how far the edit ends past the dot. Example: with dest "12.3" and the
                // cursor at the end, dend is 4 and index is 2, so length is 2 and "5" is accepted;
                // with "12.34" length is 3 and typing is blocked.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            } else {
                if (!m.matches()) {
                    return result;
                } else {
                    if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {  //第一个不能输入小数点
                        return result;
                    }
                    if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {  //以0开头时只能输入小数点
                        return result;
                    }
                }
            }
            //验证输入金额大小
            double sumText = Double.parseDouble(destText + sourceText);
            if (sumText > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
            result = sourceText;
        }
        return result;
    }
}
