package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.IdNameBean;

import java.util.List;

/**
 * The names of people or outsourcers in a picker screen; tapping one hands its item to onPick, which by
 * default ends the screen with it. The base of the repair pickers' adapters.
 */
public class NamePickAdapter<T extends IdNameBean> extends RecyclerView.Adapter<NamePickAdapter.MyHolder> {
    protected Activity mContext;
    private List<T> mList;
    private int mResultCode;

    public NamePickAdapter(Activity mContext, List<T> mList, int resultCode) {
        this.mContext = mContext;
        this.mList = mList;
        this.mResultCode = resultCode;
    }

    /** Ends the picker screen with the item's "id" and "name" under its result code. */
    protected void onPick(T item) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        intent.putExtra("name", item.getName());
        // The caller sees this picker's own result code rather than RESULT_OK, which tells it
        // which picker answered.
        mContext.setResult(mResultCode, intent);
        mContext.finish();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_person, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // final so that the click handler keeps this row's item.
        final T item = mList.get(position);
        holder.tvName.setText(item.getName());
        // Only the name text takes the tap, not the whole row.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPick(item);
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
            tvName = view.findViewById(R.id.item_repair_person_name);
        }
    }
}
