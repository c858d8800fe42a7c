/*
 * Builds a horizontal quantity stepper by adding a minus label, a number label and a plus label to
 * this LinearLayout, each styled from XML attributes or built-in defaults. The constructor reads
 * the attributes first and only then builds the children, because initView uses the sizes and
 * colors that initAttrs stores. A tap on any label lands in onClick, which may change num, tells
 * the optional OnNumberChangeListener and rewrites the number label.
 */
package cn.melvirio.mengpushengxian.customview.numcontrolview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.utils.CompatUtils;

/**
 * 该类使用方法：
 * <cn.melvirio.mengpushengxian.customview.numcontrolview.NumControlView
 * app:numTextColor 数字颜色
 * app:numTextSize  数字字体大小
 * app:symbolColor  “-”, "+"符号颜色
 * app:symbolSize   "-", "+"字体大小
 */
public class NumControlView extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    private static final int NUM_TEXT_COLOR = Color.parseColor("#585858");
    private static final int NUM_TEXT_SIZE = 16; //dp

    private static final int SYMBOL_COLOR = Color.parseColor("#F6597A");
    private static final int SYMBOL_SIZE = 18;  //dp

    private static final int MINUS_TEXT_ID = 0; //减号ID
    private static final int ADD_TEXT_ID = 1; //加号ID

    /**
     * Starting value, and also the floor for the minus button, which stops decrementing at 1.
     */
    private static final int NUM = 1;

    private int num = NUM;
    private int numTextSize;
    private int numTextColor;
    private int symbolSize;
    private int symbolColor;

    private TextView numTv;

    /**
     * Sets the field and the label directly without calling the listener, and accepts any int,
     * including values below 1 that the minus button would never produce.
     */
    public void setNum(int num){
        this.num = num;
        numTv.setText(num+"");
    }

    public NumControlView(Context context) {
        this(context, null);
    }

    public NumControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    /**
     * 初始化属性
     * */
    private void initAttrs(AttributeSet attrs) {
        mContext = getContext();
        // Attributes missing from the XML fall back to the defaults given below, and recycle()
        // runs only after every read because the TypedArray is returned to a pool.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NumControlView);
        // Sizes are read as whole pixels, and the dp defaults are passed through
        // CompatUtils.dp2px, so setTextView later applies them in COMPLEX_UNIT_PX.
        numTextSize = ta.getDimensionPixelSize(R.styleable.NumControlView_numTextSize, CompatUtils.dp2px(mContext, NUM_TEXT_SIZE));
        numTextColor = ta.getColor(R.styleable.NumControlView_numTextColor, NUM_TEXT_COLOR);
        symbolSize = ta.getDimensionPixelSize(R.styleable.NumControlView_symbolSize, CompatUtils.dp2px(mContext, SYMBOL_SIZE));
        symbolColor = ta.getColor(R.styleable.NumControlView_symbolColor, SYMBOL_COLOR);
        ta.recycle();
    }

    /**
     * 初始化控件
     * */
    private void initView() {
        //设置减号控件
        TextView minusTv = getTextView();
        setSymbolTextView(minusTv, MINUS_TEXT_ID, "\u2014", R.drawable.rect_divider_left_0);
        // The weights 0.9, 1.2 and 0.9 sum to 3.0 over zero base widths, so a view 300px wide
        // gives each symbol 90px and the number 120px.
        LayoutParams minusLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.9f);
        addView(minusTv, minusLp);

        //设置数字控件
        numTv = getTextView();
        numTv.setBackgroundResource(R.drawable.rect_divider_0);
        setNumTextView(numTv);
        LayoutParams numLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.2f);
        addView(numTv, numLp);

        //设置加号控件
        TextView addTv = getTextView();
        setSymbolTextView(addTv, ADD_TEXT_ID, "+", R.drawable.rect_divider_right_0);
        LayoutParams addLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.9f);
        addView(addTv, addLp);

        //设置背景
        setBackgroundResource(R.drawable.rect_divider_0);
    }

    /**
     * 加减点击事件
     * */
    @Override
    public void onClick(View v) {
        // The children have ids 0 (minus), 1 (plus) and 2 (number), and only the first two change
        // num, so a tap on the number still notifies the listener with the unchanged value.
        switch (v.getId()) {
            case MINUS_TEXT_ID:
                // Minus never takes num below 1, and at 1 the tap leaves it unchanged, but the
                // listener below is still called with 1.
                if (num > 1) {
                    num--;
                }
                break;
            case ADD_TEXT_ID:
                num++;
                break;
        }
        if (listener!=null){
            listener.numberChange(num);
        }
        numTv.setText(num + "");
    }

    private TextView getTextView() {
        return new TextView(mContext);
    }

    /**
     * 设置加减号控件样式以及属性
     * */
    private void setSymbolTextView(TextView tv, int id, CharSequence text, int resId) {
        setTextView(tv, id, text, symbolColor, symbolSize, resId);
    }

    /**
     * 设置数字控件
     * */
    private void setNumTextView(TextView tv) {
        // Uses id 2, which matches neither switch case in onClick, and shows the current num as
        // its text.
        setTextView(tv, 2, num + "", numTextColor, numTextSize, R.drawable.rect_divider_0);
    }

    private void setTextView(TextView tv, int id, CharSequence text, int color, int size, int background) {
        tv.setId(id);
        tv.setTextColor(color);
        // The pixel unit matches how getDimensionPixelSize returned the sizes, whereas the default
        // unit would treat them as sp and scale them a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(background);
        tv.setOnClickListener(this);
    }

    //getter and setter

    public int getNumTextSize() {
        return numTextSize;
    }

    public void setNumTextSize(int numTextSize) {
        this.numTextSize = numTextSize;
    }

    public int getNumTextColor() {
        return numTextColor;
    }

    public void setNumTextColor(int numTextColor) {
        this.numTextColor = numTextColor;
    }

    public int getSymbolSize() {
        return symbolSize;
    }

    public void setSymbolSize(int symbolSize) {
        this.symbolSize = symbolSize;
    }

    public int getSymbolColor() {
        return symbolColor;
    }

    public void setSymbolColor(int symbolColor) {
        this.symbolColor = symbolColor;
    }

    /**
     * Optional, and onClick checks it for null before each call, so it may be set or cleared at
     * any time.
     */
    private OnNumberChangeListener listener;

    public void setListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }
}
