/*
 * Shows Shop.ShopInfo entries in item_my_shop rows with the nickname, a distance built from range
 * and the city as the address line. The photo is loaded through GlideUtils from a fixed host
 * prefix joined to shop_photo. The whole row and its go view are both registered for child clicks,
 * so the adapter's child-click listener must tell them apart by view id.
 */
package cn.melvirio.mengpushengxian.me.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.me.model.Shop;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的店铺
 */
public class MyShopAdapter extends BaseQuickAdapter<Shop.ShopInfo, BaseViewHolder> {

    public MyShopAdapter(@Nullable List<Shop.ShopInfo> data) {
        super(R.layout.item_my_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Shop.ShopInfo item) {
        // Example: range "1.2" shows "距我1.2km"; string concatenation turns a null range into
        // "距我nullkm".
        helper.setText(R.id.item_my_shop_name, item.getNickname())
                .setText(R.id.item_my_shop_distance, "距我" + item.getRange() + "km")
                .setText(R.id.item_my_shop_address, item.getCity()).addOnClickListener(R.id.item_my_shop).addOnClickListener(R.id.item_my_shop_go);

        ImageView iv = helper.getView(R.id.item_my_shop_pic);
        // shop_photo is appended straight after the host with no separator added.
        GlideUtils.loadFromUrl("https://shop-backend.example" + item.getShop_photo(), iv, -1);
    }
}
