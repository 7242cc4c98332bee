/*
 * Extracts the scheme, host and port prefix of an http or https URL.
 */
package com.solronex.library_base.base_util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
    public static String getBaseUrl(String input) {
        String regex = "https?:\\/\\/[^\\/]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return "";
        }
    }
}
