package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.R;

import java.util.List;

/**
 * A list of names in a picker screen; tapping one hands its item to onPick. The base of the
 * repair pickers' adapters.
 */
public abstract class NamePickAdapter<T> extends RecyclerView.Adapter<NamePickAdapter.MyHolder> {
    protected Activity mContext;
    private List<T> mList;

    public NamePickAdapter(Activity mContext, List<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    protected abstract String getName(T item);

    protected abstract void onPick(T item);

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_person, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final T item = mList.get(position);
        holder.tvName.setText(getName(item));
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
