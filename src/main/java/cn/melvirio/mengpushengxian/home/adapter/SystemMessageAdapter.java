/*
 * Binds system messages to rows with date, title, description and a picture. The whole row is
 * registered as a child click target, so taps reach the adapter's child-click listener.
 */
package cn.melvirio.mengpushengxian.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.home.modle.SystemMessage;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage.SystemMessageInfo, BaseViewHolder> {
    public SystemMessageAdapter(@Nullable List<SystemMessage.SystemMessageInfo> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage.SystemMessageInfo item) {
        helper.setText(R.id.item_system_message_date, item.getNews_addtime())
                .setText(R.id.item_system_message_title, item.getNews_title())
                .setText(R.id.item_system_message_content, item.getNew_desc())
                .addOnClickListener(R.id.item_system_message);

        ImageView iv = helper.getView(R.id.item_system_message_pic);
        // Each bind reloads the picture through the shared Glide helper, appending the photo path
        // to a fixed server prefix. A recycled row therefore shows the new message's picture.
        GlideUtils.loadFromUrl("http://img-server.example" + item.getNew_photo(), iv, -1);
    }
}
