package com.bridanix.tlqimagevideo.listener;

/**
 * The app's own item click listener under this package's name: onClick gets the position or the choice.
 */
public interface OnItemClickListener extends com.bridanix.wxgl.adapter.listener.OnItemClickListener {
}
