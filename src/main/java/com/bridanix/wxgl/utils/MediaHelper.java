/*
 * Plays one audio file through a reused MediaPlayer and reports progress to a single listener.
 * prepareSound sets up the player and prepares it asynchronously, and the platform callbacks post
 * messages to a private Handler that updates PLAY_STATE and calls the listener. PLAY_STATE is
 * written both by the public methods and by that handler. While playing, a PLAY message re-posts
 * itself every second, so progress reports keep coming until a pause, stop or release removes it.
 * After playback completes, start prepares the same file again through reStart. Call prepareSound
 * first and onDestroy last.
 */
package com.bridanix.wxgl.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaHelper {

    /**
     * Each constant serves both as a Handler message code and as a PLAY_STATE value handed to the
     * listener as its status.
     */
    public static final int MEDIA_HELPER_PAUSE = 0x01;
    public static final int MEDIA_HELPER_STOP = 0x02;
    public static final int MEDIA_HELPER_PLAY = 0x00;
    public static final int MEDIA_HELPER_PREPARE = 0x03;
    public static final int MEDIA_HELPER_PREPARE_COMPLETE = 0x04;
    
    private MediaPlayer mPlayer;
    private MediaHelperHandler mMediaHelperHandler;
    private onPlayProgressListener onPlayProgressListener;
    private String mFilePath;
    /**
     * Starts as MEDIA_HELPER_PREPARE; start() checks it for MEDIA_HELPER_STOP to decide whether
     * the player must be prepared again.
     */
    private int PLAY_STATE = MEDIA_HELPER_PREPARE;


    /**
     * Times come from MediaPlayer in milliseconds; status is the PLAY_STATE value at the moment
     * the handler ran.
     */
    public interface onPlayProgressListener{
        void onPlayCallBack(int currentTime, int duration, int status);
    }


    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so that thread must
     * have one, and every listener callback arrives on it.
     */
    public MediaHelper(){
        mMediaHelperHandler = new MediaHelperHandler(this);
    }

    public int getPlayState(){
        return PLAY_STATE;
    }

    public void prepareSound(String filePath, onPlayProgressListener onPlayProgressListener){
        LogCatUtil.w("MediaHelper", "prepareSound filePath: " + filePath);
        // A null or empty path returns at once, leaving the previous path, listener and player
        // untouched.
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        mFilePath = filePath;
        this.onPlayProgressListener = onPlayProgressListener;

        
        // The player is reused after reset() so repeated calls do not pile up players; after
        // release() the field is null and a new one is made.
        if(mPlayer == null){
            mPlayer = new MediaPlayer();
        }else{
            mPlayer.reset();
        }

        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Returning false from onError lets MediaPlayer go on to call the completion listener,
        // which posts a STOP message.
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //出现了错误
                mPlayer.reset();
                return false;
            }
        });

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogCatUtil.d("MediaHelper", "setOnCompletionListener....播放完");
                mMediaHelperHandler.sendMessage(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_STOP));
            }
        });

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //准备完成
                LogCatUtil.d("MediaHelper", "setOnPreparedListener....准备完成");
                mMediaHelperHandler.sendMessage(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PREPARE_COMPLETE));
            }
        });

        try {
            mPlayer.setDataSource(mFilePath);
            // prepareAsync returns at once; readiness reaches the listener later as the
            // PREPARE_COMPLETE status posted by the prepared listener.
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            LogCatUtil.e("MediaHelper", "prepareSound 2: 读取文件异常"+e.getMessage());
            // release() clears every pending message first, so the PREPARE message is posted after
            // it and survives; its handler reports 0, 0 because the player is gone.
            release();
            mMediaHelperHandler.sendMessage(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PREPARE));
        } catch (IOException e) {
            LogCatUtil.e("MediaHelper", "prepareSound 2: 读取文件异常"+e.getMessage());
            release();
            mMediaHelperHandler.sendMessage(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PREPARE));
        }

    }

    public void start(){
        // Does nothing while already playing or before any player exists.
        if(mPlayer != null && !mPlayer.isPlaying()){
            // STOP is set by the handler when playback ends, and a completed player has to be
            // prepared again, which reStart does.
            if(PLAY_STATE == MEDIA_HELPER_STOP){
                reStart();
            }else{
                mPlayer.start();
                PLAY_STATE = MEDIA_HELPER_PLAY;
                // The first progress report comes after 1200 ms and the handler then repeats every
                // 1000 ms: for a start at t=0, reports come near 1200, 2200 and 3200 ms.
                mMediaHelperHandler.sendMessageDelayed(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PLAY), 1200);
            }
        }
    }

    public void reStart(){
        // Repeats the setup of prepareSound on the same file, except that the prepared listener
        // starts playback itself and the first report comes after 100 ms; mPlayer must be
        // non-null, which start() checks before calling.
        mPlayer.reset();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //出现了错误
                mPlayer.reset();
                return false;
            }
        });

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogCatUtil.d("MediaHelper", "setOnCompletionListener 2....播放完");
                mMediaHelperHandler.sendMessage(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_STOP));
            }
        });

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //准备完成
                LogCatUtil.d("MediaHelper", "setOnPreparedListener 2 ....准备完成 开始播放");
                mPlayer.start();
                PLAY_STATE = MEDIA_HELPER_PLAY;
                mMediaHelperHandler.sendMessageDelayed(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PLAY), 100);
            }
        });

        // Failures here are only logged: PLAY_STATE stays STOP and the listener is not told.
        try {
            mPlayer.setDataSource(mFilePath);
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            LogCatUtil.e("MediaHelper", "prepareSound 2: 读取文件异常"+e.getMessage());
        } catch (IOException e) {
            LogCatUtil.e("MediaHelper", "prepareSound 2: 读取文件异常"+e.getMessage());
        }
    }

    public void pause(){
        if(mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            PLAY_STATE = MEDIA_HELPER_PAUSE;
            // Dropping the queued tick keeps any PLAY report from following the pause; the PAUSE
            // message then reports the paused position.
            mMediaHelperHandler.removeMessages(MEDIA_HELPER_PLAY);
            mMediaHelperHandler.sendMessage(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PAUSE));
        }
    }

    public void resume(){
        // Only a paused player is resumed; the PLAY message goes out without delay, so the tick
        // loop restarts with an immediate report.
        if(mPlayer != null && PLAY_STATE == MEDIA_HELPER_PAUSE) {
            mPlayer.start();
            PLAY_STATE = MEDIA_HELPER_PLAY;
            mMediaHelperHandler.sendMessage(mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PLAY));
        }
    }

    /**
     * Frees the player and drops every queued message but keeps the handler, the file path and
     * PLAY_STATE, so prepareSound can build a new player afterwards.
     */
    public void release(){
        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mMediaHelperHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Unlike release(), this also drops the handler, and no method creates it again, so this must
     * be the last call on the instance.
     */
    public void onDestroy(){
        if (mPlayer != null) {
            if(mPlayer.isPlaying()){
                mPlayer.stop();
            }
            mPlayer.release();
        }
        mPlayer = null;

        if(mMediaHelperHandler != null){
            mMediaHelperHandler.removeCallbacksAndMessages(null);
            mMediaHelperHandler = null;
        }
    }


    /**
     * Holds the helper only through a WeakReference, so queued messages do not keep it reachable,
     * and reads its private fields directly because it is nested.
     */
    private static class MediaHelperHandler extends Handler {

        private final WeakReference<MediaHelper> mMediaHelper;

        public MediaHelperHandler(MediaHelper mediaHelper){
            mMediaHelper = new WeakReference<>(mediaHelper);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MediaHelper mediaHelper = mMediaHelper.get();
            switch (msg.what){
                case MEDIA_HELPER_PAUSE:
                    LogCatUtil.w("MediaHelper", "handleMessage: 暂停");
                    mediaHelper.onPlayProgressListener.onPlayCallBack(mediaHelper.mPlayer.getCurrentPosition(), mediaHelper.mPlayer.getDuration(), mediaHelper.PLAY_STATE);
                    break;
                case MEDIA_HELPER_STOP:
                    // Reached from the completion listener, including after onError returns false;
                    // removing queued PLAY messages ends the tick loop.
                    mediaHelper.PLAY_STATE = MEDIA_HELPER_STOP;
                    LogCatUtil.w("MediaHelper", "handleMessage: 停止");
                    if(mediaHelper.mMediaHelperHandler.hasMessages(MEDIA_HELPER_PLAY)){
                        mediaHelper.mMediaHelperHandler.removeMessages(MEDIA_HELPER_PLAY);
                    }
                    mediaHelper.onPlayProgressListener.onPlayCallBack(mediaHelper.mPlayer.getCurrentPosition(), mediaHelper.mPlayer.getDuration(), mediaHelper.PLAY_STATE);
                    break;
                case MEDIA_HELPER_PLAY:
                    LogCatUtil.w("MediaHelper", "handleMessage: 播放");
                    // The state check ends the loop if PLAY_STATE changed while a tick was queued;
                    // otherwise the tick re-posts itself every 1000 ms.
                    if(mediaHelper.PLAY_STATE == MEDIA_HELPER_PLAY){
                        mediaHelper.onPlayProgressListener.onPlayCallBack(mediaHelper.mPlayer.getCurrentPosition(), mediaHelper.mPlayer.getDuration(), mediaHelper.PLAY_STATE);
                        mediaHelper.mMediaHelperHandler.sendMessageDelayed(mediaHelper.mMediaHelperHandler.obtainMessage(MEDIA_HELPER_PLAY), 1000);
                    }
                    break;
                case MEDIA_HELPER_PREPARE:
                    mediaHelper.PLAY_STATE = MEDIA_HELPER_PREPARE;
                    LogCatUtil.w("MediaHelper", "onPlayProgressListener: 准备");
                    // The player was released on this path, so position and duration are both
                    // reported as 0.
                    mediaHelper.onPlayProgressListener.onPlayCallBack(0, 0, mediaHelper.PLAY_STATE);
                    break;
                case MEDIA_HELPER_PREPARE_COMPLETE:
                    mediaHelper.PLAY_STATE = MEDIA_HELPER_PREPARE_COMPLETE;
                    LogCatUtil.w("MediaHelper", "onPlayProgressListener: 准备完成");
                    // Duration is known once prepared; position is reported as 0 because playback
                    // has not started.
                    mediaHelper.onPlayProgressListener.onPlayCallBack(0, mediaHelper.mPlayer.getDuration(), mediaHelper.PLAY_STATE);
                    break;
            }
        }
    }
}
