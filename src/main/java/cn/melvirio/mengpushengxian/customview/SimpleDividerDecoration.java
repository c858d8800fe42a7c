/*
 * Draws a light grey line under each item of a vertical list. getItemOffsets reserves
 * dividerHeight pixels below every child, and onDraw paints a rectangle of that height under each
 * visible child, across the padded width.
 */
package cn.melvirio.mengpushengxian.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表每项下方一条 1dp 的浅灰分割线
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint paint = new Paint();

    public SimpleDividerDecoration(Context context) {
        // This is one dp in whole pixels, truncated. Math.max keeps it at least 1 pixel when
        // density is below 1, so a density of 0.75 gives 1.
        dividerHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so the first item has no line above it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The left and right ends follow the list's padding, so the line spans only the content
        // area.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
