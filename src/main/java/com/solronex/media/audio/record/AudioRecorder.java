/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a file under the external cache
 * directory, then converts it to WAV. createDefaultAudio must run first to build the AudioRecord
 * and the file names. startRecord then begins capture and a background thread that copies audio
 * into the PCM file while status is STATUS_START. pauseRecord or stopRecord change that status,
 * which ends the copy loop; stopRecord's release runs the WAV conversion on another thread and
 * reports the WAV path or an error to the RecordStreamListener. The listener variant of
 * startRecord also schedules a one-second tick that stops recording about five seconds after
 * start.
 */
package com.solronex.media.audio.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solronex.library_base.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音
 */
public class AudioRecorder {
    //音源：麦克风
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    //采样率：8K-16K-44.1K
    private static final int AUDIO_SAMPLE_RATE = 16_000;
    //声道
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    //编码
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Set from AudioRecord.getMinBufferSize in createDefaultAudio; it sizes both the AudioRecord
     * and each read in writeDataToFile.
     */
    private int bufferSizeInBytes = 0;//缓存大小
    //录音对象
    private AudioRecord audioRecord;
    // 录音的状态
    private volatile Status status = Status.STATUS_NO_READY;
    //获取外部缓存目录
    private String rootPath = BaseApplication.getInstance().getExternalCacheDir().getAbsolutePath();
    //录音文件目录及pcm、wav文件名称
    private String recordDirPath = "";
    /**
     * createDefaultAudio overwrites these defaults; every file path is built as rootPath +
     * recordDirPath + name.
     */
    private String recordName = "/record.pcm";
    private String recordWavName = "/record.wav";

    /**
     * Posts a tick each second while a listener-started recording runs; stopRecord or a new
     * startRecord(listener) cancels and clears it.
     */
    private Timer recordTimer;
    /**
     * Receives the WAV result from makePCMFileToWAVFile; only startRecord(listener) assigns it, so
     * it keeps its last value across recordings.
     */
    private RecordStreamListener listener;

    /**
     * 录音对象的状态
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP
    }

    /**
     * Built with the no-argument Handler constructor, so ticks run on the looper of the thread
     * that first created the singleton. Each tick increments waitTime; ticks arrive at 0, 1, 2, 3,
     * 4 and 5 seconds, so the sixth makes waitTime 6 and calls stopRecord about five seconds after
     * start.
     */
    private Handler _handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                waitTime++;
                if (waitTime > 5){
                    //正常结束
                    stopRecord();
                }
            }
        }
    };



    private static AudioRecorder audioRecorder;

    private AudioRecorder() {}

    /**
     * Lazily creates the single shared instance; the constructor is private, so every caller
     * shares one recorder, its file names and its state.
     */
    public static AudioRecorder getInstance(){
        if (audioRecorder == null){
            audioRecorder = new AudioRecorder();
        }
        return audioRecorder;
    }

    /**
     * 创建录音对象：wav格式
     */
    public void createDefaultAudio(String audioPath){
        // audioPath must contain a slash, or lastIndexOf returns -1 and substring throws. For
        // "/rec/a1" the names become "/a1.pcm" and "/a1.wav" and the directory becomes "/rec/",
        // all later joined under rootPath.
        this.recordName = audioPath.substring(audioPath.lastIndexOf("/")) + ".pcm";
        this.recordDirPath = audioPath.substring(0,audioPath.lastIndexOf("/") + 1);
        this.recordWavName = audioPath.substring(audioPath.lastIndexOf("/")) + ".wav";

        // 获得缓冲区字节大小
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                AUDIO_CHANNEL, AUDIO_ENCODING);
        // Built fresh on every call; release and cancel null it, so this method must run again
        // before each new recording.
        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE,
                AUDIO_CHANNEL, AUDIO_ENCODING, bufferSizeInBytes);
        status = Status.STATUS_READY;
    }

    /**
     * Counts timer ticks since startRecord(listener); stopRecord resets it when it cancels the
     * timer.
     */
    private int waitTime = 0;

    /**
     * 开始录音
     */
    public void startRecord(RecordStreamListener listener){
        // Stored before the state checks, so it is kept even when a check throws.
        this.listener = listener;
        // STATUS_NO_READY means createDefaultAudio has not run since the last release or cancel.
        if (status == Status.STATUS_NO_READY) {
            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
        }
        if (status == Status.STATUS_START){
            throw new IllegalStateException("正在录音");
        }
        Log.d(AudioRecorder.class.getSimpleName(),"===startRecord==="+audioRecord.getState());
        // Capture starts here, but status becomes STATUS_START only once the writer thread runs.
        audioRecord.startRecording();
        // Reading blocks, so the copy loop runs off the calling thread until status changes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //将录音状态设置成正在录音状态
                writeDataToFile();
            }
        }).start();

        // Cancels a timer left by an earlier start, so only one tick source drives waitTime.
        if (recordTimer != null){
            recordTimer.cancel();
            recordTimer = null;
        }
        recordTimer = new Timer();
        // First tick immediately, then every 1000 ms.
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                _handler.sendEmptyMessage(1);
            }
        },0,1_000);
        // Reset after scheduling; ticks are handled on the handler's looper, so when called on
        // that thread the reset happens before the first increment.
        waitTime = 0;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // Same checks and capture as the listener variant, but with no auto-stop timer and without
        // changing the stored listener.
        if (status == Status.STATUS_NO_READY) {
            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
        }
        if (status == Status.STATUS_START){
            throw new IllegalStateException("正在录音");
        }
        Log.d(AudioRecorder.class.getSimpleName(),"===startRecord==="+audioRecord.getState());
        audioRecord.startRecording();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //将录音状态设置成正在录音状态
                writeDataToFile();
            }
        }).start();
    }

    /**
     * 暂停录音
     */
    public void pauseRecord(){
        Log.d(AudioRecorder.class.getSimpleName(),"===pauseRecord===");
        if (status != Status.STATUS_START) {
            throw new IllegalStateException("没有在录音");
        } else {
            // Stopping the AudioRecord and leaving STATUS_START makes the writer loop exit and
            // close the PCM file; starting again appends to that file.
            audioRecord.stop();
            status = Status.STATUS_PAUSE;
        }
    }

    /**
     * 录音停止
     */
    public synchronized void stopRecord(){
        // Cancel the auto-stop timer first so no further ticks are scheduled.
        if (recordTimer != null){
            recordTimer.cancel();
            recordTimer = null;
            waitTime = 0;
        }
        // If capture never started there is no writer loop to end, so only release runs.
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            release();
        } else {
            audioRecord.stop();
            // Leaving STATUS_START ends the copy loop in writeDataToFile.
            status = Status.STATUS_STOP;
            release();
        }
    }

    /**
     * 释放
     */
    public void release() {
        Log.d(AudioRecorder.class.getSimpleName(),"===release===");
        // Conversion starts on its own thread before the recorder is released, and runs even when
        // recording never started.
        makePCMFileToWAVFile(listener);
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        // Back to STATUS_NO_READY, so createDefaultAudio is required before the next startRecord.
        status = Status.STATUS_NO_READY;
    }

    /**
     * Discards the recorder like release but skips WAV conversion, so the listener gets no
     * callback.
     */
    public void cancel() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;
    }

    /**
     * 将数据写入文件
     */
    private void writeDataToFile() {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] buffer = new byte[bufferSizeInBytes];
        // The recorder this writer reads; release may null the field while the loop runs.
        AudioRecord record = audioRecord;
        // Stays null if the file cannot be opened; the loop below then still reads audio but
        // writes nothing.
        FileOutputStream fos = null;
        try {
            File file = new File(rootPath + recordDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // An existing PCM file is deleted, so each new recording begins a new file; a start
            // after pauseRecord appends to the paused recording's file.
            File audioRecorderFile = new File(rootPath + recordDirPath + recordName);
            if (audioRecorderFile.exists() && status != Status.STATUS_PAUSE) {
                audioRecorderFile.delete();
            }
            fos = new FileOutputStream(audioRecorderFile, true);

        } catch (IllegalStateException e) {
            Log.e(AudioRecorder.class.getSimpleName(), e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            Log.e(AudioRecorder.class.getSimpleName(), e.getMessage());
        }
        // Set here, after the file is ready, so the loop condition holds until pause or stop
        // changes it; a stopRecord that ran first has left STATUS_NO_READY, and the loop is
        // skipped.
        synchronized (this) {
            if (status == Status.STATUS_READY || status == Status.STATUS_PAUSE) {
                status = Status.STATUS_START;
            }
        }
        // 循环读取数据，写到输出流中
        while (status == Status.STATUS_START) {
            // 只要还在录音状态
            int read = record.read(buffer, 0, bufferSizeInBytes);
            // Reads returning an error code or nothing are skipped; any other result writes the
            // bytes read.
            if (read > 0) {
                try {
                    if (fos != null) {
                        fos.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    Log.e(AudioRecorder.class.getSimpleName(), e.getMessage());
                }
            }
        }
        if (fos != null) {
            try {
                fos.close();// 关闭写入流
            } catch (IOException e) {
                Log.e(AudioRecorder.class.getSimpleName(), e.getMessage());
            }
        }
    }

    /**
     * 将pcm合并加上44位wav头，输出wav文件
     */
    private void makePCMFileToWAVFile(RecordStreamListener listener){
        //合并成单个wav文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The boolean from PcmToWav decides which callback fires; both callbacks run on
                // this background thread, not on the caller's thread.
                if (PcmToWav.makePCMFileToWAVFile(rootPath + recordDirPath + recordName,rootPath + recordDirPath + recordWavName,true)){
                    if (listener != null) {
                        listener.onComplete(rootPath + recordDirPath + recordWavName);
                    }
                }else{
                    if (listener != null) {
                        listener.onError();
                    }
                    Log.e(AudioRecorder.class.getSimpleName(), "makePCMFileToWAVFile fail");
                }
            }
        }).start();
    }

    /**
     * 获取录音对象的状态
     */
    public Status getStatus() {
        return status;
    }

    /**
     * The same WAV path later passed to onComplete; it is meaningful once createDefaultAudio has
     * set the names.
     */
    public String getOutPutPath(){
        return rootPath + recordDirPath + recordWavName;
    }

}
