package com.bridanix.wxgl.adapter;

import android.app.Activity;
import android.content.Intent;

import com.bridanix.wxgl.activity.RepairWxListActivity;
import com.bridanix.wxgl.bean.OutsourceBean;

import java.util.List;

/**
 * The outsourcers; the one tapped goes back to the caller as "id" (result 304).
 */
public class RepairWxAdapter extends NamePickAdapter<OutsourceBean.Result.Data> {

    public RepairWxAdapter(Activity mContext, List<OutsourceBean.Result.Data> mList) {
        super(mContext, mList);
    }

    @Override
    protected String getName(OutsourceBean.Result.Data item) {
        return item.getName();
    }

    @Override
    protected void onPick(OutsourceBean.Result.Data item) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        mContext.setResult(RepairWxListActivity.REQUEST_RESULT, intent);
        mContext.finish();
    }
}
