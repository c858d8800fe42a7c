/*
 * A bottom sheet where the user picks one attribute of a goods item and a quantity, then either
 * adds it to the cart or buys it. Call setAttrs and setChangeListener before show. show calls
 * init, which rebuilds the view from goodsAttr and preselects the first attribute. The handlers
 * also call changeListener without a null check. The current attribute (info), its unit price
 * (goodsPrice) and the quantity (size) are shared by the attribute taps, the quantity control and
 * the two buttons. The displayed price is always recomputed as CompatUtils.priceMul(goodsPrice,
 * size).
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
import cn.melvirio.mengpushengxian.customview.numcontrolview.NumControlView;
import cn.melvirio.mengpushengxian.customview.numcontrolview.OnNumberChangeListener;
import cn.melvirio.mengpushengxian.dialog.adapter.FlowLayoutAdapter;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttr;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttrInfo;
import cn.melvirio.mengpushengxian.interf.OnAttrChangeListener;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideUtils;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

public class GoodsFormatDialog extends BottomSheetDialog implements View.OnClickListener{
    private Context context;
    private ImageView iv;
    /**
     * Only init reads this flag, so it must be set before show; false hides the whole quantity
     * row.
     */
    private boolean numCheckBoxLL = true;//是否显示数量选择
    private GoodsAttr goodsAttr;
    private GoodsAttrInfo info;
    private OnAttrChangeListener changeListener;
    private String goodsPrice;
    private TextView priceTv;
    /**
     * The quantity is kept as a string because both priceMul and the listener take it that way.
     * init does not reset it, so a later show starts from the last chosen quantity.
     */
    private String size = 1+"";

    public GoodsFormatDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }

    protected GoodsFormatDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public GoodsFormatDialog(@NonNull Context context) {
        this(context, 0);
    }


    /**
     * Runs on every show and inflates a fresh layout. It needs goodsAttr with at least one data
     * entry, since get(0) throws on an empty list.
     */
    private void init(){
        info = goodsAttr.getData().get(0);
        goodsPrice = info.getAttr_price();
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_format,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view,lp);
        iv = (ImageView) view.findViewById(R.id.item_goods_format_goods_pic);
        TextView nameTv = (TextView) view.findViewById(R.id.item_goods_format_goods_name);
        nameTv.setText(goodsAttr.getGoods_name());
        priceTv = (TextView) view.findViewById(R.id.item_goods_format_goods_price);
        view.findViewById(R.id.item_goods_format_add).setOnClickListener(this);
        view.findViewById(R.id.item_goods_format_buy).setOnClickListener(this);
        // The initial text is the raw unit price of the first attribute, not priceMul of it with
        // size.
        priceTv.setText(goodsPrice);
        // The picture URL is the fixed host with the goods_pic path appended directly, so
        // goods_pic must begin with its own path separator.
        GlideUtils.loadFromUrl("https://shop.example"+goodsAttr.getGoods_pic(),iv,-1);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_goods_format_num_ll);
        if(!numCheckBoxLL){
            ll.setVisibility(View.GONE);
        }

        FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.item_goods_format_flowLayout);
        NumControlView numControlView = (NumControlView) view.findViewById(R.id.item_goods_format_size);
        numControlView.setListener(new OnNumberChangeListener() {
            @Override
            public void numberChange(int num) {
                // When the selected attribute has stock "0", quantity changes are dropped
                // entirely: size, price and listener all stay as they were.
                if(!info.getAttr_num().equals("0")){
                    size = String.valueOf(num);
                    priceTv.setText(CompatUtils.priceMul(goodsPrice,size));
                    changeListener.onChangeAttr(info,size);
                }
            }
        });
        flowLayout.setSingleSelected(true).setOnClickListener(new cn.melvirio.mengpushengxian.customview.flowlayout.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap on an out-of-stock attribute only shows its state text, and the previous
                // selection stays in info. Otherwise the selection switches and the listener is
                // told with the current quantity. The price is then recomputed from the new
                // attribute's price. For example, with size "3" the text becomes
                // priceMul(newPrice, "3").
                GoodsAttrInfo tapped = goodsAttr.getData().get(position);
                if(tapped.getAttr_num().equals("0")){
                    ToastUtils.showShort(tapped.getAttr_state());
                }else {
                    info = tapped;
                    changeListener.onChangeAttr(info,size);
                    goodsPrice = info.getAttr_price();
                    priceTv.setText(CompatUtils.priceMul(goodsPrice,size));
                }
            }
        }).setAdapter(new FlowLayoutAdapter(context,goodsAttr.getData()));
    }

    @Override
    public void onClick(View v) {
        // An attribute without stock (the first one is preselected unchecked) is not sent; its
        // state is shown as on a tap.
        if(info.getAttr_num().equals("0")){
            ToastUtils.showShort(info.getAttr_state());
            return;
        }
        // Both buttons send the attribute id and the quantity string; any other view id does
        // nothing.
        switch (v.getId()){
            case R.id.item_goods_format_add:
                changeListener.addShopCar(info.getAttr_id(),size);
                break;
            case R.id.item_goods_format_buy:
                changeListener.buy(info.getAttr_id(),size);
                break;
        }
    }

    public GoodsFormatDialog setNumCheckBoxLL(boolean numCheckBoxLL) {
        this.numCheckBoxLL = numCheckBoxLL;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // init must run before super.show so that the content view exists when the sheet appears.
        init();
        super.show();
    }

    public GoodsFormatDialog setAttrs(GoodsAttr goodsAttr) {
        this.goodsAttr = goodsAttr;
        return this;
    }

    public GoodsFormatDialog setChangeListener(OnAttrChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }
}
