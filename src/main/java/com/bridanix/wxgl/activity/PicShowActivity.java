/*
 * Full-screen pager over the picture strings the caller passes, each page a zoomable PhotoView
 * loaded through GlideUtil. The title shows the current index out of the total, is set once at
 * start and is updated on every page change.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.glide.GlideUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * The order's pictures ("imgList"), one a page, opened at "position"; the title counts them.
 */
public class PicShowActivity extends BaseTitleActivity implements View.OnClickListener {

    private ArrayList<String> mImgList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(this);
        // Must not be null: getCount and showIndex both read its size.
        mImgList = getIntent().getStringArrayListExtra("imgList");
        int position = getIntent().getIntExtra("position", 0);

        ViewPager viewPager = findViewById(R.id.pic_show_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView for each page, returned as the page key that isViewFromObject
                // compares against.
                PhotoView photoView = new PhotoView(container.getContext());
                GlideUtil.loadImg(PicShowActivity.this, mImgList.get(position), photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so the container holds only the
                // pages the pager keeps.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // When the target page is already current, no page-change event fires, so the title is
        // also set directly.
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Example: position 0 of 5 pictures shows 1/5.
        setTitleName((position + 1) + "/" + mImgList.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }
}
