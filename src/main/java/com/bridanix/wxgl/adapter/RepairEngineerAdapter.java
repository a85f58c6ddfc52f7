package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.content.Intent;

import com.bridanix.wxgl.activity.RepairEngineerListActivity;
import com.bridanix.wxgl.bean.RepairEnginneerBean;

import java.util.List;

/**
 * The hotel's repairers; the one tapped goes back to the caller as "id" (result 301).
 */
public class RepairEngineerAdapter extends NamePickAdapter<RepairEnginneerBean.ResultBean.UsersBean> {

    public RepairEngineerAdapter(Activity mContext, List<RepairEnginneerBean.ResultBean.UsersBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String getName(RepairEnginneerBean.ResultBean.UsersBean item) {
        return item.getName();
    }

    @Override
    protected void onPick(RepairEnginneerBean.ResultBean.UsersBean item) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        mContext.setResult(RepairEngineerListActivity.REQUEST_RESULT, intent);
        mContext.finish();
    }
}
