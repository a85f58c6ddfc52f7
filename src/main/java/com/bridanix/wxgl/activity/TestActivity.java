/*
 * Test screen that asks for camera, audio and storage permissions when it opens and again each
 * time the start button is tapped. When all four are granted it calls cameraPic; otherwise it only
 * logs the refusal. The title back arrow calls toRecord rather than closing the screen.
 */
package com.bridanix.wxgl.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class TestActivity extends BaseTitleActivity {

    private static final String TAG = "TestActivity";
    private TextView mBtnStatr;
    private TextView mBtnFinish;

    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        mBtnStatr = findViewById(R.id.test_pai_shiping);
        mBtnFinish = findViewById(R.id.test_stop);
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
        setTitleName("测试界面");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toRecord();
            }
        });
        // The permission prompt is triggered during onCreate, before the buttons are looked up.
        toV();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    private void initClickListener() {
        mBtnStatr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toV();
            }
        });

        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void toV() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single Boolean here that is true only if every listed permission
        // is granted. One refusal makes it false.
        rxPermissions.request(Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
                , Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            cameraPic();
                        } else {
                            LogCatUtil.d(TAG, granted + " is denied.");
                        }
                    }
                });
    }

    private void cameraPic() {
    }

    private void toRecord() {
    }

}
