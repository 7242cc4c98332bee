/*
 * The speech-scoring service's temporary credentials, set by TAIRecordHelper.setTmpSecret.
 */
package com.solronex.media.audio.tai;

public class PrivateInfo {
    public static String secretId = "";
    public static String secretKey = "";
    public static String token = "";
}
