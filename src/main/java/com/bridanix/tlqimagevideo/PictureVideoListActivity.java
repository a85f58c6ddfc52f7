/*
 * Lets the user choose one local image or video from a three-column grid and returns it to the
 * caller. The "type_video_image" extra sets the mode: 2 for images and 3 for videos, with 2 as the
 * default. The mode picks the title and which LocalMediaLoader query runs. Each query runs on an
 * io thread, and the results arrive on the main thread. There they replace the contents of mList,
 * which the adapter shares, and the grid is refreshed when the query completes. Pull-to-refresh
 * runs the same query again. A tap returns result code 301 with the path, or 302 with the path and
 * duration, then closes the screen.
 */
package com.bridanix.tlqimagevideo;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.systembar.SystemBarHelper;
import com.bridanix.tlqimagevideo.ben.LocalMedia;
import com.bridanix.tlqimagevideo.listener.OnItemClickListener;
import com.bridanix.tlqimagevideo.utils.LocalMediaLoader;
import com.bridanix.tlqimagevideo.utils.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PictureVideoListActivity extends AppCompatActivity {
    private static final String TAG = "PictureVideoListActivity";
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PictureVideoAdapter mAdapter;

    /**
     * Shared with mAdapter. The code only clears and refills it and never assigns a new list, so
     * the adapter keeps seeing current data.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Set in initData before the first load. The refresh and item-click handlers read it, and any
     * value other than 2 or 3 starts no load and sets no result.
     */
    private int mType;  //资源类型：2-图片，3-视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_video_list);
        //设置状态栏
        SystemBarHelper.tintStatusBar(this, getResources().getColor(R.color.white), 0);
        SystemBarHelper.setStatusBarDarkMode(this);
        // initView must run first, because initData writes to tvTitle and fills the list that the
        // adapter created in initView shows.
        initView();
        initData();
    }


    private void initView() {
        ivBack = findViewById(R.id.title_back);
        ivBack.setColorFilter(getResources().getColor(R.color.black));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = findViewById(R.id.pic_video_title);
        recyclerView = findViewById(R.id.pic_video_recyclerview);
        refreshLayout = findViewById(R.id.pic_video_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh runs the same query as the first load, chosen by mType.
                if (mType == 2) {
                    getImageList();
                } else if (mType == 3) {
                    getVideoList();
                }
            }
        });

        mAdapter = new PictureVideoAdapter(this, mList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Each cell gets 2 pixels of space on the left, right and bottom and none on top; onDraw
        // adds nothing beyond the default.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(2,0,2,2);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent();
                if (mType == 2) {
                    intent.putExtra("back_path",mList.get(which).getPath());
                    // TestActivity's result callback looks for 301 and 302 to tell an image result
                    // from a video result.
                    setResult(301,intent);
                } else if (mType == 3) {
                    intent.putExtra("back_path",mList.get(which).getPath());
                    intent.putExtra("back_duration",mList.get(which).getDuration());
                    setResult(302,intent);
                }
                // The screen closes even when mType is neither 2 nor 3, in which case no result
                // has been set, so the caller gets the default RESULT_CANCELED.
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Defaults to 2, so the screen lists images when the caller sends no type.
        mType = intent.getIntExtra("type_video_image",2);
        if (mType == 2) {
            tvTitle.setText("图片");
            getImageList();
        } else if (mType == 3) {
            tvTitle.setText("视频");
            getVideoList();
        }
    }

    /**
     * Observable.create runs the subscribe block on the io scheduler, so the MediaStore query
     * stays off the main thread. Callbacks are observed on the main thread, where onNext replaces
     * the list and onComplete redraws it. If the loader throws, RxJava sends the exception to
     * onError, and the list stays as it was.
     */
    private void getImageList() {
        // 获取所有图片
        Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> emitter) throws Exception {
                List<LocalMedia> localMediaList = LocalMediaLoader.getImageList(PictureVideoListActivity.this);
                emitter.onNext(localMediaList);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io()) //后台处理
                .observeOn(AndroidSchedulers.mainThread())//主界面处理
                .subscribe(new Observer<List>() { //结果返回
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.d(TAG, "onSubscribe...");
                    }

                    @Override
                    public void onNext(List list) {
                        LogUtils.d(TAG,"onNext...list.size()="+list.size());
                        // Clearing and then adding keeps the list instance that the adapter holds.
                        mList.clear();
                        mList.addAll(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "onError...");
                        // Both refresh and load-more indicators are stopped so that a failed
                        // reload does not leave the spinner running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d(TAG, "onComplete...");
                        // The adapter is notified here, after onNext has already swapped in the
                        // new items, and finishRefresh(true) marks the refresh as a success.
                        refreshLayout.finishRefresh(true);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Same flow as getImageList, but it queries videos, whose durations the adapter shows and the
     * click handler returns.
     */
    private void getVideoList() {
        // 获取所有视频
        Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> emitter) throws Exception {
                // Runs on the io thread, like the image query.
                List<LocalMedia> localMediaList = LocalMediaLoader.getVideoList(PictureVideoListActivity.this);
                emitter.onNext(localMediaList);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io()) //后台处理
                .observeOn(AndroidSchedulers.mainThread())//主界面处理
                .subscribe(new Observer<List>() { //结果返回
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.d(TAG, "onSubscribe...");
                    }

                    @Override
                    public void onNext(List list) {
                        LogUtils.d(TAG,"onNext...list.size()="+list.size());
                        mList.clear();
                        mList.addAll(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "onError...");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d(TAG, "onComplete...");
                        refreshLayout.finishRefresh(true);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
