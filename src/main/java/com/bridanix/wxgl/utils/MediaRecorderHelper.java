/*
 * Records microphone audio to an AAC file and plays a recording back, all through one shared
 * instance from getInstance. Recording and playback use separate MediaRecorder and MediaPlayer
 * fields, each created when needed and set to null after release, so a null field means nothing of
 * that kind is active. Every outcome is reported to at most one OnMediaStatusListener as a
 * VoiceStatus value.
 */
package com.bridanix.wxgl.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.IOException;

public class MediaRecorderHelper {
    private static MediaRecorderHelper mInstance;
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    private OnMediaStatusListener mediaStatusListener;

    private MediaRecorderHelper() {
    }

    public void setOnMediaStatusListener(OnMediaStatusListener mediaStatusListener) {

        // Passing null clears the listener; a non-null listener is kept only if none is set, so
        // replacing one takes a null call first. For example, setting A then B leaves A, while
        // setting A, null, B leaves B.
        if (mediaStatusListener == null) {
            this.mediaStatusListener = mediaStatusListener;
        } else if (this.mediaStatusListener == null) {
            this.mediaStatusListener = mediaStatusListener;
        }


    }

    /**
     * Lazily creates the single instance; synchronized so two threads cannot both create one.
     */
    public static synchronized MediaRecorderHelper getInstance() {
        if (mInstance == null) {
           mInstance = new MediaRecorderHelper();
        }
        return mInstance;
    }

    /**
     * 开始录音
     */
    public boolean startMediaRecorder(String saveFileName) {
        // A new recorder is built on every call; the source is set before the output format, and
        // the format before the file and encoder, all before prepare(), as MediaRecorder requires.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setOutputFile(saveFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            // On prepare failure the listener gets VOICE_0, the recorder is freed and false is
            // returned; on success it gets VOICE_1.
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_0);
            }
           LogCatUtil.e("MediaRecorderHelper","e="+e.getMessage());
            LogCatUtil.e("MediaRecorderHelper", "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return false;
        }

        mRecorder.start();

        if (mediaStatusListener != null) {
            mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_1);
        }
        return true;
    }


    public void stopMediaRecorder() {
        if (mRecorder != null) {
            VoiceStatus status = VoiceStatus.VOICE_2;
            // stop() can throw, for example when too little audio was captured; the recorder is
            // released either way, and the listener then gets VOICE_0 instead of VOICE_2.
            try {
                mRecorder.stop();
            } catch (Exception e) {
                LogCatUtil.e("MediaRecorderHelper","stopMediaRecorder() failed");
                status = VoiceStatus.VOICE_0;
            }
            mRecorder.release();
            mRecorder = null;
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(status);
            }
        }

    }

    /**
     * Same teardown as stopMediaRecorder, but the listener always gets VOICE_0.
     */
    public void resetMediaRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                LogCatUtil.e("MediaRecorderHelper","stopMediaRecorder() failed");
            }
            mRecorder.release();
            mRecorder = null;
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_0);
            }
        }

    }


    /**
     * 播放录音
     */

    public void startMediaPlay(String saveFileName) {
        // With no player, the file is prepared synchronously and played; with an existing player,
        // for instance a paused one, playback continues and saveFileName is ignored.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(saveFileName);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At natural end the player is released and the listener gets VOICE_5.
                        stopMediaPlay();
                    }
                });
                mPlayer.prepare();
                mPlayer.start();
                if (mediaStatusListener != null) {
                    mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_3);
                }
            } catch (IOException e) {
                LogCatUtil.e("MediaRecorderHelper","播放失败");
                mPlayer.release();
                mPlayer = null;
            }
        } else {
            mPlayer.start();
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_3);
            }
        }
    }


    /**
     * 暂停播放录音
     */

    public void pauseMediaPlay(){
        if(mPlayer!=null){
            mPlayer.pause();
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_4);
            }
        }else {
            // Pausing with no player reports VOICE_5, the same status as a stopped playback.
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_5);
            }
        }
    }

    /**
     * 停止播放录音
     */

    public void stopMediaPlay(){
        if(mPlayer!=null){
            mPlayer.release();
            mPlayer=null;
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_5);
            }
        }
    }

    /**录音状态枚举
    */

    public enum VoiceStatus {
        VOICE_0,
        VOICE_1,
        VOICE_2,
        VOICE_3,
        VOICE_4,
        VOICE_5
    }

    public interface OnMediaStatusListener {
        void onMediaStatus(VoiceStatus mediaStatus);
    }

    public void resetMediaPlay(){
        if(mPlayer!=null){
            mPlayer.release();
            mPlayer=null;
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_0);
            }
        }else{
            // VOICE_0 is reported whether or not a player existed.
            if (mediaStatusListener != null) {
                mediaStatusListener.onMediaStatus(VoiceStatus.VOICE_0);
            }
        }
    }






}
