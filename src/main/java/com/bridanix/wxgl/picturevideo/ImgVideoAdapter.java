/*
 * Binds a list of LocalMedia into grid cells. The item at position 0 is always drawn as the camera
 * tile and every later item as a thumbnail. Items with a positive duration are shown as videos,
 * using their stored bitmap and a length label, while other items load from their file path. The
 * list is held by reference, so its owner edits it and calls notifyDataSetChanged. Taps on the
 * image report only the adapter position to the listener from setOnItemClickListener.
 */
package com.bridanix.wxgl.picturevideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.utils.CommonUtil;

import java.util.List;

public class ImgVideoAdapter extends RecyclerView.Adapter<ImgVideoAdapter.MyHolder> {
    private Activity mContext;
    private List<LocalMedia> mList;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ImgVideoAdapter(Activity mContext, List<LocalMedia> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ImgVideoAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new MyHolder(inflater.inflate(R.layout.pv_item_img_video, null));
    }

    @Override
    public void onBindViewHolder(ImgVideoAdapter.MyHolder holder, final int position) {
        LocalMedia localMedia = mList.get(position);
        // Position 0 ignores its LocalMedia's fields. The list owner puts a blank placeholder
        // there so the indices of real items still line up with the list.
        if (position == 0) {
            holder.tvTime.setVisibility(View.GONE);
            holder.ivImg.setImageResource(R.mipmap.default_picture);
            holder.tvCamera.setVisibility(View.VISIBLE);
        } else {
            holder.tvCamera.setVisibility(View.GONE);
            if (localMedia.getDuration() > 0) {
                holder.tvTime.setVisibility(View.VISIBLE);
                // Duration is in milliseconds and is truncated to whole seconds before formatting,
                // e.g. 12,500 ms becomes 12.
                holder.tvTime.setText(CommonUtil.changeTime((int) (localMedia.getDuration() / 1000)));
                GlideUtil.loadDefaultImg(mContext, localMedia.getBitmap(), holder.ivImg);
            } else {
                holder.tvTime.setVisibility(View.GONE);
                GlideUtil.loadDefaultImg(mContext, localMedia.getPath(), holder.ivImg);
            }
        }
        // A new listener is set on each bind and captures this bind's position. The listener field
        // is read at click time, so it may be set after binding.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvCamera, tvTime;
        private ImageView ivImg;
        private CheckBox checkBox;

        public MyHolder(View itemView) {
            super(itemView);
            tvCamera = itemView.findViewById(R.id.pv_camera);
            tvTime = itemView.findViewById(R.id.pv_time);
            ivImg = itemView.findViewById(R.id.pv_img);
            checkBox = itemView.findViewById(R.id.pv_check);

        }
    }

}
