// Stand-in for Y_DividerItemDecoration's Y_Divider: the lines drawn around one item (sizes in dp).
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    /**
     * The library's Y_Divider also has a top line, which this stub lacks.
     */
    final SideLine left, right, bottom;

    Y_Divider(SideLine left, SideLine right, SideLine bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    static class SideLine {
        final int color;
        final float widthDp, startPaddingDp, endPaddingDp;

        SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
