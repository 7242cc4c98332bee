/*
 * Holds temporary credentials. setTmpSecret writes them into the static PrivateInfo fields and
 * into shared preferences, and checkSecretInvalid compares the stored expiry value with the
 * current clock. filterPunctuation reduces reference text to single-spaced words, and
 * decoderBase64File writes base64-decoded bytes to a file. getInstance returns one shared
 * instance.
 */
package com.solronex.media.audio.helper;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Base64;

import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.media.audio.listener.RecordListener;
import com.solronex.media.audio.tai.PrivateInfo;

import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TAIRecordHelper {

    private static TAIRecordHelper sInstance;

    public static synchronized TAIRecordHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TAIRecordHelper();
        }
        return sInstance;
    }

    /**
     * Returns true only while the stored value is more than 60000 ms ahead of
     * System.currentTimeMillis(). With nothing stored, the default 0 makes it return false.
     */
    public boolean checkSecretInvalid() {
        Long invalidTime = Long.parseLong(SPUtil.get(BaseApplication.getInstance(), "TAISecretInvalidTime", 0L).toString());
        return (invalidTime - System.currentTimeMillis()) > (60 * 1000);
    }

    /**
     * Values are placed in PrivateInfo for immediate use and also persisted, but
     * checkSecretInvalid reads only the stored expiry. The startTime argument is not used.
     */
    public void setTmpSecret(String tmpSecretId, String tmpSecretKey, String sessionToken, long expiredTime, long startTime) {
        PrivateInfo.secretId = tmpSecretId;
        PrivateInfo.secretKey = tmpSecretKey;
        PrivateInfo.token = sessionToken;
        SPUtil.put(BaseApplication.getInstance(), "TAISecretId", tmpSecretId);
        SPUtil.put(BaseApplication.getInstance(), "TAISecretKey", tmpSecretKey);
        SPUtil.put(BaseApplication.getInstance(), "TAISecretToken", sessionToken);
        // The expiry is multiplied by 1,000,000 before storing, so an expiredTime of 5 is saved as
        // 5000000.
        SPUtil.put(BaseApplication.getInstance(), "TAISecretInvalidTime", expiredTime * 1000 * 1000);
    }

    public Boolean getRecordingState() {
        return false;
    }

    private String filterPunctuation(String ref) {
        if (TextUtils.isEmpty(ref)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        // \p{Punct} matches only ASCII punctuation, so an apostrophe also splits a word: "don't"
        // becomes "don t".
        Pattern p = Pattern.compile("\\p{Punct}");
        Matcher m = p.matcher(ref);
        // Each punctuation mark becomes a space, and the empty pieces from repeated spaces are
        // skipped below. For example, "Hello, world!" gives "Hello world".
        String[] words = m.replaceAll(" ").split(" ");
        for (String word : words) {
            if (!TextUtils.isEmpty(word)) {
                sb.append(word).append(" ");
            }
        }
        return sb.toString().trim();
    }

    public void startRecording(String filePath, String ref, String refTemplate, int evalMode, int textMode,
                               boolean stream, boolean vad, int vadInterval, int scoreTimeout, int duration,
                               float scoreCoeff, RecordListener mListener) {

    }

    private void startTAIOralEvaluation(String ref, String filePath, int evalMode, int textMode, boolean stream,
                                        boolean vad, int vadInterval, int scoreTimeout, int duration, float scoreCoeff) {

    }

    public void playRecording(final String filePath, MediaPlayer.OnCompletionListener listener) {

    }

    public void stopPlaying() {

    }

    public void stopRecording() {

    }

    public void clear() {

    }

    public int getRecordDuration() {
        return 0;
    }

    /**
     * 录音转码 base64
     */
    public String encodeBase64File(String outputFile) {
        return null;
    }

    /**
     * Same as the recording helper's version. It decodes with Base64.DEFAULT, overwrites savePath,
     * and lets any exception reach the caller.
     */
    public void decoderBase64File(String base64Code, String savePath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            out.write(buffer);
        }
    }
}
