/*
 * Extracts a zip archive bundled in the app's assets into a directory, entry by entry. The
 * optional callback gets onProgress once per entry and onFinish after the last one.
 * getTotalFilesInZip reads the same asset in a separate pass and returns the same entry count,
 * directories included, so it matches the number of onProgress calls from a complete extraction.
 */
package com.solronex.library_base.base_util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    public static final String TAG = "LZD";

    /**
     * IOExceptions are caught and logged here, and in that case onFinish is not called.
     */
    public static void unZipFromAssets(Context context,String fileName,String decompressionDir, ZipCallBack callBack) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            ZipInputStream inZip = new ZipInputStream(inputStream);
            ZipEntry zipEntry = inZip.getNextEntry();
            int i=0;
            while (zipEntry != null) {
                // The target directory is checked and created if missing on every entry.
                File file = new File(decompressionDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                if (zipEntry.isDirectory()) {
                    // Removes the trailing '/' from the directory entry name, so "img/" becomes
                    // "img". mkdirs also creates missing parents.
                    String unzipFilePath = zipEntry.getName().substring(0, zipEntry.getName().length() - 1);
                    File f = new File(decompressionDir + File.separator + unzipFilePath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } else {
                    File entryFile = new File(decompressionDir + File.separator + zipEntry.getName());
                    // A file that already exists is left unchanged. Its compressed data is skipped
                    // when getNextEntry moves past the unread entry.
                    if (!entryFile.exists()) {
                        // Archives need not list a file's folders as entries of their own
                        entryFile.getParentFile().mkdirs();
                        entryFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(entryFile);
                        int len;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, which ends the copy for
                        // this file only.
                        while ((len = inZip.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                    }
                }
                // The next entry is fetched before onProgress, so the callback reports completion
                // of the entry just handled.
                zipEntry = inZip.getNextEntry();
                if (callBack != null) {
                    callBack.onProgress();
                }
                i++;
                LogUtil.show("实际解压文件数量: " + i);
            }
            inZip.close();
            if (callBack != null) {
                callBack.onFinish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.show("unZipFromAssets: " + e.getMessage());
        }
    }

    /**
     * Unlike unZipFromAssets, this method passes IOException to the caller.
     */
    public static int getTotalFilesInZip(Context context, String zipAssetName) throws IOException {
        InputStream inputStream = context.getAssets().open(zipAssetName);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        int totalEntries = 0;
        while (zipInputStream.getNextEntry() != null) {
            totalEntries++;
            // Skips the entry's data without reading it, because only the number of entries is
            // needed.
            zipInputStream.closeEntry();
        }
        zipInputStream.close();
        return totalEntries;
    }


    public interface ZipCallBack{
        void onProgress();
        void onFinish();
    }


}
