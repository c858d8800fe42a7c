/*
 * Shows the category screen: a label list on the left and a three-column grid of subcategories on
 * the right. initView binds the views, empties both lists, attaches the two adapters and requests
 * the category JSON. The success callback parses the JSON into sort, and getLabel builds the
 * labels and fills the grid for showPosition. Tapping a label, or calling setShowPosition, goes
 * through showData, which moves the selection and swaps the grid to the matching level list. Label
 * index 0 maps to sort.getShove().get(0), and any index i above 0 maps to sort.getData().get(i -
 * 1).
 */
package cn.melvirio.mengpushengxian.sort.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.SimpleDividerDecoration;
import cn.melvirio.mengpushengxian.home.ui.MessageActivity;
import cn.melvirio.mengpushengxian.home.ui.SearchActivity;
import cn.melvirio.mengpushengxian.sort.adapter.SortGoodsAdapter;
import cn.melvirio.mengpushengxian.sort.adapter.SortLabelAdapter;
import cn.melvirio.mengpushengxian.sort.model.Label;
import cn.melvirio.mengpushengxian.sort.model.Sort;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseFragment {

    /**
     * Holder idiom: the class loader initializes SortFragmentHolder, and with it the single
     * instance, on the first getInstance call. Every caller then gets the same fragment object.
     */
    private static class SortFragmentHolder {
        private static SortFragment fragment = new SortFragment();
    }

    public static SortFragment getInstance(){
        return SortFragmentHolder.fragment;
    }


    @Override
    public int getViewId() {
        return R.layout.fm_sort;
    }

    /**
     * Behaves as a button: initView turns off focus, so a tap reaches OnClick and opens
     * SearchActivity instead of starting text entry.
     */
    @BindView(R.id.item_search_et)
    EditText et;
    @BindView(R.id.fm_sort_name_rcy)//名称
            RecyclerView nameRcy;
    @BindView(R.id.fm_sort_goods_rcy)//商品
            RecyclerView goodsRcy;

    private Unbinder ub;
    private SortLabelAdapter sortLabelAdapter;
    private SortGoodsAdapter goodsAdapter;

    /**
     * The adapters receive these list objects when constructed. getLabel and showData later
     * reassign levelSeconds and pass the new list to setNewData, so the grid click handler reads
     * the same list the adapter shows.
     */
    private List<Sort.LevelSecond> levelSeconds = new ArrayList<>();
    private List<Label> labels = new ArrayList<>();
    private Sort sort;
    /**
     * The selected label index. initView does not reset it and the fragment instance is shared, so
     * getLabel restores this selection after a reload.
     */
    private int showPosition = 0;
    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills et, nameRcy and goodsRcy through SortFragment_ViewBinding. The returned Unbinder
        // is released in onDestroyView.
        ub = ButterKnife.bind(this,getView());
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        // getLabel appends to labels rather than replacing it, so clearing here keeps a recreated
        // view from showing the labels twice.
        levelSeconds.clear();
        labels.clear();
        initNameRcy();//标签列表
        initGoodsRcy();//商品分类列表
        // Must run after the two init calls, because the success callback calls setNewData on both
        // adapters.
        getSortData();//从接口获取分类信息
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取分类全部数据
     */
    private void getSortData(){
        // The request is tagged with Tag.SortFragment so onDestroyView can cancel it by the same
        // tag.
        RequestUtils.getData(Tag.SortFragment, "https://shop.example/index.php?s=/Home/Index/cate_details", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                sort = CompatUtils.jsonToObject(result,Sort.class);
                getLabel(sort); // 获取标签数据
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取分类名称数据
     * @param sort
     */
    private void getLabel(Sort sort){
        // Label 0 is built from the first shove entry and starts selected. One unselected label
        // follows for each data entry, so two data entries give three labels in total.
        Label label = new Label();
        label.setName(sort.getShove().get(0).getCate_name());
        label.setSelected(true);
        labels.add(label);
        for (Sort.LevelFirst lf : sort.getData()){
            Label label1 = new Label();
            label1.setName(lf.getCate_name());
            label1.setSelected(false);
            labels.add(label1);
        }
        sortLabelAdapter.setNewData(labels);
        // Re-applies showPosition, which may be nonzero if setShowPosition ran earlier. In that
        // case the preset selection on label 0 is cleared.
        sortLabelAdapter.setSelected(showPosition);
        if (showPosition==0){
            levelSeconds = sort.getShove().get(showPosition).getLevel();
        }else{
            // 第0个标签为推荐,其余标签对应data中的前一项
            levelSeconds = sort.getData().get(showPosition-1).getLevel();
        }
        goodsAdapter.setNewData(levelSeconds);
    }

    /**
     * 初始化右侧商品显示列表
     */
    private void initGoodsRcy() {
        // Three columns, stacked vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        goodsRcy.setLayoutManager(layoutManager);
        goodsRcy.setItemAnimator(new DefaultItemAnimator());
        if (goodsAdapter == null){
            goodsAdapter = new SortGoodsAdapter(levelSeconds);
        }
        goodsRcy.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the fragment's levelSeconds, which matches the adapter's data because
                // getLabel and showData always set the two together.
                Sort.LevelSecond levelSecond = levelSeconds.get(position);
                String key = levelSecond.getCate_name();
                String goodsId = levelSecond.getCate_id();
                Intent intent = new Intent(mContext, SortSearchResultActivity.class);
                intent.putExtra(Tag.SearchKey, key); // 需要检索的关键字
                intent.putExtra(Tag.GoodsId, goodsId); // 需要检索的商品ID
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化左侧分类名称列表
     */
    private void initNameRcy() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        nameRcy.setLayoutManager(layoutManager);
        nameRcy.setItemAnimator(new DefaultItemAnimator());
        nameRcy.addItemDecoration(new SimpleDividerDecoration(mContext));
        if (sortLabelAdapter == null){
            sortLabelAdapter = new SortLabelAdapter(labels);
        }
        nameRcy.setAdapter(sortLabelAdapter);
        sortLabelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so that a later reload through getLabel reselects the same label.
                showPosition = position;
                showData(position);
            }
        });
    }

    private void showData(int position){
        sortLabelAdapter.setSelected(position);
        if (position==0){
            levelSeconds = sort.getShove().get(position).getLevel();
        }else{
            // For example, position 2 shows data.get(1).getLevel().
            levelSeconds = sort.getData().get(position-1).getLevel();
        }
        goodsAdapter.setNewData(levelSeconds);
    }

    @OnClick({R.id.item_search_et, R.id.fm_sort_message})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.item_search_et://搜索
                startIntent(SearchActivity.class);
                break;
            case R.id.fm_sort_message://消息
                // userInfo comes from BaseFragment, and null means no user is logged in, so the
                // message screen stays closed.
                if (userInfo==null){
                    ToastUtils.showShort("请登录");
                    return;
                }
                startIntent(MessageActivity.class);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setShowPosition(int showPosition){
        this.showPosition = showPosition;
        ((LinearLayoutManager)nameRcy.getLayoutManager()).scrollToPositionWithOffset(showPosition,0);
        showData(showPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request from getSortData by its tag before the views are unbound.
        RequestUtils.cancelRequest(Tag.SortFragment);
        ub.unbind();
    }
}
