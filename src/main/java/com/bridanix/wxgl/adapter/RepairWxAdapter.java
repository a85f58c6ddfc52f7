package com.bridanix.wxgl.adapter;

import android.app.Activity;

import com.bridanix.wxgl.activity.RepairWxListActivity;
import com.bridanix.wxgl.bean.OutsourceBean;

import java.util.List;

/**
 * The outsourcers; the one tapped goes back to the caller (result 304), which reads its "id".
 */
public class RepairWxAdapter extends NamePickAdapter<OutsourceBean.Result.Data> {

    public RepairWxAdapter(Activity mContext, List<OutsourceBean.Result.Data> mList) {
        // Rows are OutsourceBean.Result.Data, an IdNameBean, so the picker reads id and name the
        // same way as in the other name lists.
        super(mContext, mList, RepairWxListActivity.REQUEST_RESULT);
    }
}
