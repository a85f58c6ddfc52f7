/*
 * Plays the video whose path arrives in the "video_path" intent extra, in a VideoView with a
 * MediaController. When the network is available, a cancelable progress dialog is shown at
 * creation and closed on prepare, error, pause or stop. Each resume reloads the path and starts
 * playback, then seeks back to the position saved in onPause, since pausing stops playback. A play
 * image is shown when playback completes and hidden once rendering starts or when it is tapped.
 */
package com.bridanix.wxgl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.view.MyProgressDialog;

/**
 * 视频播放类
 */

public class VideoShowActivity extends BaseTitleActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    private static final String TAG = "VideoShowActivity";

    private MediaController mMediaController;
    private VideoView mVideoView;
    private Activity mActivity;
    private ImageView iv_play;
    /**
     * -1 means no saved position; onResume seeks only when the value is zero or more.
     */
    private int mPositionWhenPaused = -1;
    /**
     * Replaced in initView by the intent extra, which is null if the extra is absent.
     */
    private String video_path = "";// 播放路径

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitleName("视频");
        ivBack.setOnClickListener(this);
        video_path = getIntent().getStringExtra("video_path");

        mVideoView = findViewById(R.id.video_view);
        iv_play = findViewById(R.id.video_play);
        mMediaController = new MediaController(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setMediaController(mMediaController);
        iv_play.setOnClickListener(this);

        mActivity = this;

        if (NetworkUtils.isNetworkAvailable(this)) {
            MyProgressDialog.showLoading(mActivity, "");
            //设置是否点击外侧和点击返回按钮的时候关闭对话框 true：可以
            MyProgressDialog.setCancelable(true);
        }
    }

    @Override
    public void onPause() {
        // The position is read before stopPlayback, which releases the player and would lose it.
        if (mVideoView != null) {
            mPositionWhenPaused = mVideoView.getCurrentPosition();
            mVideoView.stopPlayback();
        }
        MyProgressDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears these references after destruction; the null checks in onPause, onResume and
        // onCompletion guard against them.
        mActivity = null;
        mMediaController = null;
        mVideoView = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyProgressDialog.dismiss();
    }

    @Override
    public void onResume() {
        // The path is set again on every resume because onPause calls stopPlayback, which releases
        // the player.
        if (mVideoView != null) {
            mVideoView.setVideoPath(video_path);
            mVideoView.start();
        }
        // Seek after the video path was reloaded, then clear the flag so the seek happens only
        // once.
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MyProgressDialog.dismiss();
        // Returning false lets VideoView continue its own error handling after the dialog is
        // closed.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shows the play image again so that a tap can restart playback.
        if (iv_play != null) {
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Audio service lookups go to the application context, so the audio manager VideoView
        // obtains is not bound to this activity; other services come from the base context.
        Context ctx = new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(ctx);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        MyProgressDialog.dismiss();
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The overlay is hidden and the background cleared only when the first frame
                // renders; returning true marks that event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { //播放器开始渲染
                    iv_play.setVisibility(View.INVISIBLE);
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.video_play:
                // Starts playback and hides the play image, which onCompletion had made visible.
                mVideoView.start();
                iv_play.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
