/*
 * Binds each history entry of a repair order into a row inflated from item_repair_details. The
 * adapter keeps a reference to the caller's list and reads it on every bind, so changes to that
 * list appear only after the caller notifies the adapter. onCreateViewHolder builds a holder that
 * looks up the four text views once, and onBindViewHolder fills them from the entry at the given
 * position.
 */
package com.bridanix.wxgl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.RepairDetailsBean;

import java.util.List;

/**
 * The order's history, one entry a row: what was done, when, by whom, and the reason given.
 */
public class RepairDetailsAdapter extends RecyclerView.Adapter<RepairDetailsAdapter.MyHolder> {
    private Context mContext;
    private List<RepairDetailsBean.ResultBean.HistoryBean> mList;

    public RepairDetailsAdapter(Context mContext, List<RepairDetailsBean.ResultBean.HistoryBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_details, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        RepairDetailsBean.ResultBean.HistoryBean bean = mList.get(position);
        holder.tvOperation.setText(bean.getOperation());
        holder.tvTime.setText(bean.getCreateTime());
        // The person line joins name, department in full-width brackets, then two spaces and the
        // phone; Java prints a null part as "null", so person "A", department null and phone "123"
        // give "A（null）  123".
        holder.tvPerson.setText(bean.getCorrelationPerson() + "（" + bean.getCorrelationDepartment() + "）  "
                + bean.getTelephone());
        holder.tvContent.setText(bean.getContent());
        // The content row collapses when the content is null or empty and is made visible
        // otherwise; both branches are needed because a recycled holder may still be GONE from an
        // earlier entry.
        holder.tvContent.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvOperation;
        private TextView tvTime;
        private TextView tvPerson;
        private TextView tvContent;

        public MyHolder(View view) {
            super(view);
            tvOperation = view.findViewById(R.id.item_repair_details_operation);
            tvTime = view.findViewById(R.id.item_repair_details_time);
            tvPerson = view.findViewById(R.id.item_repair_details_person);
            tvContent = view.findViewById(R.id.item_repair_details_content);
        }
    }
}
