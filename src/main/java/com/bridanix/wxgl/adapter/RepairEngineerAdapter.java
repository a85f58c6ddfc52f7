package com.bridanix.wxgl.adapter;

import android.app.Activity;

import com.bridanix.wxgl.activity.RepairEngineerListActivity;
import com.bridanix.wxgl.bean.RepairEnginneerBean;

import java.util.List;

/**
 * The hotel's repairers; the one tapped goes back to the caller (result 301), which reads its "id".
 */
public class RepairEngineerAdapter extends NamePickAdapter<RepairEnginneerBean.ResultBean.UsersBean> {

    /**
     * RepairTransferAdapter extends this class and replaces onPick, so a change here reaches the
     * transfer list too.
     */
    public RepairEngineerAdapter(Activity mContext, List<RepairEnginneerBean.ResultBean.UsersBean> mList) {
        super(mContext, mList, RepairEngineerListActivity.REQUEST_RESULT);
    }
}
