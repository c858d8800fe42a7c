// Stand-in for Y_DividerItemDecoration's Y_DividerBuilder, limited to the setters the app calls.
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private Y_Divider.SideLine left, right, bottom;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, right, bottom);
    }
}
