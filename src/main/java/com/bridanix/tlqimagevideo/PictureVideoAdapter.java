/*
 * Shows local images or videos as grid cells and reports taps by position. Each bind loads the
 * item's path into a center-cropped thumbnail with Glide. It shows a duration label only when the
 * item's duration is positive. Each holder sets its image height to a third of the screen width.
 * The list is kept by reference, not copied, so the activity that owns it can refill it and call
 * notifyDataSetChanged to redraw the grid.
 */
package com.bridanix.tlqimagevideo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bridanix.tlqimagevideo.ben.LocalMedia;
import com.bridanix.tlqimagevideo.listener.OnItemClickListener;
import com.bridanix.tlqimagevideo.utils.LogUtils;
import com.bridanix.tlqimagevideo.utils.Timeutils;

import java.util.List;

public class PictureVideoAdapter extends RecyclerView.Adapter{

    /**
     * Same list instance the caller passes in; later changes to it show up here after a notify
     * call.
     */
    List<LocalMedia> mList;
    /**
     * Must be an Activity, not just a Context, because the holder reads the screen width from its
     * window manager.
     */
    private Activity mContext;
    private OnItemClickListener listener;

    public PictureVideoAdapter(Activity context, List<LocalMedia> arrayList){
        this.mList = arrayList;
        this.mContext = context;
    }

    /**
     * Optional; while it is null, taps on a cell do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With no parent passed, the item root's XML layout_ attributes are not applied when it is
        // inflated.
        return new MyHolder(inflater.inflate(R.layout.item_picture_video_list,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalMedia localMedia = mList.get(position);

        // The placeholder fills the cell with white until the image loads, and
        // DiskCacheStrategy.ALL caches both the source and the cropped result on disk.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(localMedia.getPath())
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.color.white)
                        .diskCacheStrategy(DiskCacheStrategy.ALL));
        MyHolder myHolder = (MyHolder)holder;
        builder.into(myHolder.ivImg);
        // A new listener is set on every bind because holders are recycled; it sends the position
        // this holder was bound at.
        myHolder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(position);
            }
        });
        // The duration is divided by 1000 with integer division before formatting, so 65999
        // becomes 65.
        if (localMedia.getDuration() > 0){
            myHolder.layoutTime.setVisibility(View.VISIBLE);
            myHolder.tvTime.setText(Timeutils.changeTime(localMedia.getDuration()/1000));
        }else {
            // Hiding the label is needed because a recycled holder may still show the time from an
            // earlier video item.
            myHolder.layoutTime.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private LinearLayout layoutTime;
        private TextView tvTime;
        public MyHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.item_pic);
            layoutTime = itemView.findViewById(R.id.item_time_layout);
            tvTime = itemView.findViewById(R.id.item_time_content);

            // 动态设置ImageView的宽高相等
            DisplayMetrics dm = new DisplayMetrics();
            // Height is width/3, so on a 1080-pixel-wide screen each image is 360 pixels high,
            // close to square in the three-column grid.
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            LogUtils.d("PictureVideoAdapter","with = "+width);
            ViewGroup.LayoutParams params = ivImg.getLayoutParams();
            params.height = width/3;
            ivImg.setLayoutParams(params);
        }
    }
}
