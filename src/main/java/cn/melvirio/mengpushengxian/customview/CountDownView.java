/*
 * A text view that counts down whole seconds, shown as a "get verification code" style button. It
 * shows its idle label until start, then the full count, then each remaining second, optionally
 * prefixed by the cdContact text. When the countdown finishes or is stopped, the idle label comes
 * back. time keeps the configured length and countDownTimeNum is the running counter, which is
 * reset to time after each run.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.melvirio.mengpushengxian.R;

/**
 * 自定义获取验证码按钮
 */
public class CountDownView extends AppCompatTextView {

    private Context context;
    /**
     * Used only as the fallback when the cdTime attribute is absent.
     */
    private int COUNT_DOWN_TIME_NUM = 60;
    private CountDownTimer timer;
    private int countDownTimeNum;
    private boolean isShowing = false;
    private String text = "获取验证码";
    private String contact;
    private int time;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        time = countDownTimeNum = ta.getInt(R.styleable.CountDownView_cdTime, COUNT_DOWN_TIME_NUM);
        text = ta.hasValue(R.styleable.CountDownView_cdText) ? ta.getString(R.styleable.CountDownView_cdText) : text;
        contact = ta.getString(R.styleable.CountDownView_cdContact);
        init();
    }

    private void init() {
        setText(text);
        // The timer length is fixed here from the starting count, e.g. cdTime 60 gives 60000 ms
        // with 1000 ms ticks; later changes to countDownTimeNum do not resize it.
        timer = new CountDownTimer(countDownTimeNum * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The counter is decremented per tick rather than derived from
                // millisUntilFinished; with contact "resend" the text becomes "resend(59", then
                // "resend(58".
                countDownTimeNum -= 1;
                if (contact == null)
                    setText(countDownTimeNum + "");
                else
                    setText(contact + "(" + countDownTimeNum);
            }

            @Override
            public void onFinish() {
                isShowing = false;
                countDownTimeNum = time;
                setText(text);
            }
        };
    }

    public void start() {
        isShowing = true;
        // Shows the full count at once, since the first tick only arrives after the timer starts.
        setText(time + "");
        timer.start();
    }

    /**
     * Cancels the timer and restores the counter and label, so the next start counts from time
     * again.
     */
    public void stop() {
        if (timer != null) {
            isShowing = false;
            timer.cancel();
            countDownTimeNum = time;
            setText(text);
        }
    }

    public void reset() {
        if (timer != null) {
            isShowing = false;
            timer.cancel();
            countDownTimeNum = time;
            setText(text);
        }
    }

    public boolean isShow() {
        return isShowing;
    }

}
