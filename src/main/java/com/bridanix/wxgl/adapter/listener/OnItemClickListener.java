package com.bridanix.wxgl.adapter.listener;

/**
 * Callback whose argument is the clicked item's adapter position.
 */
public interface OnItemClickListener {
    void onClick(int position);
}
