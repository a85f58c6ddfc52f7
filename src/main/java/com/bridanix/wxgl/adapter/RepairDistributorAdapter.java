package com.bridanix.wxgl.adapter;

import android.app.Activity;

import com.bridanix.wxgl.activity.RepairDistributorListActivity;
import com.bridanix.wxgl.bean.RepairOutEnginneerBean;

import java.util.List;

/**
 * The outsourcer's repairers; the one tapped goes back to the caller as "id" and "name" (result 305).
 */
public class RepairDistributorAdapter extends NamePickAdapter<RepairOutEnginneerBean.ResultBean.DataBean> {

    public RepairDistributorAdapter(Activity mContext, List<RepairOutEnginneerBean.ResultBean.DataBean> mList) {
        // The picked row is returned with the list screen's own result code, so the caller's check
        // and this adapter use the same value.
        super(mContext, mList, RepairDistributorListActivity.REQUEST_RESULT);
    }
}
