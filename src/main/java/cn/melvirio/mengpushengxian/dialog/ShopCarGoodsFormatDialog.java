/*
 * A bottom sheet for choosing another attribute of a cart item. It shows the item's name, picture
 * and a single-select flow layout of attributes. Tapping an attribute stores its index and shows
 * that attribute's unit price. The confirm button sends the stored index to an OnCheckListener and
 * closes the sheet. There is no stock check and no quantity here. setAttrs and setCheckListener
 * must be called before show, because show rebuilds everything from goodsAttr.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.flowlayout.FlowLayout;
import cn.melvirio.mengpushengxian.dialog.adapter.FlowLayoutAdapter;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttr;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttrInfo;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

public class ShopCarGoodsFormatDialog extends BottomSheetDialog implements View.OnClickListener{

    private Context context;

    private ImageView iv;

    private GoodsAttr goodsAttr;
    /**
     * Set only to the first attribute in init, and used only for the starting price; taps change
     * position, not info.
     */
    private GoodsAttrInfo info;
    private OnCheckListener checkListener;
    private String goodsPrice;
    private TextView priceTv;
    /**
     * Index into goodsAttr.getData() of the attribute last tapped, or 0 if none was tapped since
     * the last show.
     */
    private int position;

    public ShopCarGoodsFormatDialog(@NonNull Context context) {
        this(context,0);
    }

    public ShopCarGoodsFormatDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }

    protected ShopCarGoodsFormatDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    /**
     * Needs at least one attribute, since get(0) throws on an empty list.
     */
    private void init(){
        info = goodsAttr.getData().get(0);
        position = 0;
        goodsPrice = info.getAttr_price();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_car_goods_format,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view,lp);
        iv = (ImageView) view.findViewById(R.id.dialog_shop_car_goods_format_goods_pic);
        TextView nameTv = (TextView) view.findViewById(R.id.dialog_shop_car_goods_format_goods_name);
        nameTv.setText(goodsAttr.getGoods_name());
        priceTv = (TextView) view.findViewById(R.id.dialog_shop_car_goods_format_goods_price);
        view.findViewById(R.id.dialog_shop_car_goods_format_btn).setOnClickListener(this);
        priceTv.setText(goodsPrice);
        // The picture URL is the fixed host with the goods_pic path appended directly.
        GlideUtils.loadFromUrl("https://shop.example"+goodsAttr.getGoods_pic(),iv,-1);

        FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.dialog_shop_car_goods_format_flowLayout);
        flowLayout.setSingleSelected(true).setOnClickListener(new cn.melvirio.mengpushengxian.customview.flowlayout.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The qualified this is needed because the callback's position parameter hides the
                // field.
                ShopCarGoodsFormatDialog.this.position = position;
                // Shows the tapped attribute's plain unit price, with no multiplication.
                priceTv.setText(goodsAttr.getData().get(position).getAttr_price());
            }
        }).setAdapter(new FlowLayoutAdapter(context,goodsAttr.getData()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_shop_car_goods_format_btn:
                // The listener is called with no null check, before the sheet is dismissed.
                checkListener.onChange(position);
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // The view is rebuilt on every show, and position goes back to the first attribute with it.
        init();
        super.show();
    }

    public ShopCarGoodsFormatDialog setAttrs(GoodsAttr goodsAttr) {
        this.goodsAttr = goodsAttr;
        return this;
    }

    public ShopCarGoodsFormatDialog setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
        return this;
    }
}
