package com.bridanix.wxgl.adapter.listener;

/**
 * Callback whose argument is the item view type rather than an adapter position.
 */
public interface OnItemClickListener {
    void onClick(int itemViewType);
}
