/*
 * Runs the shopping-cart screen: a toolbar over a frame that switches between three child
 * fragments, an empty view, the cart list and an edit view. Each child is created once, kept in a
 * field, and reused. Setup shows the empty view and, if a user is logged in, requests cart page 1
 * with limit 20. A non-empty result switches the frame to the list and shows the right text
 * button; otherwise the list is hidden and the empty view shown. That button then toggles between
 * list and edit views, passing the last fetched items to the edit view. Every switch goes through
 * fm, which initView sets.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.home.ui.MessageActivity;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.order.model.ShopCarData;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import java.util.List;

public class ShopCarFragment extends BaseFragment{

    @BindView(R.id.fm_shop_car_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_back)
    ImageView back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;

    private FragmentManager fm;
    private Unbinder ub;
    /**
     * Items from the last successful, non-empty cart response; null until one arrives, and handed
     * to the edit view when edit mode starts.
     */
    private List<GoodsInfo> goodsInfos;

    /**
     * Cached children, created on first request by the private findFragmentByTag(String), so each
     * tag always maps to the same instance.
     */
    private ShopCarEmptyFragemnt emptyFragemnt;
    private ShopCarListFragment listFragment;
    private ShopCarEditFragment editFragment;

    /**
     * Only whether this is null is used here: it decides if the back button is visible.
     */
    private String goodsId;

    /**
     * Returns one shared instance, built when the JVM first initialises the holder class on this
     * call.
     */
    public static ShopCarFragment getInstance(){
        return ShopCarFragmentHolder.fragment;
    }

    private static class ShopCarFragmentHolder{
        private static ShopCarFragment fragment = new ShopCarFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this,getView());
        showToolbar(toolbar, "");
        // The back button shows only when a goods id is set; setGoodsId keeps it in step when
        // called after binding.
        if (goodsId != null) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
        }
        title.setText(R.string.shop_car);
        toolbarRightIv.setVisibility(View.VISIBLE);
        toolbarRightIv.setImageResource(R.mipmap.icon_message);
        fm = getChildFragmentManager();
        // The cached empty fragment outlives a view rebuild, so it is shown again rather than
        // added a second time.
        if(findFragmentByTag(Tag.Empty).isAdded()){
            fm.beginTransaction().show(findFragmentByTag(Tag.Empty)).commit();
        }else{
            fm.beginTransaction().add(R.id.fm_shop_car_frameLayout,findFragmentByTag(Tag.Empty),Tag.Empty).commit();
        }
        // Without a user the empty view stays and no request is made, since getGoodsList reads
        // userInfo's id and key.
        if(userInfo != null){
            getGoodsList("1", "20");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When logged out, the list and edit views are hidden if fm holds them and the empty view
        // is shown; clearing the right text leaves onClick matching neither mode.
        if(userInfo == null){
            if(fm.findFragmentByTag(Tag.ShopCarListFragment) != null){
                fm.beginTransaction().hide(fm.findFragmentByTag(Tag.ShopCarListFragment)).commit();
            }
            if(fm.findFragmentByTag(Tag.ShopCarEditFragment) != null){
                fm.beginTransaction().hide(fm.findFragmentByTag(Tag.ShopCarEditFragment)).commit();
            }
            if(fm.findFragmentByTag(Tag.Empty).isHidden()){
                fm.beginTransaction().show(fm.findFragmentByTag(Tag.Empty)).commit();
                toolbarRightIv.setVisibility(View.VISIBLE);
                toolbarRightTv.setText("");
            }
        }else{
            // When logged in, edit mode is dropped and the cart re-fetched; onSuccess then chooses
            // between the list and empty views.
            if(fm.findFragmentByTag(Tag.ShopCarEditFragment) != null){
                fm.beginTransaction().hide(fm.findFragmentByTag(Tag.ShopCarEditFragment)).commit();
            }
            getGoodsList("1", "20");
        }
    }


    private void getGoodsList(String page, String limit){
        RequestUtils.getData(Tag.ShopCarFragment, "https://shop.example/index.php?s=/Home/Goods/cars_list", userInfo.getUser_id(),
                page, limit, userInfo.getUser_key(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        ShopCarData data = CompatUtils.jsonToObject(result, ShopCarData.class);
                        // Requires error "0" and at least one item; error "0" with an empty list
                        // takes the else branch like a failure.
                        if (data.getError().equals("0")
                                && data.getData() != null
                                && data.getData().size() > 0) {
                            goodsInfos = data.getData();
                            toolbarRightTv.setText("编辑");
                            toolbarRightTv.setVisibility(View.VISIBLE);
                            // Hides the empty view and shows or adds the list, through
                            // changeFragment.
                            changeFragment(Tag.Empty, Tag.ShopCarListFragment);
                        } else {
                            toolbarRightTv.setVisibility(View.INVISIBLE);
                            // The local helper never returns null for these tags, so the checks
                            // ask whether the list is active and the empty view hidden before
                            // toggling them.
                            if (findFragmentByTag(Tag.ShopCarListFragment).isResumed()) {
                                fm.beginTransaction().hide(findFragmentByTag(Tag.ShopCarListFragment)).commit();
                            }
                            if (findFragmentByTag(Tag.Empty).isHidden()) {
                                fm.beginTransaction().show(findFragmentByTag(Tag.Empty)).commit();
                            }
                        }
                    }

                    // A failed request leaves the screen as it was.
                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public int getViewId() {
        return R.layout.fm_shop_car;
    }

    @OnClick({R.id.toolbar_back,R.id.toolbar_right_tv,R.id.toolbar_right_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.toolbar_back:
                // Asks ActManager to finish the activity registered under Tag.MainActivity.
                ActManager.finshAct(Tag.MainActivity);
                break;
            case R.id.toolbar_right_iv:
                if(userInfo == null){
                    ToastUtils.showShort("请登录");
                }else{
                    startIntent(MessageActivity.class);
                }
                break;
            case R.id.toolbar_right_tv:
                // The button's text doubles as the mode flag: "编辑" means list mode and "完成" means
                // edit mode, so these strings must match those set in onSuccess and here.
                if("编辑".equals(toolbarRightTv.getText().toString())){
                    toolbarRightIv.setVisibility(View.GONE);
                    toolbarRightTv.setText("完成");
                    ((ShopCarEditFragment)findFragmentByTag(Tag.ShopCarEditFragment)).setGoodsInfos(goodsInfos);
                    changeFragment(Tag.ShopCarListFragment, Tag.ShopCarEditFragment);
                }else if("完成".equals(toolbarRightTv.getText().toString())){
                    toolbarRightIv.setVisibility(View.VISIBLE);
                    fm.beginTransaction()
                            .hide(findFragmentByTag(Tag.ShopCarEditFragment))
                            .commit();
                    getGoodsList("1", "20");
                }
                break;
        }
    }

    /**
     * tagFrom must already be in fm. If tagTo is already added it is only shown; otherwise the
     * cached instance is added under tagTo with commitNow, so fm.findFragmentByTag(tagTo) finds it
     * straight away.
     */
    public void changeFragment(String tagFrom, String tagTo){
        if(fm.findFragmentByTag(tagTo) != null){
            fm.beginTransaction().hide(fm.findFragmentByTag(tagFrom)).show(fm.findFragmentByTag(tagTo)).commit();
        }else{
            fm.beginTransaction().hide(fm.findFragmentByTag(tagFrom))
                    .add(R.id.fm_shop_car_frameLayout, findFragmentByTag(tagTo), tagTo).commitNow();
        }
    }

    /**
     * Unlike fm.findFragmentByTag, returns the cached instance whether or not it is added, and
     * null for any other tag.
     */
    private Fragment findFragmentByTag(String tag){
        Fragment fragment = null;
        if(tag.equals(Tag.Empty)){
            if(emptyFragemnt == null){
                emptyFragemnt = new ShopCarEmptyFragemnt();
            }
            fragment = emptyFragemnt;
        }else if(tag.equals(Tag.ShopCarListFragment)){
            if(listFragment == null){
                listFragment = new ShopCarListFragment();
            }
            fragment = listFragment;
        }else if(tag.equals(Tag.ShopCarEditFragment)){
            if(editFragment == null){
                editFragment = new ShopCarEditFragment();
            }
            fragment = editFragment;
        }
        return fragment;
    }

    /**
     * May run before the views are bound, hence the null checks on back; initView applies the
     * stored value later.
     */
    public void setGoodsId(String goodsId){
        this.goodsId = goodsId;
        if (goodsId == null) {
            if(back != null){
                back.setVisibility(View.INVISIBLE);
            }
        } else {
            if(back != null){
                back.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-fetches page 1 so callers can refresh the cart from outside.
     */
    public void updateData(){
        getGoodsList("1", "20");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests made under Tag.ShopCarFragment are cancelled before the bound views are
        // released.
        RequestUtils.cancelRequest(Tag.ShopCarFragment);
        ub.unbind();
    }
}
