package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.content.Intent;

import com.bridanix.wxgl.activity.RepairTransferReasonActivity;
import com.bridanix.wxgl.bean.RepairEnginneerBean;

import java.util.List;

/**
 * The repairers an order can be handed to; tapping one asks for the reason
 * (RepairTransferReasonActivity, request 303), which the list screen then hands back.
 */
public class RepairTransferAdapter extends RepairEngineerAdapter {

    public RepairTransferAdapter(Activity mContext, List<RepairEnginneerBean.ResultBean.UsersBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void onPick(RepairEnginneerBean.ResultBean.UsersBean item) {
        Intent intent = new Intent(mContext, RepairTransferReasonActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("name", item.getName());
        // mContext is the host Activity, so the reason screen's answer arrives in that activity's
        // onActivityResult with request code 303.
        mContext.startActivityForResult(intent, RepairTransferReasonActivity.REQUEST_RESULT);
    }
}
