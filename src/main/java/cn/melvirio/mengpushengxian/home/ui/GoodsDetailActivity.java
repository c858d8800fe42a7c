/*
 * Shows one product's detail page. The product id and photo come from the launching intent. Three
 * requests tagged with this screen load the product, its attribute/spec list and the delivery
 * rule, and their callbacks fill the banner, texts and first tab. The callbacks also store detail
 * and goodsAttr, which the buy, add-to-cart and spec clicks check before acting. The spec dialog
 * rewrites attrId, buySize and the shown price, and buyGoods later reads all three. Requests are
 * cancelled in onStop, and any that did not answer are asked again in onRestart.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.address.ui.MyAddressActivity;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.adapter.ViewPagerFragmentAdapter;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.customview.CustomViewPager;
import cn.melvirio.mengpushengxian.customview.TabLayoutUtils;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
import cn.melvirio.mengpushengxian.dialog.GoodsFormatDialog;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttr;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttrInfo;
import cn.melvirio.mengpushengxian.home.modle.GoodsDetailModle;
import cn.melvirio.mengpushengxian.home.modle.SendData;
import cn.melvirio.mengpushengxian.interf.OnAttrChangeListener;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.order.ui.SureOrderActivity;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideImageLoader;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//商品详情
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.act_goods_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_goods_detail_goods_state)
    TextView goodsStateTv;

    @BindView(R.id.act_goods_detail_pic)
    Banner goodsPicBanner;
    @BindView(R.id.act_goods_detail_name)
    TextView goodsName;
    @BindView(R.id.act_goods_detail_price)
    TextView goodsPrice;
    @BindView(R.id.act_goods_detail_describe)
    TextView goodsDescribe;

    @BindView(R.id.act_goods_detail_format)
    TextView goodsFormat;
    @BindView(R.id.act_goods_detail_address)
    TextView goodsAddress;
    @BindView(R.id.act_goods_detail_send_rule)
    TextView sendRuleTv;

    @BindView(R.id.act_goods_detail_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.act_goods_detail_viewPager)
    CustomViewPager viewPager;


    /**
     * Index 0 is the GoodsDetailInfoFragment and index 1 the RecommendMenuFragment. The detail
     * callback casts index 0, so this order must not change.
     */
    private List<Fragment> fragments;
    //传过来的商品id和图片
    private String goodsId;
    private String goodsPhoto;
    //来源页面标识
    private String flag;
    /**
     * Stays null until a goods_index response with error "0" arrives. While it is null, the buy,
     * add-to-cart and spec clicks do nothing, and onRestart requests it again.
     */
    private GoodsInfo detail;//商品详情
    /**
     * Stays null until the goods_attr response is parsed. The spec dialog cannot open without it.
     */
    private GoodsAttr goodsAttr;//商品属性和规格
    //用户选择的商品属性id,增加购物车或者购买时使用
    private String attrId;
    //用户选择的商品数量,默认为1,增加购物车或者购买时使用
    private String buySize = "1";
    //(判断用户是否登录,获取购物车的数据)
    private String userId = null;

    @Override
    public int getViewId() {
        return R.layout.act_goods_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The Unbinder is kept in ub so onDestroy can release the bindings.
        ub = ButterKnife.bind(this);
        //ActivityManager 持有当前Activity
        ActManager.setActs(Tag.GoodsDetailActivity, this);
        //接收上一个Activity传递的值
        Intent intent = getIntent();
        if (intent != null) {
            // The GoodsId extra carries "id!photo". For example, "42!/p/a.jpg" gives goodsId "42"
            // and goodsPhoto "/p/a.jpg".
            String[] s = intent.getStringExtra(Tag.GoodsId).split("!");
            // Compared against Tag.ShopCarFragment when the toolbar's right icon is clicked.
            flag = intent.getStringExtra(Tag.Flag);
            goodsId = s[0];
            goodsPhoto = s[1];
        }
        //toolbar
        showToolbar(toolbar, "", R.mipmap.icon_shop_car_51);
        title.setText("详情");
        // The located address replaces the layout's text only when it is non-empty.
        if (BaseApplication.locationAddress != null && BaseApplication.locationAddress.length() > 0) {
           goodsAddress.setText(BaseApplication.locationAddress);
        }
        if (userInfo != null){
            userId = userInfo.getUser_id();
        }
        // Order matters here. initViewPager needs goodsId already parsed, and it must fill
        // fragments before any detail callback. initTabLayout needs the adapter already set on the
        // pager.
        initViewPager();
        initTabLayout();
        getGoodsData(goodsId, userId);
        getGoodsAttr(goodsId);
        getSendRule();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled what had not answered yet; what is still missing is asked again.
        if (detail == null) {
            getGoodsData(goodsId, userId);
        }
        if (goodsAttr == null) {
            getGoodsAttr(goodsId);
        }
        getSendRule();
    }

    /**
     * 获取发货时间
     *
     */
    private void getSendRule() {
        RequestUtils.getData(Tag.GoodsDetailActivity, "https://shop.example/index.php?s=/Home/Goods/give_rule", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                SendData sendData = CompatUtils.jsonToObject(result, SendData.class);
                // Builds the sentence from two server values. For example, rule_time 10 and
                // rule_last 5 give "10点前下单，预计当天下午5点送达".
                sendRuleTv.setText(sendData.getData().getRule_time() + "点前下单，预计当天下午" + sendData.getData().getRule_last() + "点送达");
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取商品信息
     */
    private void getGoodsData(String goodsId, String uid) {
        //请求网络数据
        RequestUtils.getGoodsDetail(Tag.GoodsDetailActivity, "https://shop.example/index.php?s=/Home/Goods/goods_index", goodsId, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                //把请求回来的数据转换为页面所需的JSON整个模型
                GoodsDetailModle goodsDetailModle = JSONObject.parseObject(result, GoodsDetailModle.class);
                // Any other error code leaves detail null and the page unfilled.
                if (goodsDetailModle.getError().equals("0")) {
                    //获取其中的GoodsInfo详情信息
                    detail = goodsDetailModle.getData();
                    //给商品轮番图赋值
                    String[] imags = detail.getGoods_imgs().split(",");
                    for (int i = 0; i < imags.length; i++) {
                        imags[i] = "https://shop.example" + imags[i];
                    }
                    initBanner(Arrays.asList(imags));
                    //设置商品名称,和价格
                    goodsName.setText(detail.getGoods_name());
                    // The "￥" prefix is one character, and buyGoods removes exactly that first
                    // character to get the bare price.
                    goodsPrice.setText("￥"+detail.getAttr_price());
                    goodsDescribe.setText(detail.getGoods_desc());
                    //商品的规格名称和数量
                    goodsFormat.setText(detail.getAttr_title()+"，1件");
                    attrId = detail.getAttr_id();
                    //商品状态
                    goodsStateTv.setText(detail.getAttr_state());
                    //传递商品详情中的html
                    ((GoodsDetailInfoFragment)fragments.get(0)).setData(detail.getGoods_content());

                }
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取商品属性规格
     * @param goodsId
     */
    private void getGoodsAttr(String goodsId) {
        RequestUtils.getData(Tag.GoodsDetailActivity, "https://shop.example/index.php?s=/Home/Goods/goods_attr", "goods_id", goodsId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                 // Stored without checking an error code. Only the null check in the spec click
                 // guards its use.
                 goodsAttr = CompatUtils.jsonToObject(result, GoodsAttr.class);
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * A copy of the URLs kept for the click listener, so the big-picture viewer opens at the
     * tapped position in the same list.
     */
    private ArrayList<String> bannerUrlList = new ArrayList<>();

    /**
     * 给banner图片设置url
     *
     * @param bannerUrls 图片地址
     */
    private void initBanner(List<String> bannerUrls) {
        //设置url
        bannerUrlList.clear();
        for (String s : bannerUrls) {
            bannerUrlList.add(s);
        }
        goodsPicBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                CompatUtils.lookBigPic(GoodsDetailActivity.this, position, bannerUrlList);
            }
        });
        //设置 banner 宽高
        int width = CompatUtils.getWidthAndHeight(this)[0];
        // The cast assumes the banner sits in a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) goodsPicBanner.getLayoutParams();
        // The height is three quarters of the screen width. For example, a width of 1080 gives a
        // height of 810.
        lp.height = 3 * width / 4;
        goodsPicBanner.setLayoutParams(lp);

        goodsPicBanner.isAutoPlay(true);//是否自动轮播
        goodsPicBanner.setDelayTime(2000);//轮播时间
        goodsPicBanner.setBannerStyle(1);//指示器样式
        goodsPicBanner.setImageLoader(new GlideImageLoader());
        goodsPicBanner.setImages(bannerUrls);//设置图片集合
        goodsPicBanner.setIndicatorGravity(6);//指示器位置
        goodsPicBanner.start();
    }

    //商品详情 商品推荐 viewPager
    private GoodsDetailInfoFragment detailInfoFragment;

    private void initTabLayout() {
        String[] tabTitles = {"商品详情", "菜谱推荐"};
        int i = 0;
        // These tabs are temporary. setupWithViewPager removes them and rebuilds one tab per
        // adapter page, which is why the titles are set again in the loop below.
        for (i = 0; i < tabTitles.length; i++) {//为TabLayout添加tab名称
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }
        //TabLayout和ViewPager关联
        tabLayout.setupWithViewPager(viewPager);
        //为TabLayout添加tab名称
        for (i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(tabTitles[i]);
        }
        //设置分隔线，默认没有
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,
                R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(CompatUtils.dp2px(this, 12));

        // Posted so the indicator is adjusted only after the TabLayout has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicator(tabLayout, 40, 40);
            }
        });
    }

    private void initViewPager() {
        FragmentManager fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // setViewPager lets each fragment reach the pager it lives in.
        fragments.add(new GoodsDetailInfoFragment().setViewPager(viewPager));
        //把商品id传过去
        fragments.add(new RecommendMenuFragment().setGoodsId(goodsId).setViewPager(viewPager));
        viewPager.setAdapter(new ViewPagerFragmentAdapter(fm, fragments));
        // resetHeight is called with page 0 at start and with each newly selected page, so the
        // pager follows the page being shown.
        viewPager.resetHeight(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right_iv, R.id.act_goods_detail_buy,
            R.id.act_goods_detail_add, R.id.act_goods_detail_format_more, R.id.act_goods_detail_address_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back://返回
                ActManager.finshAct(Tag.GoodsDetailActivity);
                break;
            case R.id.act_goods_detail_buy://购买
                // Buying needs a logged-in user and a loaded detail. When attr_num is "0", the
                // attr_state text is shown instead of continuing.
                if (userInfo == null) {
                    ToastUtils.showShort(R.string.please_login);
                } else if (detail != null) {
                    if (detail.getAttr_num().equals("0")) {
                     ToastUtils.showShort(detail.getAttr_state());
                    } else {
                        buyGoods();
                    }
                }
                break;
            case R.id.act_goods_detail_add://添加到购物车
                // Same guard as buying. The item is added with the current attrId and buySize.
                if (userInfo == null) {
                    ToastUtils.showShort(R.string.please_login);
                } else if (detail != null) {
                    if (detail.getAttr_num().equals("0")) {
                       ToastUtils.showShort(detail.getAttr_state());
                    } else {
                        addShopCar(Tag.GoodsDetailActivity, goodsId, attrId, buySize);
                    }
                }
                break;
            case R.id.toolbar_right_iv://去购物车页面或者返回
                // When opened from the shopping-cart page, finishing returns to it. Otherwise
                // MainActivity is opened at position 3 with this goodsId.
                if (flag != null && flag.equals(Tag.ShopCarFragment)) {
                    ActManager.finshAct(Tag.GoodsDetailActivity);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra(Tag.Position, 3);
                    intent.putExtra(Tag.GoodsId, goodsId);
                    intentAct(intent);
                }
                break;
            case R.id.act_goods_detail_format_more://商品规格展开
                // The dialog needs both the attribute list and the product name, so it opens only
                // after both responses have arrived.
                if (goodsAttr != null && detail != null) {
                    showGoodsFormat();
                }
                break;
            case R.id.act_goods_detail_address_more://商品收货地址
                // Tag.REQUEST_ADDRESS is matched in onActivityResult to receive the chosen address.
                intentActForResult(MyAddressActivity.class, Tag.REQUEST_ADDRESS);
            default:
                break;
        }
    }

    /**
     * 选择商品规格
     */
    private void showGoodsFormat() {
        // The dialog's header uses the loaded name and the photo path taken from the intent.
        goodsAttr.setGoods_name(detail.getGoods_name());
        goodsAttr.setGoods_pic(goodsPhoto);
        final GoodsFormatDialog dialog = DialogManager.getGoodsFormat(this, goodsAttr, true);
        dialog.setChangeListener(new OnAttrChangeListener() {
            @Override
            public void onChangeAttr(GoodsAttrInfo attr, String num) {
                // Stores the choice for later cart and buy actions. The price shown is attr_price
                // times num through priceMul, for example "12.5" and "2" give "￥" followed by the
                // product.
                attrId = attr.getAttr_id();
                buySize = num;
                goodsFormat.setText(attr.getAttr_title() + "，" + num + "件");
                goodsPrice.setText("￥" + CompatUtils.priceMul(attr.getAttr_price(), num));
            }

            @Override
            public void addShopCar(String attrId, String num) {
                // Uses the dialog's own attrId and num rather than the stored fields.
                GoodsDetailActivity.this.addShopCar(Tag.GoodsDetailActivity, goodsId, attrId, num);
                dialog.dismiss();
            }

            @Override
            public void buy(String attrId, String num) {
                dialog.dismiss();
                // buyGoods reads the attrId and buySize fields, so the order uses the values last
                // stored by onChangeAttr, not this method's arguments.
                buyGoods();
            }
        });
    }

    /**
     * 购买商品
     */
    private void buyGoods() {
        // Builds a one-item order for the current user, product, attribute and quantity.
        BuyGoods goods = new BuyGoods();
        List<GoodsInfo> goodsInfos = new ArrayList<>();
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setUser_id(userInfo.getUser_id());
        goodsInfo.setGoods_id(goodsId);
        goodsInfo.setAttr_id(attrId);
        goodsInfo.setBuy_num(buySize);
        goodsInfos.add(goodsInfo);
        goods.setGoods(goodsInfos);
        // The extra is the order JSON, then "!", then the shown price without its "￥". For
        // example, "￥25.00" becomes "25.00". SureOrderActivity receives both parts in one string.
        intentAct(SureOrderActivity.class, Tag.BuyGoods, CompatUtils.objectToJson(goods) + "!" + (goodsPrice.getText().toString().substring(1)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to the address request that carry data are read. The AddressInfo extra's
        // detailed address replaces the shown one.
        if (requestCode == Tag.REQUEST_ADDRESS && data != null) {
            AddressInfo info = (AddressInfo) data.getSerializableExtra(Tag.AddressInfo);
            goodsAddress.setText(info.getAddress_detail());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ActManager also drops the reference it was given in initView.
        ActManager.finshAct(Tag.GoodsDetailActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // All requests tagged for this screen are cancelled once it is no longer visible, so their
        // callbacks do not update a hidden page; onRestart asks again for what did not arrive.
        RequestUtils.cancelRequest(Tag.GoodsDetailActivity);
    }
    /**
     * Set in initView and unbound in onDestroy.
     */
    private Unbinder ub;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is released before unbinding, while the bound view reference is still used.
        goodsPicBanner.releaseBanner();
        ub.unbind();
    }
}
