/*
 * Shows shipping information for one order. initView binds the views, registers with ActManager
 * under Tag.LogisticsInfoActivity, reads the order id from the intent, sets up the list and calls
 * lookWuliu once. If the reply has error "0" and includes data, it fills the goods picture,
 * tracking number and item count. For delivery type "1" it also sets the courier name and adds one
 * tracking entry to logisticsDataList, which is then handed to the adapter. onStop cancels
 * requests under the screen's tag, and leaving goes through ActManager.finshAct.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.logisticsinfo.LogisticsData;
import cn.melvirio.mengpushengxian.order.adapter.WuLiuAdapter;
import cn.melvirio.mengpushengxian.order.model.WuLiu;
import cn.melvirio.mengpushengxian.utils.GlideUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 查看物流
 */

public class LogisticsInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_logistics_info_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_logistics_info_goods_pic)
    ImageView goodsPic;
    @BindView(R.id.act_logistics_info_goods_size)
    TextView goodsSize;
    @BindView(R.id.act_logistics_info_company)
    TextView companyTv;
    @BindView(R.id.act_logistics_info_order_num)
    TextView orderNumTv;
    @BindView(R.id.act_logistics_info_rcy)
    RecyclerView rcy;


    /**
     * The adapter is built on the same list object that lookWuliu appends to, and it is then
     * handed that list again through setNewData.
     */
    private WuLiuAdapter adapter;
    private List<LogisticsData> logisticsDataList;

    /**
     * Kept so onDestroy can release the bindings made in initView.
     */
    private Unbinder ub;

    @Override
    public int getViewId() {
        return R.layout.act_logistics_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.LogisticsInfoActivity, this);
        showToolbar(toolbar, "");

        title.setText("物流信息");

        String orderId = getIntent().getStringExtra(Tag.OrderID);
        initRcy();
        // The fetch happens only here, so unlike the cancelled-order screen, the data is not
        // refreshed when the activity restarts.
        lookWuliu(orderId);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRcy() {
        logisticsDataList = new ArrayList<>();
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adapter = new WuLiuAdapter(this, logisticsDataList);
        rcy.setAdapter(adapter);
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.LogisticsInfoActivity);
                break;
        }
    }

    /**
     * 查看物流
     */
    private void lookWuliu(String order_id) {
        // Tagged with this screen's tag so the cancelRequest call in onStop can drop it.
        RequestUtils.getData(Tag.LogisticsInfoActivity, "https://shop.example/index.php?s=/Home/Order/deli_query", "order_id", order_id, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                WuLiu wuLiu = JSONObject.parseObject(result, WuLiu.class);
                // Only the error value "0" is treated as success; any other value, or a null one,
                // leaves the screen unchanged.
                if ("0".equals(wuLiu.getError())) {
                    WuLiu.WuLiuInfo data = wuLiu.getData();
                    if (data != null) {
                        // The photo path from the reply is appended to the site's base address
                        // before loading.
                        GlideUtils.loadFromUrl("https://shop.example" + data.getGoods_photo(), goodsPic, -1);
                        orderNumTv.setText(data.getDeli_order());
                        // For example, a goods_count of 3 displays as "3件商品".
                        goodsSize.setText(data.getGoods_count() + "件商品");
                        // deli_type must not be null, because a switch on a null String throws
                        // NullPointerException.
                        switch (data.getDeli_type()) {
                            // Type "1" sets the courier name and adds a single tracking entry
                            // built from deli_msg and deli_time.
                            case "1":
                                companyTv.setText(data.getDeli_firm());
                                LogisticsData logisticsData = new LogisticsData();
                                logisticsData.setContext(data.getDeli_msg());
                                logisticsData.setTime(data.getDeli_time());
                                logisticsDataList.add(logisticsData);
                                break;
                            // Type "2", like any unlisted value, adds no tracking entry and leaves
                            // the courier name unchanged.
                            case "2":
                                break;
                        }
                        //获取数据更新界面
                        adapter.setNewData(logisticsDataList);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.LogisticsInfoActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending lookWuliu request made under this screen's tag.
        RequestUtils.cancelRequest(Tag.LogisticsInfoActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the bound view fields are null.
        ub.unbind();
    }
}
