/*
 * Shows local image paths in item_pic rows, registering the item_pic_cha view for child clicks.
 * Each row decodes a square thumbnail with CompatUtils.getImageThumbnail, sized by
 * CompatUtils.getWidth for the view's context.
 */
package cn.melvirio.mengpushengxian.me.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 图片列表
 */
public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter(@Nullable List<String> uri) {
        super(R.layout.item_pic, uri);
    }

    @Override
    protected void convert(BaseViewHolder helper, String uri) {
        helper.addOnClickListener(R.id.item_pic_cha);

        ImageView iv = helper.getView(R.id.item_pic_pic);
        int width = CompatUtils.getWidth(iv.getContext());
        // The same width is passed for both dimensions, and the bitmap is decoded synchronously
        // inside every bind.
        iv.setImageBitmap(CompatUtils.getImageThumbnail(uri, width, width));
    }
}
