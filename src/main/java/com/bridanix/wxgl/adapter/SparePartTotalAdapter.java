/*
 * Shows each material's name and image in a list row. A tap on either the image or the name passes
 * the row's position to an optional item-click listener. If no listener has been set, taps do
 * nothing.
 */
package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.SparePartTotalBean;
import com.bridanix.wxgl.glide.GlideUtil;

import java.util.List;

public class SparePartTotalAdapter extends RecyclerView.Adapter<SparePartTotalAdapter.MyHolder> {
    private Activity mContext;
    private List<SparePartTotalBean.ResultBean.MaterialsBean.BeanListBean> mList;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener listener;

    public SparePartTotalAdapter(Activity mContext, List<SparePartTotalBean.ResultBean.MaterialsBean.BeanListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_spare_part_total_list, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        SparePartTotalBean.ResultBean.MaterialsBean.BeanListBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        GlideUtil.loadDefaultImg(mContext, bean.getImageUrl(), holder.iv);
        // Both the image and the name report the same position, captured when the row was bound.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read when the click happens, so a listener set after binding still
                // receives clicks from rows already on screen.
                if(listener!=null){
                    listener.onClick(position);
                }
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClick(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null turns click handling off again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView iv;

        public MyHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_total_name);
            iv = view.findViewById(R.id.item_total_image);
        }
    }
}
