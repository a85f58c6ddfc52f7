/*
 * Converts dp to whole pixels: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
 */
package com.bridanix.wxgl.picturevideo;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
