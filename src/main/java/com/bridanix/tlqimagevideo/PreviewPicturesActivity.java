/*
 * Shows one image full screen in a zoomable PhotoView, loaded with Glide from the path in the
 * "intent_path" extra; the back arrow closes the screen.
 */
package com.bridanix.tlqimagevideo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.flyco.systembar.SystemBarHelper;

import uk.co.senab.photoview.PhotoView;

public class PreviewPicturesActivity extends AppCompatActivity {

    private PhotoView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pictures);
        //设置状态栏
        SystemBarHelper.tintStatusBar(this, getResources().getColor(R.color.white), 0);
        SystemBarHelper.setStatusBarDarkMode(this);
        initView();
        // initView must come first, because initData loads into ivImage.
        initData();
    }

    void initView() {
        ImageView ivBack = findViewById(R.id.title_back);
        ivBack.setColorFilter(getResources().getColor(R.color.black));
        ivBack.setOnClickListener((v)-> finish());
        ivImage = findViewById(R.id.preview_pic_iv);
    }

    void initData() {
        Intent intent = getIntent();
        // TestActivity passes its mPicPath here, which is still null until an image has been
        // picked from the list screen.
        String path = intent.getStringExtra("intent_path");
        Glide.with(this).load(path).into(ivImage);
    }
}
