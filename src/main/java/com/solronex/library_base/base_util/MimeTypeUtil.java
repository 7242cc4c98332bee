/*
 * MIME type of a local file from its extension, for the offline web responses.
 */
package com.solronex.library_base.base_util;

import android.webkit.MimeTypeMap;

public class MimeTypeUtil {
    public static String getMimeType(String path) {
        String name = path == null ? "" : path;
        int query = name.indexOf('?');
        // The query part is cut off first, so "app.js?v=2" is read as "app.js".
        if (query >= 0) name = name.substring(0, query);
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension; for example,
        // "a/b" matches no case and ends as "application/octet-stream".
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "html": case "htm": return "text/html";
            case "js": return "application/javascript";
            case "css": return "text/css";
            case "json": return "application/json";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "svg": return "image/svg+xml";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
        }
        // Any other extension goes to the platform's table, and one it doesn't know ends as
        // "application/octet-stream".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "application/octet-stream" : type;
    }
}
