/*
 * Gives every item the same offset on all four sides and paints those offsets in one color around
 * each visible child.
 */
package cn.melvirio.mengpushengxian.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格/横向列表的间隔：每项四周各留 space/2 像素，用 color 填充
 */
public class GridItemDividerDecoration extends RecyclerView.ItemDecoration {
    private int half;
    private Paint paint = new Paint();
    private Rect bounds = new Rect();

    public GridItemDividerDecoration(int space, int color) {
        // Integer division: space 5 gives half 2, so two neighbours meet with a gap of 4; an odd
        // value loses one pixel.
        half = space / 2;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Items on the list's outer edge also get half, so the border there is half the inner gap.
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft(), top = child.getTop(), right = child.getRight(), bottom = child.getBottom();
            // The top and bottom strips span the full decorated width; the side strips cover only
            // the child's height, so each corner is painted once.
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
