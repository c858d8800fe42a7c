// Stand-in for Y_DividerItemDecoration: per item, leaves room for and draws the side lines getDivider returns.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        if (divider != null) {
            // The top offset is always 0 here, while the library can also reserve room for a top
            // line.
            outRect.set(px(divider.left), 0, px(divider.right), px(divider.bottom));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition());
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin, right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin, bottom = child.getBottom() + lp.bottomMargin;
            Y_Divider.SideLine line = divider.left;
            if (line != null) {
                draw(c, line, left - px(line), top + dp(line.startPaddingDp), left, bottom - dp(line.endPaddingDp));
            }
            line = divider.right;
            if (line != null) {
                draw(c, line, right, top + dp(line.startPaddingDp), right + px(line), bottom - dp(line.endPaddingDp));
            }
            line = divider.bottom;
            if (line != null) {
                draw(c, line, left + dp(line.startPaddingDp), bottom, right - dp(line.endPaddingDp), bottom + px(line));
            }
        }
    }

    private void draw(Canvas c, Y_Divider.SideLine line, int left, int top, int right, int bottom) {
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }

    private int px(Y_Divider.SideLine line) {
        return line == null ? 0 : dp(line.widthDp);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
