/*
 * Adapter that shows each category's name in an item_home_category cell. Taps go as positions to
 * the listener set with setOnItemClickListener, and the caller looks the category up in its own
 * list.
 */
package com.bridanix.wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.RepairCategoryBean;

import java.util.ArrayList;

/**
 * The home tab's categories, one name a cell; a tap reports the cell's position.
 */
public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.MyHolder> {
    private Context mContext;
    /**
     * Shared with the caller; changes to it show only after a notify call.
     */
    private ArrayList<RepairCategoryBean.ResultBean.RecordsBean> mList;
    private OnItemClickListener mListener;

    public HomeCategoryAdapter(Context mContext, ArrayList<RepairCategoryBean.ResultBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_category, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getCategory());
        // A new click listener is set on each bind; it captures the holder, not the position at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set do nothing.
                if (mListener != null) {
                    // getAdapterPosition gives the row's current position even after items move;
                    // during an update it can be NO_POSITION (-1), which is passed on unchanged.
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
        private TextView tvName;

        public MyHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_home_category_name);
        }
    }
}
