package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.content.Intent;

import com.bridanix.wxgl.activity.RepairDistributorListActivity;
import com.bridanix.wxgl.bean.RepairOutEnginneerBean;

import java.util.List;

/**
 * The outsourcer's repairers; the one tapped goes back to the caller as "id" and "name" (result 305).
 */
public class RepairDistributorAdapter extends NamePickAdapter<RepairOutEnginneerBean.ResultBean.DataBean> {

    public RepairDistributorAdapter(Activity mContext, List<RepairOutEnginneerBean.ResultBean.DataBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String getName(RepairOutEnginneerBean.ResultBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected void onPick(RepairOutEnginneerBean.ResultBean.DataBean item) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        intent.putExtra("name", item.getName());
        mContext.setResult(RepairDistributorListActivity.REQUEST_RESULT, intent);
        mContext.finish();
    }
}
