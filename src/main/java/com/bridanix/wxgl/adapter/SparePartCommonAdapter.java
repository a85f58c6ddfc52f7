/*
 * Shows spare parts as rows inflated from item_spare_part_common, with an image loaded through
 * GlideUtil and labelled model, type and stock lines. Each row has two buttons that both go
 * through toPart and differ only in the target activity class. toPart checks PermissionsUtils on
 * every tap rather than at bind time, so a right that changes while the list is shown takes effect
 * on the next tap. The part travels as an intent extra, so SparePartBean has to be Serializable or
 * Parcelable for putExtra to accept it.
 */
package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.SparePartApplyActivity;
import com.bridanix.wxgl.activity.SparePartCollectActivity;
import com.bridanix.wxgl.bean.SparePartBean;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.utils.PermissionsUtils;
import com.bridanix.wxgl.utils.ToastUtil;

import java.util.List;

/**
 * One part a row with its stock; "领用" opens the collect screen and "申购" the purchase screen for the
 * part (the "bean" extra), for users with the collect and apply right.
 */
public class SparePartCommonAdapter extends RecyclerView.Adapter<SparePartCommonAdapter.MyHolder> {
    private Activity mContext;
    private List<SparePartBean> mList;

    public SparePartCommonAdapter(Activity mContext, List<SparePartBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spare_part_common, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final SparePartBean bean = mList.get(position);
        // The image is requested on every bind, so a recycled row is pointed at the new part's URL
        // rather than keeping the previous part's picture.
        GlideUtil.loadDefaultImg(mContext, bean.getImageUrl(), holder.ivIcon);
        holder.tvName.setText(bean.getName());
        holder.tvType.setText("型号：" + bean.getSpecification());
        holder.tvTypeName.setText("类型：" + bean.getTypeName());
        holder.tvNum.setText("库存：" + bean.getTotalInventory());
        // The bean is captured as final, so each button acts on the part bound to its own row.
        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPart(SparePartCollectActivity.class, bean);
            }
        });
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPart(SparePartApplyActivity.class, bean);
            }
        });
    }

    /**
     * Both buttons share this method. With the right, it starts the given screen with the part in
     * the "bean" extra; without it, it shows a short toast and opens nothing. The bounded type
     * restricts screen to Activity subclasses.
     */
    private void toPart(Class<? extends Activity> screen, SparePartBean bean) {
        if (PermissionsUtils.isSparePartsCollectApply()) {
            Intent intent = new Intent(mContext, screen);
            intent.putExtra("bean", bean);
            mContext.startActivity(intent);
        } else {
            ToastUtil.showShortToast(mContext, "您没有领用权限");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName, tvType, tvTypeName, tvNum, tvCollect, tvApply;

        public MyHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.item_common_icon);
            tvName = view.findViewById(R.id.item_common_name);
            tvType = view.findViewById(R.id.item_common_type);
            tvTypeName = view.findViewById(R.id.item_common_type_name);
            tvNum = view.findViewById(R.id.item_common_num);
            tvCollect = view.findViewById(R.id.item_common_collect);
            tvApply = view.findViewById(R.id.item_common_apply);
        }
    }
}
