/*
 * Shows the part types as name rows inflated from item_spare_part_menu. Which type is marked comes
 * from each bean's selectFlag, so the caller changes the selection by updating the flags in the
 * list and notifying the adapter; the adapter itself never changes a flag. The listener can be set
 * before or after binding, because each tap reads the field at that moment.
 */
package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.TypeBean;

import java.util.List;

/**
 * The menu of part types; the selected one is marked, and a tap reports its position to the listener.
 */
public class SparePartMenuAdapter extends RecyclerView.Adapter<SparePartMenuAdapter.MyHolder> {
    private Activity mContext;
    private List<TypeBean.ResultBean.TypesBean> mList;
    private OnItemClickListener listener;

    public SparePartMenuAdapter(Activity mContext, List<TypeBean.ResultBean.TypesBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spare_part_menu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        TypeBean.ResultBean.TypesBean bean = mList.get(position);
        holder.tvName.setText(bean.getTypeName());
        // setSelected puts the view in its selected state so the row's selected styling applies;
        // it is set on every bind so a recycled row doesn't keep an old mark.
        holder.tvName.setSelected(bean.isSelectFlag());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The index passed is the position this row was bound with, so it matches the
                    // list only while no items have moved since the last bind.
                    listener.onClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public MyHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_menu_name);
        }
    }
}
