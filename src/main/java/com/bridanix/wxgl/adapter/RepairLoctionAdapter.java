/*
 * Lists the places found by a location search as name-only rows inflated from
 * item_repair_location. Only the name text view takes clicks, not the whole row. The listener, if
 * one is set, receives the holder's adapter position, which is an index into the list held here,
 * the same list the caller passed in.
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
import com.bridanix.wxgl.bean.LocationBean;

import java.util.ArrayList;

/**
 * The places a location search found; a tap hands the item's position to the listener.
 */
public class RepairLoctionAdapter extends RecyclerView.Adapter<RepairLoctionAdapter.MyHolder> {
    private Context mContext;
    private ArrayList<LocationBean.ResultBean.DataBean> mList;
    private OnItemClickListener mListener;

    public RepairLoctionAdapter(Context mContext, ArrayList<LocationBean.ResultBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_location, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getName());
        // The position is read at tap time rather than captured at bind time, so it follows the
        // row if the list shifts; when no listener is set, the tap is ignored.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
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
        private TextView tvName;

        public MyHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_repair_location_name);
        }
    }
}
