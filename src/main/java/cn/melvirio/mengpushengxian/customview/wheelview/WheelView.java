/*
 * A vertical picker that draws entries around currentIndex and moves them as the user drags.
 * offset holds the part of the drag not yet turned into whole steps. During a move, each half item
 * height passed shifts currentIndex by one and takes one item height off offset. On lift, offset
 * drops to zero, so the wheel rests on the current entry. indexAt wraps positions in cyclic mode,
 * and otherwise the wheel stops at the ends.
 */
package cn.melvirio.mengpushengxian.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器：上下拖动选择，松手停在最近的一项；选中项变化时回调 OnWheelChangedListener。
 * setCurrentIndex 只改位置，不回调
 */
public class WheelView extends View {
    /**
     * The array starts empty, so until setEntries is called indexAt returns -1 for every position
     * and nothing is drawn.
     */
    private String[] entries = new String[0];
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentIndex;
    private OnWheelChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    /**
     * offset is the current drag in pixels, positive when the finger moves down; lastY is the
     * previous event's y.
     */
    private float offset, lastY;
    /**
     * The index at touch-down, compared on lift to decide whether to call the listener.
     */
    private int downIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setEntries(String[] entries) {
        this.entries = entries;
        // Clamps the index into the new array; an empty array leaves it at 0.
        if (currentIndex >= entries.length) {
            currentIndex = Math.max(0, entries.length - 1);
        }
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        // requestLayout is needed because visibleItems sets the wanted height.
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        // Expects an index inside entries. No listener runs, and offset is cleared so the entry
        // shows centred.
        this.currentIndex = currentIndex;
        offset = 0;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public Object getItem(int index) {
        return entries[index];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is one item height per visible item, so 5 items of 40 dp give 200 dp,
        // which the parent's spec may cap or override.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        float textCenter = (paint.ascent() + paint.descent()) / 2;
        // One extra row above and below the visible rows keeps an entry that is partly scrolled in
        // drawn while offset moves.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(currentIndex + i);
            if (index < 0) continue;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            // Each row's centre sits i item heights from the view's centre, shifted by the drag.
            // Subtracting textCenter centres the glyphs vertically on that point.
            canvas.drawText(entries[index], getWidth() / 2f, center + i * itemHeight + offset - textCenter, paint);
        }
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
    }

    /**
     * 位置对应的下标，循环时回绕；不循环且越界时为 -1
     */
    private int indexAt(int position) {
        int n = entries.length;
        if (n == 0) return -1;
        // The double modulo wraps negative positions: with 5 entries, position -1 gives ((-1 % 5)
        // + 5) % 5 = 4.
        if (cyclic) return ((position % n) + n) % n;
        return position >= 0 && position < n ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downIndex = currentIndex;
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half an item moves to the previous entry and takes one item
                // height off offset, so the drawn text stays where it was. Example: with
                // itemHeight 120, an offset of 70 becomes index - 1 with offset -50.
                while (offset > itemHeight / 2f && (cyclic || currentIndex > 0)) {
                    currentIndex = indexAt(currentIndex - 1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && (cyclic || currentIndex < entries.length - 1)) {
                    currentIndex = indexAt(currentIndex + 1);
                    offset += itemHeight;
                }
                if (!cyclic) {
                    // At the ends the loops stop stepping, so offset is held within half an item
                    // each way.
                    offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling or settle animation; the wheel snaps straight to currentIndex.
                offset = 0;
                invalidate();
                if (currentIndex != downIndex && listener != null) {
                    // A drag that ends on its starting index reports nothing; in cyclic mode a
                    // full turn also returns to that index.
                    listener.onChanged(this, downIndex, currentIndex);
                }
                break;
        }
        return true;
    }
}
