/*
 * Builds the home screen: a banner carousel, a five-slot category grid, a small exclusive-goods
 * section, a selected-goods count, and a paged recommended-goods list. initView binds the views
 * and creates each adapter before it fires any request, so every network callback finds its
 * adapter ready. Every request is tagged Tag.HomeFragment, and onDestroyView passes that tag to
 * RequestUtils.cancelRequest before unbinding the views. Tapping a goods item opens
 * GoodsDetailActivity with an "id!photo" extra. Several header buttons go through MainActivity, or
 * first check the inherited userInfo for a logged-in user. One shared instance is handed out
 * through a holder class.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
import cn.melvirio.mengpushengxian.home.adapter.GoodsAdapter;
import cn.melvirio.mengpushengxian.home.adapter.HomeSortAdapter;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.home.modle.BannerModel;
import cn.melvirio.mengpushengxian.home.modle.Goods;
import cn.melvirio.mengpushengxian.home.modle.HomeSort;
import cn.melvirio.mengpushengxian.home.modle.HongBao;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.me.model.CouponInfo;
import cn.melvirio.mengpushengxian.me.model.UserData;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.perfect.model.PerfectSelectGoods;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideImageLoader;
import cn.melvirio.mengpushengxian.utils.MyHttpUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.fm_home_banner)
    Banner banner;
    private Unbinder ub;
    @BindView(R.id.item_search_et)
    EditText et;
    @BindView(R.id.fm_home_personal_rcy)
    RecyclerView personalRcy;
    @BindView(R.id.fm_home_recommend_rcy)
    RecyclerView recommendRcy;
    private GoodsAdapter personalAdapter;
    private HomeSortAdapter sortAdapter;
    private GoodsAdapter recommendAdapter;
    @BindView(R.id.fm_home_sort_rcy)
    RecyclerView sortRcy;
    @BindView(R.id.fm_home_perfect_tv)
    TextView perfectTv;
    @BindView(R.id.fm_home_personal_ll)
    LinearLayout personalLL;
    /**
     * Full image URLs built in getBanner; onStop clears them so the next fetch does not append to
     * an old list.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * The click handlers read these lists to turn a tapped position into a goods entry;
     * recommendGoodsInfo grows with every page loaded.
     */
    private List<GoodsInfo> personalGoodsInfo = new ArrayList<>();
    private List<GoodsInfo> recommendGoodsInfo = new ArrayList<>();
    private List<HomeSort.SortInfo> sortInfos = new ArrayList<>();
    /**
     * The raw banner entries are kept so that a click on banner n can look up entry n for its
     * goods id and photo.
     */
    private List<BannerModel.BannerInfo> bannerInfos;
    /**
     * Current recommended-goods page, starting at 1; the load-more listener raises it before each
     * request.
     */
    private int page = 1;
    /**
     * Set by getHongBao and sent by receiveHongBao, so claiming a coupon needs a successful lookup
     * first.
     */
    private String coupon_id;

    public HomeFragment() {
        super();
    }

    /**
     * Returns the single instance held by HomeFragmentHolder, which the JVM creates when that
     * class is first loaded, that is, on the first call here.
     */
    public static HomeFragment getInstance() {
        return HomeFragmentHolder.fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
        // With both focus flags off, the search box never takes focus or opens a keyboard, so a
        // tap only reaches onClick and opens SearchActivity.
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        // Adapters and their listeners are set up before the requests below, because the response
        // callbacks call setNewData and addData on them.
        loadSort();
        loadRecommendGoods();
        loadPersonalGoods();
        getBanner();
        sortInfos.clear();
        getSort();
        // Asks for page 1 with four items for the exclusive section.
        getPersonalGoods(1, 4);
        getPerfectGoods();
        getRecommendGoods(page, Tag.LIMIT);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 精选单品
     */
    private void getPerfectGoods() {
        RequestUtils.getData(Tag.HomeFragment, "https://shop-backend.example/index.php?s=/Home/Index/goods_select", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Skips the update once the host activity is finishing or the views are unbound
                // (ButterKnife sets bound fields to null on unbind).
                if (!((MainActivity) mContext).isFinishing() && perfectTv != null) {
                    PerfectSelectGoods goods = CompatUtils.jsonToObject(result, PerfectSelectGoods.class);
                    // Builds the label from the count, e.g. a goods_num of 12 gives "推荐12件单品".
                    perfectTv.setText("推荐" + goods.getGoods_num() + "件单品");
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 分类
     */
    private void getSort() {
        RequestUtils.getData(Tag.HomeFragment, "https://shop-backend.example/index.php?s=/Home/Index/cate_list", new RequestListener() {
            @Override
            public void onSuccess(String result) {

                HomeSort sort = CompatUtils.jsonToObject(result, HomeSort.class);
                // Keeps the first four categories and appends a fifth "更多" entry whose image is
                // the icon_more resource id as text. This fills the five-column grid from
                // loadSort, and the click handler treats index 4 as that entry.
                sortInfos = sort.getData().subList(0, 4);
                sortInfos.add(new HomeSort.SortInfo("更多", String.valueOf(R.mipmap.icon_more)));
                sortAdapter.setNewData(sortInfos);
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * 获取推荐商品
     */
    private void getRecommendGoods(final int page, final int limit) {
        // The page parameter shadows the field. With error "0": an empty later page ends
        // load-more, page 1 replaces the adapter data, and later pages append and finish the
        // load-more spinner. A non-zero error on a later page marks load-more as failed. A failure
        // on page 1, or a network error, changes nothing on screen.
        RequestUtils.getRecoonedGoods(Tag.HomeFragment, String.valueOf(page), String.valueOf(limit), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Goods goods = CompatUtils.jsonToObject(result, Goods.class);
                if ("0".equals(goods.getError())) {
                    if (goods.getData() == null || goods.getData().size() == 0) {
                        if (page > 1) {
                            recommendAdapter.loadMoreEnd();
                        }
                    } else {
                        List<GoodsInfo> infos = goods.getData();
                        // Kept in step with the displayed items, so a click position indexes the
                        // right goods.
                        recommendGoodsInfo.addAll(infos);
                        if (page == 1) {
                            recommendAdapter.setNewData(infos);
                        } else {
                            recommendAdapter.addData(infos);
                            recommendAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    if (page > 1) {
                        recommendAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getPersonalGoods(int page, int limit) {
        String userId = null;
        String userKey = null;
        // Without a logged-in user the request goes out with a null id and key.
        if (userInfo != null) {
            userId = userInfo.getUser_id();
            userKey = userInfo.getUser_key();
        }
        RequestUtils.getData(Tag.HomeFragment, "https://shop-backend.example/index.php?s=/Home/Index/goods_exclusive", userId, "" + page, "" + limit, userKey, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Goods goods = CompatUtils.jsonToObject(result, Goods.class);
                // Error "0" with data fills the section. Error "0" without data, or error "101",
                // hides the whole exclusive block. Any other code leaves it unchanged.
                if (goods.getError().equals("0")) {
                    if (goods.getData() != null) {
                        personalGoodsInfo = goods.getData();
                        personalAdapter.setNewData(personalGoodsInfo);
                    } else {
                        personalLL.setVisibility(View.GONE);
                    }

                } else if (goods.getError().equals("101")) {
                    personalLL.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 获取轮播图
     */
    private void getBanner() {

        MyHttpUtils.request(Tag.HomeFragment, "https://shop-backend.example/index.php?s=/Home/Index/rotate_photo", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Drops the reply if the host activity is finishing.
                if (!((MainActivity) mContext).isFinishing()) {
                    BannerModel bannerModel = CompatUtils.jsonToObject(s, BannerModel.class);
                    if ("0".equals(bannerModel.getError())) {
                        bannerInfos = bannerModel.getData();
                        if (bannerInfos != null) {
                            for (BannerModel.BannerInfo info : bannerInfos) {
                                // Each returned image path is prefixed with the backend host to
                                // form a full URL for the image loader.
                                bannerUrls.add("https://shop-backend.example" + info.getCarousel_img());

                            }
                            // The carousel starts only after every URL is collected, since
                            // initBanner hands the list to the Banner in one call.
                            initBanner();
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 显示红包
     */
    private void getHongBao() {
        // Reached only when userInfo is non-null, because onClick guards the red-packet button.
        RequestUtils.showHongBao(Tag.HomeFragment, userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {

                HongBao hongbao = JSONObject.parseObject(result, HongBao.class);
                // The coupon dialog appears only when status is 1 and the coupon list is
                // non-empty. The first coupon is used and its id is saved for receiveHongBao. Any
                // other reply shows "还没有红包哦".
                if (hongbao.getCoupon() != null&&1==hongbao.getStatus()) {
                    if(hongbao.getCoupon().size()>0){
                        CouponInfo info = hongbao.getCoupon().get(0);
                        coupon_id = info.getCoupon_id();
                        getMoney(info.getCoupon_spec(), CompatUtils.getCardName(info.getCoupon_type()));
                    }else{
                        ToastUtils.showShort("还没有红包哦");
                    }

                } else {
                    ToastUtils.showShort("还没有红包哦");
                }

            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Opens the red-packet dialog with the coupon amount and card name; its button claims the
     * coupon stored in coupon_id.
     */
    private void getMoney(String money, String type) {
        DialogManager.getHongBaoDialog(mContext, money, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveHongBao();
            }
        });
    }

    /**
     * Claims the coupon picked in getHongBao and shows whatever message the server returns.
     */
    private void receiveHongBao() {
        RequestUtils.receiveHongBao(Tag.HomeFragment, userInfo.getUser_id(), coupon_id, userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                ToastUtils.showShort(backResult.getMsg());
            }

            @Override
            public void onError() {

            }
        });
    }

    private void loadSort() {
        // Five columns: the four categories plus the "more" slot added in getSort.
        sortRcy.setLayoutManager(new GridLayoutManager(mContext, 5));
        sortRcy.setItemAnimator(new DefaultItemAnimator());
        sortAdapter = new HomeSortAdapter(sortInfos);
        sortRcy.setAdapter(sortAdapter);
        sortAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 4 is the appended "more" item and opens the sort page at 0. Other
                // positions shift by one, so tapping the first category (position 0) calls
                // goSort(1).
                if (position == 4) {
                    goSort(0);
                } else {
                    goSort(position + 1);
                }

            }
        });
    }


    private void loadPersonalGoods() {
        personalAdapter = new GoodsAdapter(personalGoodsInfo);
        initRcy(personalRcy, personalAdapter);
        personalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the whole card opens the details; the cart button needs a logged-in
                // user.
                switch (view.getId()) {
                    case R.id.item_goods:
                        lookGoodsDetail(personalGoodsInfo.get(position));
                        break;
                    case R.id.item_goods_add_shop_car:
                        if (userInfo != null) {
                            addShopCar(personalGoodsInfo, position);
                        } else {
                            ToastUtils.showShort(R.string.please_login);
                        }

                        break;
                }
            }
        });
    }

    private void loadRecommendGoods() {
        recommendAdapter = new GoodsAdapter(recommendGoodsInfo);
        initRcy(recommendRcy, recommendAdapter);
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the shared page field before requesting, so each load-more asks for the
                // next page.
                page++;
                getRecommendGoods(page, Tag.LIMIT);
            }
        }, recommendRcy);

        // Tells the adapter not to trigger load-more while the list does not fill a page.
        recommendAdapter.disableLoadMoreIfNotFullPage();
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_goods:
                        lookGoodsDetail(recommendGoodsInfo.get(position));
                        break;
                    case R.id.item_goods_add_shop_car:
                        addShopCar(recommendGoodsInfo, position);
                        break;
                }
            }
        });
    }

    private void lookGoodsDetail(GoodsInfo info) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        // Packs id and photo into one extra joined by "!", e.g. id 15 and photo p.jpg give
        // "15!p.jpg"; the banner click uses the same format.
        intent.putExtra(Tag.GoodsId, info.getGoods_id() + "!" + info.getGoods_photo());
        startActivity(intent);
    }

    private void addShopCar(List<GoodsInfo> infos, int position) {
        GoodsInfo info = infos.get(position);
        // Calls the inherited addShopCar with the goods id, its attribute id and "1".
        addShopCar(Tag.HomeFragment, info.getGoods_id(), info.getAttr_id(), "1");

    }

    private void initRcy(RecyclerView rcy, BaseQuickAdapter adapter) {
        // Sets up a two-column vertical staggered grid with an 8-unit divider in the background
        // colour; nested scrolling is turned off for the list.
        rcy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        rcy.setNestedScrollingEnabled(false);
        rcy.setAdapter(adapter);
    }

    private void initBanner() {
        // The banner can already be null if the reply arrives after unbind.
        if (banner != null) {
            int width = CompatUtils.getWidthAndHeight(mContext)[0];
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
            // Height is half the screen width, a 2:1 ratio; a screen 1080 pixels wide gives 540.
            lp.height = width / 2;
            banner.setLayoutParams(lp);
            banner.isAutoPlay(true);
            // Slides advance every 2000 ms.
            banner.setDelayTime(2000);
            banner.setBannerStyle(1);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(bannerUrls);
            banner.setIndicatorGravity(6);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerModel.BannerInfo bannerInfo = bannerInfos.get(position);
                    // Only banners linked to goods (id and photo both present) open a detail page;
                    // clicks on other banners do nothing.
                    if (bannerInfo.getGoods_id() != null && bannerInfo.getGoods_photo() != null) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra(Tag.GoodsId, bannerInfo.getGoods_id() + "!" + bannerInfo.getGoods_photo());
                        startActivity(intent);
                    }

                }
            });
        }

    }

    @OnClick({R.id.item_search_et, R.id.fm_home_look_more, R.id.fm_home_perfect_ll, R.id.fm_home_hong_bao, R.id.fm_home_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_search_et:
                startIntent(SearchActivity.class);
                break;
            case R.id.fm_home_look_more:
                startIntent(PersonalGoodsActivity.class);
                break;
            case R.id.fm_home_perfect_ll:
                ((MainActivity) mContext).goPerfect();
                break;
            case R.id.fm_home_hong_bao:
                // Red packets and messages need a logged-in user; otherwise a toast asks the user
                // to log in.
                if (userInfo == null) {
                    ToastUtils.showShort("请登陆哦");
                } else {
                    getHongBao();
                }

                break;
            case R.id.fm_home_message: {
                if (userInfo == null) {
                    ToastUtils.showShort("请登录");
                } else {
                    startIntent(MessageActivity.class);
                }
            }
            break;
        }
    }

    /**
     * Relies on the host being a MainActivity and passes the index to its goSortFragment.
     */
    private void goSort(int position) {
        ((MainActivity) mContext).goSortFragment(position);
    }

    @Override
    public int getViewId() {
        return R.layout.fm_home;
    }

    /**
     * Refreshes the nickname and photo from the server. Each is copied onto
     * BaseApplication.userInfo only when present, and then the stored user entry is replaced by a
     * JSON form of userInfo.
     */
    private void updateUseriInfo() {
        RequestUtils.getUserInfo(Tag.HomeFragment, userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {

                UserData userData = JSONObject.parseObject(result, UserData.class);
                UserInfo info = userData.getInfo();
                if ("0".equals(userData.getError()) && info != null) {

                    if (info.getUser_nickname() != null) {
                        BaseApplication.userInfo.setUser_nickname(info.getUser_nickname());
                    }
                    if (info.getUser_photo() != null) {
                        BaseApplication.userInfo.setUser_photo(info.getUser_photo());
                    }
                    // The old entry is removed before the new one is written.
                    SPUtils.remove(Tag.UserInfo);
                    SPUtils.put(Tag.UserInfo, CompatUtils.objectToJson(userInfo));

                }
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the banner URLs so a later getBanner rebuilds the list instead of adding
        // duplicates.
        bannerUrls.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the tagged requests before unbinding, so pending replies stop before the bound
        // views are set to null.
        RequestUtils.cancelRequest(Tag.HomeFragment);
        ub.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holder idiom: the static field is set up once, when getInstance first touches this class.
     */
    private static class HomeFragmentHolder {
        private static HomeFragment fragment = new HomeFragment();
    }
}
