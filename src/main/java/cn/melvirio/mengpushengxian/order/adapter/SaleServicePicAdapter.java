/*
 * Lists the pictures attached to an after-sale request. Each row loads one picture from the server
 * into an ImageView through GlideUtils.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 售后申请的图片（服务器上的图片路径）
 */
public class SaleServicePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SaleServicePicAdapter(@Nullable List<String> data) {
        super(R.layout.item_sale_service_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.item_sale_service_pic_iv);
        // The stored path is appended straight to the host with no separator added, so it must
        // begin with "/". A path such as "a.jpg" would run into the host name.
        GlideUtils.loadFromUrl("https://shop.example" + item, iv, -1);
    }
}
