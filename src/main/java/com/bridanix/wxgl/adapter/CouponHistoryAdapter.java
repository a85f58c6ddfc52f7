package com.bridanix.wxgl.adapter;

import android.content.Context;
import android.view.View;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CouponBean;

import java.util.List;

/**
 * Past coupons: the rows of CouponAdapter in gray, each with whether it was used or has expired.
 */
public class CouponHistoryAdapter extends CouponAdapter {

    public CouponHistoryAdapter(Context mContext, List<CouponBean.ResultBean.PageBeanBean.BeanListBean> mList) {
        super(mContext, mList);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every history row's amount is shown in gray.
        holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.gray));
        holder.tvState.setVisibility(View.VISIBLE);
        // Any status other than 1 reads as expired.
        holder.tvState.setText(mList.get(position).getStatus() == 1 ? "已使用" : "已过期");
    }
}
