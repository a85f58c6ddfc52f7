/*
 * Collects a written reason for handing a repair order to the user whose id and name arrive as
 * extras, and returns both to the caller. The name is shown at start. The confirm button rejects a
 * blank reason with a toast; otherwise it sets result code REQUEST_RESULT with the id and trimmed
 * reason and finishes. The back button finishes with no result.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.utils.ToastUtil;

public class RepairTransferReasonActivity extends BaseTitleActivity {

    public static final int REQUEST_RESULT = 303;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.transfer_reason_name)
    TextView transferReasonName;
    @BindView(R.id.transfer_reason_content)
    EditText transferReasonContent;
    @BindView(R.id.transfer_reason_sure)
    TextView transferReasonSure;

    private String mId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs before initView, since titleName and the other annotated fields stay null
        // until then.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        titleName.setText("移交");
    }

    private void initData() {
        // mId is only passed through to the result unchecked, so a missing extra comes back as
        // null.
        mId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        transferReasonName.setText(name);
    }

    @OnClick({R.id.title_back, R.id.transfer_reason_sure})
    public void onMyViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.transfer_reason_sure:
                confirm();
                break;
        }
    }


    private void confirm() {
        String content = transferReasonContent.getText().toString().trim();
        // Trimming first means a reason made only of spaces also counts as empty and is rejected.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLongToast(this, "请输入移交原因!");
            return;
        }
        Intent data = new Intent();
        data.putExtra("id", mId);
        data.putExtra("reason", content);
        setResult(REQUEST_RESULT, data);
        finish();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_transfer_reason;
    }
}
