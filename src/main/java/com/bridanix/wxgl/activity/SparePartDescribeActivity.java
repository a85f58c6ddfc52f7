/*
 * Collects a free-text purpose and returns it to the caller. Saving rejects an entry that is empty
 * after trimming; otherwise the text goes back under the "result" extra with result code
 * REQUEST_RESULT and the screen closes, while back closes it without data.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.utils.ToastUtil;

public class SparePartDescribeActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Used both as the caller's request code and as this screen's result code;
     * SparePartCollectActivity matches only on the request code.
     */
    public static final int REQUEST_RESULT = 100;
    private EditText etDescribe;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spare_part_collect_describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setTitleName("用途");
        ivBack.setOnClickListener(this);
        setSureName("保存", getResources().getColor(R.color.red));
        tvTitleSure.setOnClickListener(this);
        etDescribe = findViewById(R.id.spare_part_collect_describe_txt);
    }

    private void initData() {

    }

    private void requestSave() {
        // Trimming first means input made only of whitespace counts as empty.
        String purpose = etDescribe.getText().toString().trim();
        if (TextUtils.isEmpty(purpose)) {
            ToastUtil.showShortToast(SparePartDescribeActivity.this, "请输入您的用途");
            return;
        }
        Intent data = new Intent();
        data.putExtra("result", purpose);
        setResult(REQUEST_RESULT, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_sure) {
            requestSave();
        } else if (id == R.id.title_back) {
            finish();
        }
    }
}
