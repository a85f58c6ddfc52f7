package com.bridanix.wxgl.adapter;

import android.content.Context;

import com.bridanix.wxgl.bean.RepairBean;

import java.util.ArrayList;

/**
 * The home tab's latest orders, in the rows of the order list.
 */
public class RepairHomeAdapter extends RepairListAdapter {

    /**
     * Binding, layout and tap reporting all come from RepairListAdapter; nothing is overridden
     * here.
     */
    public RepairHomeAdapter(Context mContext, ArrayList<RepairBean> mList) {
        super(mContext, mList);
    }
}
