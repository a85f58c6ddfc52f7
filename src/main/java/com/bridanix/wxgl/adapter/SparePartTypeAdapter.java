/*
 * Lists type names for picking one. Tapping a name hands it back to the screen that opened the
 * hosting activity, as the extra "typeName" with result code SparePartTypeActivity.REQUEST_RESULT,
 * and then closes that activity.
 */
package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.SparePartTypeActivity;
import com.bridanix.wxgl.bean.TypeBean;

import java.util.List;

public class SparePartTypeAdapter extends RecyclerView.Adapter<SparePartTypeAdapter.MyHolder> {
    /**
     * An Activity rather than a plain Context, because the click handler calls setResult and
     * finish on it.
     */
    private Activity mContext;
    private List<TypeBean.ResultBean.TypesBean> mList;

    public SparePartTypeAdapter(Activity mContext, List<TypeBean.ResultBean.TypesBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_spare_part_type, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Final so the click listener can read the type name when the tap happens.
        final TypeBean.ResultBean.TypesBean bean = mList.get(position);
        holder.tvName.setText(bean.getTypeName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("typeName",bean.getTypeName());
                // The result is set before finish so that it travels back with the closing
                // activity.
                mContext.setResult(SparePartTypeActivity.REQUEST_RESULT,intent);
                mContext.finish();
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
            tvName = view.findViewById(R.id.item_collect_type_name);
        }
    }
}
