/*
 * Binds service push messages to rows showing date, title and content as the message carries them,
 * with no click targets. The three texts are set in one chained call, because each setter on the
 * view holder returns the holder.
 */
package cn.melvirio.mengpushengxian.home.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.home.modle.PushMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServicePushMessageAdapter extends BaseQuickAdapter<PushMessage.PushMessageInfo, BaseViewHolder> {
    public ServicePushMessageAdapter(@Nullable List<PushMessage.PushMessageInfo> data) {
        super(R.layout.item_service_push_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushMessage.PushMessageInfo item) {
        helper.setText(R.id.item_service_push_message_date, item.getNews_addtime())
                .setText(R.id.item_service_push_message_title, item.getNews_title())
                .setText(R.id.item_service_push_message_content, item.getNews_content());
    }
}
