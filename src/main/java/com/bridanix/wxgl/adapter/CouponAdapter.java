/*
 * RecyclerView adapter that binds each coupon bean of a caller's list to an item_coupon row. The
 * context and list are protected so CouponHistoryAdapter can reuse the binding and then restyle
 * the row. Rows always come from the list passed in, so the caller changes that list and notifies.
 */
package com.bridanix.wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CouponBean;

import java.util.List;

/**
 * One coupon per row: its amount, name, condition of use and the last day it is valid.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyHolder> {
    protected Context mContext;
    /**
     * Held by reference; getItemCount reads its current size.
     */
    protected List<CouponBean.ResultBean.PageBeanBean.BeanListBean> mList;

    public CouponAdapter(Context mContext, List<CouponBean.ResultBean.PageBeanBean.BeanListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        CouponBean.ResultBean.PageBeanBean.BeanListBean bean = mList.get(position);
        // Example: an amount of 20 shows as ¥20.
        holder.tvAmount.setText("¥" + bean.getAmount());
        holder.tvName.setText(bean.getName());
        holder.tvCondition.setText(bean.getCondition());
        holder.tvTime.setText("有效期至：" + bean.getEndTime());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        /**
         * tvState is found here but only written by subclasses such as CouponHistoryAdapter.
         */
        TextView tvAmount, tvName, tvCondition, tvTime, tvState;

        public MyHolder(View view) {
            super(view);
            tvAmount = view.findViewById(R.id.item_coupon_amount);
            tvName = view.findViewById(R.id.item_coupon_name);
            tvCondition = view.findViewById(R.id.item_coupon_condition);
            tvTime = view.findViewById(R.id.item_coupon_time);
            tvState = view.findViewById(R.id.item_coupon_state);
        }
    }
}
