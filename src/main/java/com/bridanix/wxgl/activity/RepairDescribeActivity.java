/*
 * Lets the user write a text description of a repair problem and attach one voice clip of up to 60
 * seconds, then returns both to the calling screen as an activity result. The play button drives a
 * state machine whose state, mVoiceStatus, is set by the singleton MediaRecorderHelper through
 * onMediaStatus. Each state change goes to updateVoicePlayUi, which redraws the controls and,
 * while recording or playing, starts a one-second Handler tick that advances recordTime or
 * playTime and the progress bar. Recording first asks for audio and storage permissions, and
 * requestSave returns the clip path, its length and the text. Leaving the screen stops the
 * recorder and the player, and destruction detaches this listener from the helper.
 */
package com.bridanix.wxgl.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.MediaRecorderHelper;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.numberprogress.NumberProgressBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 提交问题描述界面
 */
public class RepairDescribeActivity extends BaseTitleActivity implements MediaRecorderHelper.OnMediaStatusListener {

    /**
     * Result code passed to setResult when the description is saved.
     */
    public static final int REQUEST_RESULT = 200;
    private static final String TAG = "RepairDescribeActivity";

    /**
     * Message ids for the one-second recording and playback ticks posted to mHandler.
     */
    private static final int TYPE_RECORD = 110;
    private static final int TYPE_PLAY = 111;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.describe_content)
    EditText describeContent;
    @BindView(R.id.describe_voice_total_time)
    TextView describeVoiceTotalTime;
    @BindView(R.id.describe_voice_time_start)
    TextView describeVoiceTimeStart;
    @BindView(R.id.describe_voice_progressBar)
    NumberProgressBar describeVoiceProgressBar;
    @BindView(R.id.describe_voice_time_end)
    TextView describeVoiceTimeEnd;
    @BindView(R.id.describe_voice_play)
    ImageView describeVoicePlay;
    @BindView(R.id.describe_voice_delete)
    ImageView ivDelete;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_sure)
    TextView titleSure;


    /**
     * Empty means there is no clip. It is set by initData or startRecordVoice, and cleared when
     * the state returns to VOICE_0 or recording fails to start.
     */
    private String mVoicePath = "";
    /**
     * Mirrors the helper's state. VOICE_0 is the initial state, and the UI branches treat 1 as
     * recording, 2 as recorded, 3 as playing, 4 as paused and 5 as playback done.
     */
    private MediaRecorderHelper.VoiceStatus mVoiceStatus = MediaRecorderHelper.VoiceStatus.VOICE_0;
    /**
     * Seconds counted by the recording tick. The recorder is stopped when this reaches 60, and the
     * value is also the clip length that requestSave returns.
     */
    private int recordTime = 0;
    private int playTime = 0;

    private RxPermissions mRxPermissions;
    /**
     * Time of the last counted tick. It starts at 0, so the first tick always counts.
     */
    private long mCurrentTime;

    /**
     * A message counts one second only while its matching state is still active, so a tick that
     * arrives after recording or playback ends is dropped and its chain stops. A tick that comes
     * less than 200 ms after the last counted one is ignored and not re-posted. When
     * updateVoicePlayUi posts a second chain on top of a running one, the extra chain therefore
     * dies instead of doubling the count.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == TYPE_RECORD && mVoiceStatus == MediaRecorderHelper.VoiceStatus.VOICE_1) {
                if (System.currentTimeMillis() - mCurrentTime > 200) {
                    mCurrentTime = System.currentTimeMillis();
                    recordTime++;
                    // Shows the seconds left; for example, recordTime 15 gives 00:45.
                    describeVoiceTimeEnd.setText("00:" + (60 - recordTime));
                    describeVoiceTotalTime.setText("正在录音中：" + recordTime + "秒");
                    describeVoiceProgressBar.setProgress(recordTime);

                    // At 60 seconds the recorder is stopped. The tick is still re-posted, but the
                    // next one is ignored once the helper reports a state other than VOICE_1.
                    if (recordTime >= 60) {
                        MediaRecorderHelper.getInstance().stopMediaRecorder();
                    }
                    mHandler.sendEmptyMessageDelayed(TYPE_RECORD, 1000);
                }

                LogCatUtil.d(TAG, "recordTime = " + recordTime);
            } else if (message.what == TYPE_PLAY && mVoiceStatus == MediaRecorderHelper.VoiceStatus.VOICE_3) {
                if (System.currentTimeMillis() - mCurrentTime > 200) {
                    mCurrentTime = System.currentTimeMillis();
                    playTime++;
                    // Pads single digits, so playTime 7 shows 00:07 and 12 shows 00:12.
                    if (playTime > 9) {
                        describeVoiceTimeStart.setText("00:" + playTime);
                    } else {
                        describeVoiceTimeStart.setText("00:0" + playTime);
                    }
                    describeVoiceProgressBar.setProgress(playTime);
                    mHandler.sendEmptyMessageDelayed(TYPE_PLAY, 1000);
                }

                LogCatUtil.d(TAG, "playTime = " + playTime);
            }
            // Returning false lets the Handler go on to its own handleMessage as well.
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView must run after bind because it uses the bound views.
        initView();
        initData();
    }

    private void initView() {
        titleName.setText("问题描述");
        titleSure.setText("保存");
        titleSure.setTextColor(getResources().getColor(R.color.red));
        // A recording lasts at most 60 one-second ticks, so the bar's scale is seconds.
        describeVoiceProgressBar.setMax(60);
    }

    private void initData() {
        String describe = getIntent().getStringExtra("content");
        // Read under the key requestSave writes, so a caller passes the saved path back as it got it.
        mVoicePath = getIntent().getStringExtra("voicePath");
        recordTime = getIntent().getIntExtra("voiceTime", 0);
        if (!TextUtils.isEmpty(describe)) {
            describeContent.setText(describe);

        }
        // The listener is registered on the shared helper here and removed in onDestroy.
        mRxPermissions = new RxPermissions(this);
        MediaRecorderHelper.getInstance().setOnMediaStatusListener(this);
        // A path passed in means an earlier clip exists, so the screen opens in the recorded
        // state, with recordTime taken from the extra.
        if (!TextUtils.isEmpty(mVoicePath)) {
            mVoiceStatus = MediaRecorderHelper.VoiceStatus.VOICE_2;
            updateVoicePlayUi();
        }
    }


    /**
     * 播放操作
     */
    private void toDoPlayBtn() {
        // Acts only on the current state. Within this class, mVoiceStatus changes only in initData
        // and onMediaStatus, so the new state arrives through the helper's callback.
        if (MediaRecorderHelper.VoiceStatus.VOICE_0 == mVoiceStatus) {
            permissionsRecordVoice();
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_1 == mVoiceStatus) {//正在录音，则停止录音
            // A stop before the first tick counts as too short: the recorder is reset and
            // recordTime is cleared instead of keeping a 0-second clip.
            if (recordTime < 1) {
                recordTime = 0;
                MediaRecorderHelper.getInstance().resetMediaRecorder();
                ToastUtil.showShortToast(this,"录音时间不能少于1秒！");
            } else {
                MediaRecorderHelper.getInstance().stopMediaRecorder();
            }
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_2 == mVoiceStatus) {//未播放，则开始播放录音
            MediaRecorderHelper.getInstance().startMediaPlay(mVoicePath);
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_3 == mVoiceStatus) {//正在播放，则暂停
            MediaRecorderHelper.getInstance().pauseMediaPlay();
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_4 == mVoiceStatus) {//暂停播放，则继续播放
            MediaRecorderHelper.getInstance().startMediaPlay(mVoicePath);

        } else if (MediaRecorderHelper.VoiceStatus.VOICE_5 == mVoiceStatus) {//播放完成，则开始播放
            MediaRecorderHelper.getInstance().startMediaPlay(mVoicePath);
        }

        // Redraws for the state held at this point, which may still be the state from before the
        // click.
        updateVoicePlayUi();

    }

    private void doDeleteVoice() {
        LogCatUtil.e(TAG, "doDeleteVoice 删除");
        MediaRecorderHelper.getInstance().resetMediaPlay();
        // An empty path names no file, so exists() is false and nothing is deleted.
        File file = new File(mVoicePath);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * 录音权限
     */
    @SuppressLint("CheckResult")
    private void permissionsRecordVoice() {
        // request emits one Boolean that is true only if all three permissions are granted.
        // Recording starts only in that case; a denial is just logged.
        mRxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startRecordVoice();
                            LogCatUtil.d(TAG, aBoolean + " is granted.");
                        } else {
                            LogCatUtil.d(TAG, aBoolean + " is denied.");
                        }
                    }
                });
    }

    private void startRecordVoice() {
        // Recordings go into a Recorder folder under the public Music directory, which is created
        // on first use.
        mVoicePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + "/Recorder";
        LogCatUtil.d(TAG, "mVoicePath = " + mVoicePath);
        File file = new File(mVoicePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The file name is the current time in milliseconds followed by voice.mp3, so each
        // recording gets a new file.
        mVoicePath = mVoicePath + "/" + System.currentTimeMillis() + "voice.mp3";
        boolean bStart = MediaRecorderHelper.getInstance().startMediaRecorder(mVoicePath);
        // On failure the path is cleared, so the screen keeps no path to a file that was not
        // written.
        if (!bStart) {
            mVoicePath = "";
            ToastUtil.showShortToast(this,"录音失败");
        }
    }

    private void updateVoicePlayUi() {
        // The initial state also forgets the clip path and length, so a later save returns an
        // empty path and a length of 0.
        if (MediaRecorderHelper.VoiceStatus.VOICE_0 == mVoiceStatus) {//初始状态
            describeVoicePlay.setImageResource(R.mipmap.tape_icon);
            describeVoiceTotalTime.setText("语音描述");
            describeVoiceTimeEnd.setText("00:00");
            describeVoiceProgressBar.setProgress(0);
            describeVoiceProgressBar.setMax(60);
            mVoicePath = "";
            recordTime = 0;
            ivDelete.setVisibility(View.INVISIBLE);
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_1 == mVoiceStatus) {//正在录音
            describeVoicePlay.setImageResource(R.mipmap.tape_over);
            // Starts the recording tick chain; the handler re-posts it each time it counts a
            // second.
            mHandler.sendEmptyMessageDelayed(TYPE_RECORD, 1000);
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_2 == mVoiceStatus) {//录音完成
            describeVoicePlay.setImageResource(R.mipmap.tape_play);
            // Uses the same zero-padding as the play tick; for example, 8 seconds shows 00:08.
            if (recordTime > 9) {
                describeVoiceTimeEnd.setText("00:" + recordTime);
            } else {
                describeVoiceTimeEnd.setText("00:0" + recordTime);
            }
            describeVoiceTotalTime.setText("已完成录音：" + recordTime + "秒");
            describeVoiceProgressBar.setProgress(0);
            // During playback the bar's max is set to the recorded length so that playTime fills
            // it exactly. The initial state (VOICE_0) restores the 60 max for a later recording.
            describeVoiceProgressBar.setMax(recordTime);
            ivDelete.setVisibility(View.VISIBLE);
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_3 == mVoiceStatus) {//正在播放
            describeVoicePlay.setImageResource(R.mipmap.tape_stop);
            // Starts the playback tick chain. playTime keeps counting from where a pause left it,
            // because only the done state resets it.
            mHandler.sendEmptyMessageDelayed(TYPE_PLAY, 1000);
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_4 == mVoiceStatus) {//暂停播放
            describeVoicePlay.setImageResource(R.mipmap.tape_play);

        } else if (MediaRecorderHelper.VoiceStatus.VOICE_5 == mVoiceStatus) {//播放完成
            describeVoicePlay.setImageResource(R.mipmap.tape_play);
            // Resets the playback counter and display so the next playback starts from 00:00.
            playTime = 0;
            describeVoiceProgressBar.setProgress(0);
            describeVoiceTimeStart.setText("00:00");
        }
    }

    /**
     * 保存
     */
    private void requestSave() {
        // Saving during a recording is refused, so the returned length and file are complete.
        if (MediaRecorderHelper.VoiceStatus.VOICE_1 == mVoiceStatus) {//正在录音
            ToastUtil.showShortToast(this,"正在录音中...");
            return;
        }
        // The text is trimmed, so a description of only spaces is returned as empty.
        String content = describeContent.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("voiceContent", content);
        intent.putExtra("voicePath", mVoicePath);
        intent.putExtra("voiceTime", recordTime);
        setResult(REQUEST_RESULT, intent);
        finish();
    }

    @OnClick({R.id.title_back, R.id.title_sure, R.id.describe_voice_play, R.id.describe_voice_delete})
    public void onViewClicked(View view) {
        // All four clickable views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_sure:
                requestSave();
                break;
            case R.id.describe_voice_play:
                toDoPlayBtn();
                break;
            case R.id.describe_voice_delete:
                doDeleteVoice();
                break;
        }
    }


    @Override
    public void onMediaStatus(MediaRecorderHelper.VoiceStatus mediaStatus) {
        // Every state the helper reports is stored and redrawn at once.
        mVoiceStatus = mediaStatus;
        LogCatUtil.d(TAG, "onMediaStatus = " + mediaStatus);
        updateVoicePlayUi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops both when the screen is no longer visible, so no recording or playback continues
        // in the background.
        MediaRecorderHelper.getInstance().stopMediaRecorder();
        MediaRecorderHelper.getInstance().stopMediaPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first keeps the shared helper from calling back into this destroyed activity
        // when it is stopped just after.
        MediaRecorderHelper.getInstance().setOnMediaStatusListener(null);
        MediaRecorderHelper.getInstance().stopMediaRecorder();
        MediaRecorderHelper.getInstance().stopMediaPlay();

        if(mHandler != null) {
            mHandler = null;
        }

    }
}
