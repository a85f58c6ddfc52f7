/*
 * Binds each spare-part usage record to a list row showing its image, name, model, type, quantity,
 * apply time and user. A status label and extra description lines are chosen from the return
 * status code. The record's list of return entries fills up to two text views. With two or more
 * entries, a toggle expands or collapses every entry after the first. That expanded state lives on
 * the first return entry's open flag, and the row is redrawn through notifyItemChanged so binding
 * reads the flag again.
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
import com.bridanix.wxgl.bean.SparePartRecordsBean;
import com.bridanix.wxgl.glide.GlideUtil;

import java.util.List;

public class SparePartRecordsAdapter extends RecyclerView.Adapter<SparePartRecordsAdapter.MyHolder> {
    /**
     * Used for inflating rows, loading images and resolving status colors.
     */
    private Context mContext;
    /**
     * Stored as passed, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private List<SparePartRecordsBean.ResultBean.RecordsBean.BeanListBean> mList;

    public SparePartRecordsAdapter(Context mContext, List<SparePartRecordsBean.ResultBean.RecordsBean.BeanListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_spare_part_records_list, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Final so the toggle's click listener can reach this record's return entries.
        final SparePartRecordsBean.ResultBean.RecordsBean.BeanListBean bean = mList.get(position);
        GlideUtil.loadDefaultImg(mContext, bean.getImageUrl(), holder.ivIcon);
        holder.tvName.setText(bean.getMaterialName());
        holder.tvType.setText("型号："+bean.getSpecification());
        holder.tvTypeName.setText("类型："+bean.getTypeName());
        // Concatenating with an empty string turns the count into text, because a bare int passed
        // to setText would select the resource-id overload.
        holder.tvNum.setText(""+bean.getUseNum());
        holder.tvTime.setText("申请时间："+bean.getApplyTime());
        holder.tvPerson.setText("领用人："+bean.getUsePerson());
        // The purpose line always comes first, and each status branch below may append further
        // lines.
        String msg = "领取用途："+bean.getPurpose();
        // Every branch sets both the label and its color, because recycled holders would otherwise
        // keep the previous row's color.
        if(bean.getReturnStatus()==0){//已归还
            holder.tvState.setText("已归还");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.black_33));
            msg+="\n出库人："+bean.getStockRemoval()+"\n出库时间："+bean.getUseTime();
        }else if(bean.getReturnStatus()==99){//未出库
            holder.tvState.setText("未出库");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.cyan_appThemeColor));
        }else if(bean.getReturnStatus()==-1){//被驳回
            holder.tvState.setText("被驳回");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.black_33));
            msg+="\n驳回人："+bean.getRejectPerson()+"\n驳回时间："+bean.getRejectTime();
        }else{//未归还
            holder.tvState.setText("未归还");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red_light));
            msg+="\n出库人："+bean.getStockRemoval()+"\n出库时间："+bean.getUseTime();
        }
        holder.tvDescribe.setText(msg);
        // A null or empty return list falls to the else branch, which hides all three return
        // views.
        if(bean.getPut()!=null && bean.getPut().size()>0){
            // With exactly one entry, only the first view is shown and the toggle is hidden.
            if(bean.getPut().size()==1){
                holder.tvRegistrant1.setVisibility(View.VISIBLE);
                holder.tvRegistrant2.setVisibility(View.GONE);
                holder.tvRegistrantMore.setVisibility(View.GONE);
                String msgReturn = "归还经手人："+bean.getPut().get(0).getRegistrant()+"\n"
                        +"归还状况：入库"+bean.getPut().get(0).getReturnNum()+" "
                        +"报废"+bean.getPut().get(0).getSpareNum()+"\n"
                        +"归还时间："+bean.getPut().get(0).getPutTime();
                holder.tvRegistrant1.setText(msgReturn);
            }else{
                holder.tvRegistrant1.setVisibility(View.VISIBLE);
                // The expanded state is read from entry 0. If it is true, the second view is shown
                // and the toggle offers to collapse.
                if(bean.getPut().get(0).isOpenFlag()){
                    holder.tvRegistrant2.setVisibility(View.VISIBLE);
                    holder.tvRegistrantMore.setText("收起");
                }else{
                    holder.tvRegistrant2.setVisibility(View.GONE);
                    holder.tvRegistrantMore.setText("展开");
                }
                holder.tvRegistrantMore.setVisibility(View.VISIBLE);
                int size = bean.getPut().size();
                String msgReturn1 = "";
                String msgReturn2 = "";
                // Index 0 fills the first view, index 1 starts the second string, and later
                // indexes are appended after a newline. For example, three entries put entry 0 in
                // the first view and entries 1 and 2, separated by a newline, in the second.
                for(int i=0;i<size;i++){
                    if(i==0){
                        msgReturn1 = "归还经手人："+bean.getPut().get(0).getRegistrant()+"\n"
                                +"归还状况：入库"+bean.getPut().get(0).getReturnNum()+"   "
                                +"报废"+bean.getPut().get(0).getSpareNum()+"\n"
                                +"归还时间："+bean.getPut().get(0).getPutTime();
                    }else if(i==1){
                        msgReturn2 = "归还经手人："+bean.getPut().get(i).getRegistrant()+"\n"
                                +"归还状况：入库"+bean.getPut().get(i).getReturnNum()+"   "
                                +"报废"+bean.getPut().get(i).getSpareNum()+"\n"
                                +"归还时间："+bean.getPut().get(i).getPutTime();
                    }else{
                        msgReturn2 += "\n归还经手人："+bean.getPut().get(i).getRegistrant()+"\n"
                                +"归还状况：入库"+bean.getPut().get(i).getReturnNum()+"   "
                                +"报废"+bean.getPut().get(i).getSpareNum()+"\n"
                                +"归还时间："+bean.getPut().get(i).getPutTime();
                    }
                }
                holder.tvRegistrant1.setText(msgReturn1);
                holder.tvRegistrant2.setText(msgReturn2);
                // The listener is replaced on every bind. The position it captures is the one
                // passed to this bind, and notifyItemChanged with it causes a rebind that shows
                // the flipped state.
                holder.tvRegistrantMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the expanded state is kept on the first return record
                        bean.getPut().get(0).setOpenFlag(!bean.getPut().get(0).isOpenFlag());
                        notifyItemChanged(position);
                    }
                });
            }
        }else{
            // These views are hidden explicitly because a recycled holder may still show return
            // views from an earlier row.
            holder.tvRegistrant1.setVisibility(View.GONE);
            holder.tvRegistrant2.setVisibility(View.GONE);
            holder.tvRegistrantMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their
     * contents.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName,tvType,tvTypeName,tvNum,tvTime,tvPerson,tvDescribe,tvState,
                tvRegistrant1,tvRegistrant2,tvRegistrantMore;

        public MyHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.item_records_icon);
            tvName = view.findViewById(R.id.item_records_name);
            tvType = view.findViewById(R.id.item_records_type);
            tvTypeName = view.findViewById(R.id.item_records_type_name);
            tvNum = view.findViewById(R.id.item_records_num);
            tvTime = view.findViewById(R.id.item_records_time);
            tvPerson = view.findViewById(R.id.item_records_person);
            tvDescribe = view.findViewById(R.id.item_records_discribe);
            tvState = view.findViewById(R.id.item_records_state);
            tvRegistrant1 = view.findViewById(R.id.item_records_registrant_1);
            tvRegistrant2 = view.findViewById(R.id.item_records_registrant_2);
            tvRegistrantMore = view.findViewById(R.id.item_records_registrant_more);
        }
    }
}
