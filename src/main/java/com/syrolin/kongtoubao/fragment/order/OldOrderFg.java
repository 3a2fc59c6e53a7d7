/*
 * Loads the order history from BASE_URL + ORDERS_HISTORY on every resume and lists it in a
 * vertical RecyclerView, or adds an empty-order card to the root FrameLayout when the history is
 * empty. getLoanData shows a loading dialog, sends an authorized GET through OkGo and handles the
 * reply in a BaseStringCallBack that shares the bound views and the adapter field. A
 * successDataWrong or onError reply closes the dialog and finishes the host activity.
 */
package com.syrolin.kongtoubao.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.yan.base.BaseAty;
import com.yan.base.BaseFg;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.adapter.OrderCenterAdapter;
import com.syrolin.kongtoubao.event.LoanEvent;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.OrderDetailRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.ORDERS_HISTORY;

public class OldOrderFg extends BaseFg {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.fl_order_root)
    FrameLayout flOrderRoot;
    /**
     * Null until the first load that returns orders; a new instance replaces it on each such load,
     * and an empty load leaves it unchanged.
     */
    OrderCenterAdapter orderCenterAdapter;

    /**
     * Only the layout manager is set here; data and adapter come with the first successful load.
     */
    @Override
    public void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAty);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
    }

    /**
     * Opens the system loading dialog; realSuccess, successDataWrong and onError each close it.
     */
    private void getLoanData() {
        mAty.getmProgressDialogManager().showSystemLoading(null);
        GetRequest<String> request = OkGo.get(BASE_URL + ORDERS_HISTORY);
        request.headers(MyHeaderUtil.getHttpHeaders());
        // The fragment is the request's tag, which lets OkGo find or cancel this request by tag.
        request.tag(this);
        request.execute(new BaseStringCallBack((BaseAty) getActivity(), mAty.getmSnackBarAndToastManager()) {
            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // Removes every child after the first one, clearing an empty card left by a
                // previous load; e.g. 3 children means 2 views removed from index 1.
                flOrderRoot.removeViews(1, flOrderRoot.getChildCount() - 1);//去掉上次加载加上的空订单卡片
                // Parsing expects a top-level JSON array; each element becomes one OrderDetailRes
                // via Gson, in array order.
                JsonArray orders = new JsonParser().parse(s).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<OrderDetailRes> orderDetailResArrayList = new ArrayList<>();
                for (JsonElement order : orders) {
                    orderDetailResArrayList.add(gson.fromJson(order, OrderDetailRes.class));
                }
                // An empty history adds only the empty card and returns without touching the
                // RecyclerView's adapter.
                if (orderDetailResArrayList.isEmpty()) {
                    View emptyLayout = LayoutInflater.from(mAty).inflate(R.layout.item_order_no, flOrderRoot, false);
                    TextView textView = emptyLayout.findViewById(R.id.tv_order_no_loan);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The empty card's text posts a LoanEvent on the default EventBus when
                            // tapped.
                            EventBus.getDefault().post(new LoanEvent());
                        }
                    });
                    flOrderRoot.addView(emptyLayout);
                    return;
                }
                // Each non-empty load builds a new adapter around the new list and attaches it.
                orderCenterAdapter = new OrderCenterAdapter(mAty, mResources, orderDetailResArrayList);
                rvOrder.setAdapter(orderCenterAdapter);
                orderCenterAdapter.notifyDataSetChanged(orderDetailResArrayList);
            }

            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // On either failure the base handler runs first, then the dialog is cancelled and
                // the activity is finished.
                mAty.finish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                mAty.finish();
            }
        });
    }

    @Override
    public int setContentLayout() {
        return R.layout.fg_order;
    }

    @Override
    public void onResume() {
        // Fetches again on every resume, so the history is refreshed whenever the screen returns.
        super.onResume();
        getLoanData();
    }
}
