/*
 * Draws a vertical strip of 27 index letters, A to Z and then #, each in an equal slice of the
 * height, and turns touch positions into letters. onTouchEvent maps the finger's y to a slice and
 * highlights it through choose. It calls the listener only when the slice changes. Lifting the
 * finger clears the highlight.
 */
package cn.melvirio.mengpushengxian.customview.pinyinbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条 A-Z、#，手指按到的字母变化时回调
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * A value of -1 means no letter is highlighted. It is reset on lift, so the next touch on the
     * same letter is reported again.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFFF6597A : 0xFF666666);
            // The baseline is the slice's middle minus half of ascent plus descent, which puts the
            // glyphs' vertical centre on the slice's centre; ascent is negative.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else {
            // Clamping handles fingers dragged above or below the view. Example: a height of 540
            // gives 20 px slices, so y 105 gives 105 / 540 * 27 = 5.25, which is index 5 (F), and
            // y -30 gives index 0.
            int index = Math.min(LETTERS.length - 1, Math.max(0, (int) (event.getY() / getHeight() * LETTERS.length)));
            if (index != choose) {
                choose = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Every event is consumed, DOWN included, so the MOVE and UP events that follow keep
        // coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
