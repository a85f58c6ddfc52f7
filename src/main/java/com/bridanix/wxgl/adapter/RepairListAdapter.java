/*
 * Shows repair orders as rows inflated from item_repair_list, with the urgency icon, state name
 * and state colour looked up through RepairStateUtils from the bean's codes. The adapter holds the
 * caller's list by reference, and getItemCount reads its size on each layout pass.
 * setOnItemClickListener may be called at any time, because each tap checks the listener only when
 * it happens; with no listener set, taps do nothing. RepairHomeAdapter reuses all of this
 * unchanged.
 */
package com.bridanix.wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.RepairBean;
import com.bridanix.wxgl.utils.RepairStateUtils;

import java.util.ArrayList;

/**
 * One repair order a row: urgency, number, state, category, description, sponsor and time; a red dot
 * marks an order not yet read (msgStatus 0). A tap reports the row's position.
 */
public class RepairListAdapter extends RecyclerView.Adapter<RepairListAdapter.MyHolder> {
    private Context mContext;
    private ArrayList<RepairBean> mList;
    private OnItemClickListener mListener;

    public RepairListAdapter(Context mContext, ArrayList<RepairBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        RepairBean bean = mList.get(position);
        holder.ivLevel.setImageResource(RepairStateUtils.getLevelColorId(bean.getEmergencyLevel()));
        holder.tvId.setText("单号：" + bean.getId());
        // The dot's visibility is set on every bind so that a recycled row from an unread order
        // doesn't keep its dot; only msgStatus 0 shows it, and any other value hides it.
        holder.viewUnread.setVisibility(bean.getMsgStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.tvState.setText(RepairStateUtils.getOrderStatusName(bean.getOrderStatus()));
        // The status maps to a color resource id, which has to be resolved to a color value
        // through the resources before it can go to setTextColor.
        holder.tvState.setTextColor(mContext.getResources().getColor(RepairStateUtils.getOrderStatusColorId(bean.getOrderStatus())));
        holder.tvCategory.setText(bean.getRepairCategory());
        holder.tvDescribe.setText(bean.getProbDescribe());
        holder.tvSponsor.setText("制单人：" + bean.getSponsor());
        holder.tvTime.setText(bean.getCreateTime());
        // A new listener is set on each bind, and it reads the holder's adapter position when
        // tapped, so a row moved by inserts or removals reports its present index rather than the
        // index it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivLevel;
        private View viewUnread;
        private TextView tvId, tvState, tvCategory, tvDescribe, tvSponsor, tvTime;

        public MyHolder(View view) {
            super(view);
            ivLevel = view.findViewById(R.id.item_repair_level);
            viewUnread = view.findViewById(R.id.item_repair_unread);
            tvId = view.findViewById(R.id.item_repair_id);
            tvState = view.findViewById(R.id.item_repair_state);
            tvCategory = view.findViewById(R.id.item_repair_category);
            tvDescribe = view.findViewById(R.id.item_repair_describe);
            tvSponsor = view.findViewById(R.id.item_repair_sponsor);
            tvTime = view.findViewById(R.id.item_repair_time);
        }
    }
}
