/*
 * Binds a list of order records to order cards in a RecyclerView. Each bind colours the status
 * badge from the status code and fills amount, loan date, period and an optional repay date from
 * the record. It also wires three click targets, each opening an order screen with the order id as
 * an extra. notifyDataSetChanged(list) can swap in a new list later, and every row is then
 * rebound.
 */
package com.syrolin.kongtoubao.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.aty.order.LoanOrderDetailAty;
import com.syrolin.kongtoubao.aty.order.PayOrderAty;
import com.syrolin.kongtoubao.aty.order.RenewOrderAty;
import com.syrolin.kongtoubao.constants.Constants;
import com.syrolin.kongtoubao.model.response.OrderDetailRes;
import com.yan.base.BaseAty;
import com.yan.base.uitls.Tools;

import java.util.ArrayList;

/**
 * 订单中心的列表，每一项与“我的”页面的最近订单卡片相同
 */
public class OrderCenterAdapter extends RecyclerView.Adapter<OrderCenterAdapter.ViewHolder> {
    private final BaseAty mAty;
    private final Resources mResources;
    /**
     * Held by reference and may be null; getItemCount reports zero in that case.
     */
    private ArrayList<OrderDetailRes> orders;

    public OrderCenterAdapter(BaseAty aty, Resources resources, ArrayList<OrderDetailRes> orders) {
        mAty = aty;
        mResources = resources;
        this.orders = orders;
    }

    /**
     * Replaces the list reference rather than copying into the old list, then asks the view to
     * rebind every row.
     */
    public void notifyDataSetChanged(ArrayList<OrderDetailRes> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mAty).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderDetailRes order = orders.get(position);
        // Pay and renew share one condition, so both appear or both hide together.
        holder.tvPay.setVisibility(order.isNeedRepay() ? View.VISIBLE : View.GONE);
        holder.tvRenew.setVisibility(order.isNeedRepay() ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled holder opens the order it now
        // shows.
        holder.tvPay.setOnClickListener(open(PayOrderAty.class, order));
        holder.tvRenew.setOnClickListener(open(RenewOrderAty.class, order));
        holder.cvLayout.setOnClickListener(open(LoanOrderDetailAty.class, order));
        // A null status skips the switch; status codes not listed also leave the badge background
        // as it was.
        if (order.getStatus() != null) {
            switch (order.getStatus()) {
                case "NEED_REPAY":
                case "WAIT_PAY":
                    holder.tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_green));
                    break;
                case "AUDITING":
                    holder.tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_yellow));
                    break;
                case "REJECT":
                case "OVERDUE":
                case "PAY_FAILED":
                    holder.tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_red));
                    break;
                case "PAYOFF":
                    holder.tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_gray));
                    break;
                case "PAY_PROCESS":
                    holder.tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_blue));
                    break;
            }
        }
        holder.tvStatus.setText(order.getStatusText());
        holder.tvAmount.setText(Tools.bigDecimalToString(order.getLoanAmount()));
        holder.tvTime.setText(String.format(mResources.getString(R.string.item_order_loan_time), order.getLoanDate()));
        // The period is turned into a String first so it fills a string placeholder in the format.
        holder.tvDays.setText(String.format(mResources.getString(R.string.item_order_loan_days), String.valueOf(order.getLoanPeriod())));
        // The repay line is hidden when Tools.isNull reports the date as missing and made visible
        // otherwise. Both branches set visibility so a reused holder never keeps the state of an
        // earlier row.
        if (Tools.isNull(order.getRepayDate())) {
            holder.tvOrderLoanRepay.setVisibility(View.GONE);
        } else {
            holder.tvOrderLoanRepay.setText(String.format(mResources.getString(R.string.item_order_loan_repay), order.getRepayDate()));
            holder.tvOrderLoanRepay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a listener that starts the given activity from mAty, passing the order id under
     * Constants.ORDER_ID. The order is captured when the listener is made, not when it is clicked.
     */
    private View.OnClickListener open(final Class<?> aty, final OrderDetailRes order) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAty, aty);
                intent.putExtra(Constants.ORDER_ID, order.getOrderId());
                mAty.startActivity(intent);
            }
        };
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Views are looked up in field initialisers, which run after super(itemView) has set itemView,
     * so each lookup happens once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus = itemView.findViewById(R.id.tv_item_order_status);
        View cvLayout = itemView.findViewById(R.id.cv_item_order);
        TextView tvAmount = itemView.findViewById(R.id.tv_item_order_amount);
        TextView tvTime = itemView.findViewById(R.id.tv_item_order_time);
        TextView tvDays = itemView.findViewById(R.id.tv_item_order_days);
        TextView tvPay = itemView.findViewById(R.id.tv_item_order_pay);
        TextView tvRenew = itemView.findViewById(R.id.tv_item_order_renew);
        TextView tvOrderLoanRepay = itemView.findViewById(R.id.tv_item_order_loan_repay);

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
