/*
 * Shows one recipe for a product, loaded from the goods_menus endpoint using the goods id set
 * beforehand: a photo, a title, a description, main and supporting ingredient lists, and cooking
 * steps. Every ingredient returned is placed in a purchase list with a running total, and the
 * checkbox listeners add or remove entries as the user toggles them. The buy button turns that
 * list into JSON and posts it to goods_cars. Once the server confirms, a settlement dialog
 * appears, and its confirmation opens SureOrderActivity with the JSON and the total. Callers share
 * one instance, so state tied to the view is reset each time the view is built.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.CustomViewPager;
import cn.melvirio.mengpushengxian.dialog.SettleNowDialog;
import cn.melvirio.mengpushengxian.home.adapter.GoodsMenuFoodAdapter;
import cn.melvirio.mengpushengxian.home.adapter.GoodsMenuStepAdapter;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.home.modle.Goods;
import cn.melvirio.mengpushengxian.home.modle.GoodsMenu;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.order.ui.SureOrderActivity;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐食谱
 * 单例
 */

public class RecommendMenuFragment extends BaseFragment {

    @BindView(R.id.fm_recommend_menu_pic)
    ImageView menuPic;
    @BindView(R.id.fm_recommend_menu_name)
    TextView menuName;
    @BindView(R.id.fm_recommend_menu_describe)
    TextView menuDescribe;
    @BindView(R.id.fm_recommend_menu_main_food)
    LinearLayout mainFoodLL;
    @BindView(R.id.fm_recommend_menu_main_food_rcy)
    RecyclerView mainFoodRcy;
    @BindView(R.id.fm_recommend_menu_assist_food)
    LinearLayout assistFoodLL;
    @BindView(R.id.fm_recommend_menu_assist_food_rcy)
    RecyclerView assistFoodRcy;
    @BindView(R.id.fm_recommend_menu_cooking)
    LinearLayout cookingLl;
    @BindView(R.id.fm_recommend_menu_cooking_rcy)
    RecyclerView cookingRcy;

    /**
     * Receives this fragment's view at position 1. It is null unless setViewPager was called.
     */
    private CustomViewPager viewPager;

    private Unbinder ub;

    private GoodsMenuFoodAdapter mainFoodAdapter, assistFoodAdapter;
    private GoodsMenuStepAdapter cookingAdapter;

    /**
     * Lists as received from the server. The click and checkbox listeners index into them by
     * adapter position, so they must be the same lists handed to the adapters.
     */
    private List<GoodsMenu.GoodsMenuMainFood> mainFoods, assistFoods;
    private String goodsId;
    /**
     * JSON of the last purchase list sent to goods_cars. The settlement dialog reads it again when
     * the user confirms.
     */
    private String goods;

    /**
     * One GoodsInfo per selected ingredient, each with quantity "1", in the order the ingredients
     * were selected.
     */
    private List<GoodsInfo> buyGoodsInfo;

    /**
     * Running total of the selected ingredients' prices, kept as a string for CompatUtils.priceAdd
     * and priceSub.
     */
    private String orderPrice = "0.00";


    /**
     * The JVM runs the holder's static initializer once, the first time getInstance touches the
     * holder class. That single run creates the shared instance.
     */
    private static class RecommendMenuFragmentHolder {
        private static RecommendMenuFragment fragment = new RecommendMenuFragment();
    }

    public static RecommendMenuFragment getInstance() {
        return RecommendMenuFragmentHolder.fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        if (viewPager != null) {
            viewPager.setObjectForPosition(mView, 1);
        }
        ub = ButterKnife.bind(this, getView());
        // Every time the view is built, the purchase list is replaced and the total goes back to
        // zero. The shared instance keeps its fields between views, so old selections would
        // otherwise carry over.
        buyGoodsInfo = new ArrayList<>();
        orderPrice = "0.00";

        // The photo is made as tall as half the screen width; for example, 1080 px wide gives 540
        // px tall. Element 0 of the returned array is taken as the width.
        int width = CompatUtils.getWidthAndHeight(mContext)[0];
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) menuPic.getLayoutParams();
        lp.height = width / 2;
        menuPic.setLayoutParams(lp);
        // The adapters must exist before getData runs, because its callback hands them data.
        initMainFoodRcy();
        initAssistFoodRcy();
        initCookingRcy();
        // Uses the id given to setGoodsId before the view was created.
        getData(goodsId);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewPager != null) {
            viewPager.setObjectForPosition(getView(), 1);
        }
    }

    private void getData(String goodsId) {

        RequestUtils.getData(Tag.RecommendMenuFragment, "https://api.example/index.php?s=/Home/Goods/goods_menus", "goods_id", goodsId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                GoodsMenu goodsMenu = CompatUtils.jsonToObject(result, GoodsMenu.class);

                // The screen is updated only when error is "0" and data is non-null. Any other
                // response, or onError, leaves the layout as inflated.
                if (goodsMenu.getError().equals("0")) {
                    if (goodsMenu.getData() != null) {
                        // The photo path from the server is added to the end of the host.
                        GlideUtils.loadFromUrl("https://api.example" + goodsMenu.getData().getMenus_photo(), menuPic, -1);
                        menuName.setText(goodsMenu.getData().getMenus_title());
                        menuDescribe.setText(goodsMenu.getData().getMenus_desc());

                        // Each section whose list is missing is hidden. A list that is present is
                        // shown and, for ingredients, added in full to the purchase list.
                        if (goodsMenu.getMain() == null) {
                            mainFoodLL.setVisibility(View.GONE);
                        } else {
                            mainFoods = goodsMenu.getMain();
                            mainFoodAdapter.setNewData(mainFoods);
                            addAllSelectedGoods(mainFoods);
                        }

                        if (goodsMenu.getAssist() == null) {
                            assistFoodLL.setVisibility(View.GONE);
                        } else {
                            assistFoods = goodsMenu.getAssist();
                            assistFoodAdapter.setNewData(assistFoods);
                            addAllSelectedGoods(assistFoods);
                        }

                        if (goodsMenu.getCooking() == null) {
                            cookingLl.setVisibility(View.GONE);
                        } else {
                            cookingAdapter.setNewData(goodsMenu.getCooking());
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    private void initMainFoodRcy() {
        // mainFoods is still null at this point. Its contents arrive later through setNewData in
        // getData.
        mainFoodAdapter = new GoodsMenuFoodAdapter(mainFoods);
        mainFoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsMenu.GoodsMenuMainFood goodsMenuMainFood = mainFoods.get(position);
                addShopCar(Tag.RecommendMenuFragment, goodsMenuMainFood.getGoods_id(), goodsMenuMainFood.getAttr_id(), "1");
            }
        });
        initRcy(mainFoodRcy, mainFoodAdapter);
        mainFoodAdapter.setListener(new OnRcyCheckBoxListener() {
            @Override
            public void onChange(int position, boolean isChecked) {
                // Checking an ingredient adds it to the purchase list and its price to the total.
                // Unchecking subtracts its price and removes its entry.
                if (isChecked) {
                    GoodsMenu.GoodsMenuMainFood goodsMenuMainFood = mainFoods.get(position);
                    addSelectedGoods(goodsMenuMainFood);
                } else {
                    removePosition(mainFoods.get(position));
                }
            }
        });
    }

    private void initAssistFoodRcy() {
        assistFoodAdapter = new GoodsMenuFoodAdapter(assistFoods);
        assistFoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsMenu.GoodsMenuMainFood goodsMenuMainFood = assistFoods.get(position);
                addShopCar(Tag.RecommendMenuFragment, goodsMenuMainFood.getGoods_id(), goodsMenuMainFood.getAttr_id(), "1");
            }
        });
        initRcy(assistFoodRcy, assistFoodAdapter);
        assistFoodAdapter.setListener(new OnRcyCheckBoxListener() {
            @Override
            public void onChange(int position, boolean isChecked) {
                if (isChecked) {
                    GoodsMenu.GoodsMenuMainFood goodsMenuMainFood = assistFoods.get(position);
                    addSelectedGoods(goodsMenuMainFood);
                } else {
                    removePosition(assistFoods.get(position));
                }
            }
        });
    }

    private void addAllSelectedGoods(List<GoodsMenu.GoodsMenuMainFood> goodsMenuMainFoods) {
        for (GoodsMenu.GoodsMenuMainFood goodsMenuMainFood : goodsMenuMainFoods) {
            addSelectedGoods(goodsMenuMainFood);
        }
    }

    /**
     * Entries are made only for a logged-in user, because each one carries the user id.
     */
    private void addSelectedGoods(GoodsMenu.GoodsMenuMainFood goodsMenuMainFood) {
        if (userInfo != null) {
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setGoods_id(goodsMenuMainFood.getGoods_id());
            goodsInfo.setAttr_id(goodsMenuMainFood.getAttr_id());
            goodsInfo.setUser_id(userInfo.getUser_id());
            goodsInfo.setBuy_num("1");
            buyGoodsInfo.add(goodsInfo);
            orderPrice = CompatUtils.priceAdd(orderPrice, goodsMenuMainFood.getAttr_price());
        }
    }

    private void initCookingRcy() {
        // Starts with no steps; getData fills the list.
        cookingAdapter = new GoodsMenuStepAdapter(null);
        initRcy(cookingRcy, cookingAdapter);
    }

    /**
     * Shared setup for all three lists: a vertical linear layout with default item animations.
     */
    private void initRcy(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.fm_recommend_menu_buy)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_recommend_menu_buy:
                if (userInfo != null) {
                    // An empty purchase list sends no request and shows a "no ingredients chosen"
                    // toast instead.
                    if (buyGoodsInfo.size() > 0) {
                        BuyGoods buyGoods = new BuyGoods();
                        buyGoods.setGoods(buyGoodsInfo);
                        // Stored in the field, not only passed on, because the dialog's confirm
                        // handler needs it later.
                        goods = CompatUtils.objectToJson(buyGoods);
                        oneKeyBuy(goods);
                    } else {
                        ToastUtils.showShort("未选择食材");
                    }
                } else {
                    ToastUtils.showShort("请登陆哦");
                }
                break;
        }
    }

    private void oneKeyBuy(String goods) {
        RequestUtils.getData(Tag.RecommendMenuFragment, "https://api.example/index.php?s=/Home/Goods/goods_cars", "goods", goods, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Goods goods = CompatUtils.jsonToObject(result, Goods.class);
                // The dialog opens only when a response parses and has error "0". Other responses
                // and network errors do nothing.
                if (goods != null) {
                    if ("0".equals(goods.getError())) {
                        shoDialog(goods.getData());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void shoDialog(List<GoodsInfo> data) {
        SettleNowDialog dialog = new SettleNowDialog(mContext);
        dialog.setData(data).setListener(new SettleNowDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Passes the JSON and the total as one extra joined by "!", for example the list
                // JSON followed by "!25.00".
                startIntent(SureOrderActivity.class, Tag.BuyGoods, goods + "!" + orderPrice);
            }
        }).show();
    }


    /**
     * Returns this so it can be chained after getInstance. It must be called before the view is
     * created, since initView reads the id then.
     */
    public RecommendMenuFragment setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }


    private void removePosition(GoodsMenu.GoodsMenuMainFood goodsMenuMainFood) {
        // Subtracts the price first, then removes only the first entry with the same goods id. Any
        // later entry with that id stays.
        orderPrice = CompatUtils.priceSub(orderPrice, goodsMenuMainFood.getAttr_price());
        for (int i = 0; i < buyGoodsInfo.size(); i++) {
            if (buyGoodsInfo.get(i).getGoods_id().equals(goodsMenuMainFood.getGoods_id())) {
                buyGoodsInfo.remove(i);
                break;
            }
        }
    }

    @Override
    public int getViewId() {
        return R.layout.fm_recommend_menu;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding recipe and purchase requests so their callbacks can't touch views
        // that unbind is about to clear.
        RequestUtils.cancelRequest(Tag.RecommendMenuFragment);
        ub.unbind();
    }

    public RecommendMenuFragment setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }
}
