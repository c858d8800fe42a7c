package cn.melvirio.mengpushengxian.utils;

import android.content.Context;

import cn.melvirio.mengpushengxian.R;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {
    private int divideColor;

    public DividerItemDecoration(Context context) {
        super(context);
        // The colour is read from resources once, when the decoration is built.
        divideColor = context.getResources().getColor(R.color.colorBackground);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        switch (itemPosition % 2) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, divideColor, 2, 0, 0)
                        .setBottomSideLine(true, divideColor, 2, 0, 0).create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, divideColor, 0, 0, 0)
                        .setBottomSideLine(true, divideColor, 2, 0, 0).create();
                break;
        }
        return divider;
    }
}
