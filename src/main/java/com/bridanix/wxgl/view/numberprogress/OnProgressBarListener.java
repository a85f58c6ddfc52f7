/*
 * Callback receiving a progress bar's current value together with its maximum.
 */
package com.bridanix.wxgl.view.numberprogress;

public interface OnProgressBarListener {
    public void onProgressChange(int current, int max);
}
