package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 分:秒倒计时（待付款订单的支付截止时间），走完时回调 OnTimeCompleteListener
 */
public class MinCountDownView extends AppCompatTextView {
    private long seconds;
    // the deadline on the elapsed-time clock; 0 when not counting
    private long end;
    private CountDownTimer timer;
    private OnTimeCompleteListener listener;

    public MinCountDownView(Context context) {
        this(context, null);
    }

    public MinCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置剩余秒数；正在走的倒计时停止，等 start 重新开始
     */
    public void initTime(long seconds) {
        if (timer != null) {
            timer.cancel();
        }
        end = 0;
        // Negative seconds clamp to 0, so a later start finishes almost at once.
        this.seconds = Math.max(seconds, 0);
        showTime(this.seconds);
    }

    /**
     * 从 initTime 给的秒数开始倒计时；已到截止时间（0 秒）的在 start 返回后立即回调
     */
    public void start() {
        // An absolute deadline lets a view that was detached resume without losing the time it
        // spent away.
        end = SystemClock.elapsedRealtime() + seconds * 1000;
        count();
    }

    private void count() {
        if (timer != null) {
            timer.cancel();
        }
        // There is nothing to resume before start or after finishing.
        if (end == 0) {
            return;
        }
        // at least 1 ms: a timer with no time left would finish inside start(), before the caller sets its listener
        timer = new CountDownTimer(Math.max(end - SystemClock.elapsedRealtime(), 1), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so 59001 ms left still shows 01:00, and 00:00 appears only from
                // onFinish.
                showTime((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                end = 0;
                showTime(0);
                // The listener is read here, so one set after start() still gets the call.
                if (listener != null) {
                    // Always passes 0, whatever row the view sits in.
                    listener.onTimeComplete(0);
                }
            }
        };
        timer.start();
    }

    /**
     * A row recycled, or on a closed screen, stops counting; shown again, it counts on to the same deadline
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end is kept, so if the deadline passes while detached, onFinish comes about 1 ms after
        // reattaching.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        count();
    }

    private void showTime(long s) {
        // 125 s shows "02:05". Minutes have no cap, so 6000 s shows "100:00".
        setText(String.format("%02d:%02d", s / 60, s % 60));
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete(int position);
    }
}
