/*
 * Offers repair order numbers as a pick list, reusing the item_spare_part_type row layout and its
 * item_collect_type_name text view. The adapter needs the host Activity itself rather than only a
 * Context, because a tap sets that activity's result and finishes it.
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
import com.bridanix.wxgl.activity.SparePartRepairOrderActivity;

import java.util.List;

/**
 * Repair order numbers; a tap ends the host activity and returns the number under the "order" extra.
 */
public class SparePartCollectRepairAdapter extends RecyclerView.Adapter<SparePartCollectRepairAdapter.MyHolder> {
    private Activity mContext;
    private List<String> mList;

    public SparePartCollectRepairAdapter(Activity mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spare_part_type, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The number is captured in a final local so that the click handler returns the value
        // bound to this row.
        final String order = mList.get(position);
        holder.tvOrder.setText(order);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("order", order);
                // The result code is SparePartRepairOrderActivity.REQUEST_RESULT rather than
                // RESULT_OK, so the caller has to compare against that constant; setResult must
                // run before finish for the result to reach the caller.
                mContext.setResult(SparePartRepairOrderActivity.REQUEST_RESULT, intent);
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvOrder;

        public MyHolder(View view) {
            super(view);
            tvOrder = view.findViewById(R.id.item_collect_type_name);
        }
    }
}
