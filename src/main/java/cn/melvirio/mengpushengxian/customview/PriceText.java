/*
 * Displays a price as two side-by-side text views: the integer part and the "." plus fraction.
 * Each part gets its own size and colour from XML attributes, defaulting to 16 sp and 12 sp in
 * black. Text from the priceText attribute or from setText goes through setValue, which appends
 * ".00" when there is no dot and then splits on the dot.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.utils.CompatUtils;

/**
 * 自定义显示价格控件
 * 分为整数部分和小数部分
 * 整数部分和小数部分可以单独设置大小
 * 整数部分和小数部分可以单独设置颜色
 */
public class PriceText extends LinearLayout {

    private static final int BIG_TEXT_SIZE = 16;
    private static final int SMALL_TEXT_SIZE = 12;
    private static final int BIG_TEXT_COLOR = Color.parseColor("#000000");
    private static final int SMALL_TEXT_COLOR = Color.parseColor("#000000");
    /**
     * Kept exactly as given, so getText returns the unformatted value, not the split parts.
     */
    private CharSequence text;
    private int bigTextSize;
    private int smallTextSize;
    private int bigTextColor = BIG_TEXT_COLOR;
    private int smallTextColor = SMALL_TEXT_COLOR;
    private TextView bigTv;
    private TextView smallTv;

    public PriceText(Context context) {
        this(context, null);
    }

    public PriceText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PriceText);
        // Default sp sizes are converted to pixels here, and init applies them with
        // COMPLEX_UNIT_PX so they are not scaled twice.
        bigTextSize = ta.getDimensionPixelSize(R.styleable.PriceText_bigTextSize, CompatUtils.sp2px(context, BIG_TEXT_SIZE));
        bigTextColor = ta.getColor(R.styleable.PriceText_bigTextColor, BIG_TEXT_COLOR);
        smallTextSize = ta.getDimensionPixelSize(R.styleable.PriceText_smallTextSize, CompatUtils.sp2px(context, SMALL_TEXT_SIZE));
        smallTextColor = ta.getColor(R.styleable.PriceText_smallTextColor, SMALL_TEXT_COLOR);
        text = ta.getText(R.styleable.PriceText_priceText);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Both children wrap their content; bigTv is added first so the integer part sits on the
        // left.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bigTv = new TextView(context);
        bigTv.setTextColor(bigTextColor);
        bigTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
        addView(bigTv, lp);
        smallTv = new TextView(context);
        smallTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        smallTv.setTextColor(smallTextColor);
        addView(smallTv, lp);
        setValue(text);
    }

    /**
     * 设置文本内容
     *
     * @param text text
     */
    public void setText(CharSequence text) {
        this.text = text;
        setValue(text);
    }

    /**
     * 获取文本内容
     *
     * @return text
     */
    public CharSequence getText() {
        return text;
    }

    /**
     * 设置属性值
     *
     * @param text text
     */
    private void setValue(CharSequence text) {
        // A null text leaves both views unchanged, so they stay empty when no priceText attribute
        // was set.
        if (text != null) {
            // Example: "12" becomes "12.00", splits to ["12","00"] and shows "12" and ".00"; "9.5"
            // splits to ["9","5"] and shows ".5".
            String[] strs = split(handlePrice(text.toString()));
            bigTv.setText(strs[0]);
            smallTv.setText("." + strs[1]);
        }
    }

    /**
     * 切割价格为整数部分和小数部分
     *
     * @param text text
     * @return text
     */
    private String[] split(CharSequence text) {
        // split takes a regular expression, so the dot is escaped; an unescaped dot would match
        // every character.
        return text.toString().split("\\.");
    }

    /**
     * 处理价格
     *
     * @param s s
     * @return s
     */
    private String handlePrice(String s) {
        // Only checks whether a dot is present; an existing fraction is kept at its original
        // length.
        return !s.contains(".") ? s + ".00" : s;
    }
}
