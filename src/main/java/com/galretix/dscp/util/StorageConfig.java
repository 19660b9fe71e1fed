/*
 * Static storage settings: when the class loads, rootDir is set to an ETCloudForAndroid folder on
 * external storage if it is mounted, otherwise under the data directory. getRecentFileDir builds a
 * RecentFile subfolder path from it.
 */
package com.galretix.dscp.util;

import android.os.Environment;

import java.io.File;
import java.util.HashSet;

public final class StorageConfig {
    public static String rootDir = "";

    static {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; the check runs only once, so a
        // later mount or unmount does not move rootDir.
        if (Environment.getExternalStorageState().equals("mounted")) {
            rootDir = Environment.getExternalStorageDirectory() + "/ETCloudForAndroid";
        } else {
            rootDir = Environment.getDataDirectory().getAbsolutePath() + "/ETCloudForAndroid";
        }
    }

    private static String[] hiddenDirs = {"miren_browser/imagecaches"};

    private static String secureDir = "/mnt/sdcard/.android_secure";

    public static HashSet<String> ignoredFiles = new IgnoredFileSet();
    public static int sortMode = 0;
    public static int viewMode = 1;
    public static String zipMimeType = "application/zip";

    public static String getRecentFileDir() {
        String str = rootDir + "/RecentFile/";
        File f = new File(str);

        // Missing parent folders are created too; the returned path ends in "/".
        if (!f.exists()) {
            f.mkdirs();
        }
        return str;
    }
}
