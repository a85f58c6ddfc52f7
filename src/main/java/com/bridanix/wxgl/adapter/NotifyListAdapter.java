/*
 * Binds each message of the list shared with NotifyListActivity to an item_notify_list row: title,
 * time, content, and a red unread or gray read label. The bean's open flag decides whether the
 * content is clamped to one line, so the activity toggles the flag and calls notifyItemChanged to
 * expand or collapse a row. Taps report the row's current adapter position.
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
import com.bridanix.wxgl.bean.NotifyMsgBean;

import java.util.List;

/**
 * One message per row: title, time, read state, and its content on one line until the row is opened.
 */
public class NotifyListAdapter extends RecyclerView.Adapter<NotifyListAdapter.MyHolder> {
    private Context mContext;
    /**
     * The activity's own list; edits made there show here after a notify.
     */
    private List<NotifyMsgBean.ResultBean.RecordsBean.BeanListBean> mList;
    private OnItemClickListener mListener;

    public NotifyListAdapter(Context mContext, List<NotifyMsgBean.ResultBean.RecordsBean.BeanListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notify_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        NotifyMsgBean.ResultBean.RecordsBean.BeanListBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreateTime());
        holder.tvContent.setText(bean.getContent());
        // MAX_VALUE lifts the limit. It is set on every bind because a recycled view keeps the
        // line limit of the row it showed before.
        holder.tvContent.setMaxLines(bean.isOpenFlag() ? Integer.MAX_VALUE : 1);
        // Any status other than 0 shows as read.
        if (bean.getStatus() == 0) {//未读
            holder.tvState.setText("未读");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.tvState.setText("已读");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        // Rebound on every bind; the holder captured here is asked for its position only at tap
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The position is read when the tap happens, so rows that moved since binding
                    // report where they are now.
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
        private TextView tvTitle, tvTime, tvContent, tvState;

        public MyHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.item_notify_title);
            tvTime = view.findViewById(R.id.item_notify_time);
            tvContent = view.findViewById(R.id.item_notify_content);
            tvState = view.findViewById(R.id.item_notify_state);
        }
    }
}
