// Stand-in for the Play expansion downloader: names and locates the expansion (OBB) files and checks them.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Helpers {
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static String getSaveFilePath(Context c) {
        return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName();
    }

    public static String generateSaveFileName(Context c, String fileName) {
        return getSaveFilePath(c) + File.separator + fileName;
    }

    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File f = new File(generateSaveFileName(c, fileName));
        boolean exists = f.exists(), match = exists && f.length() == fileSize;
        boolean deleted = exists && !match && deleteFileOnMismatch && f.delete();
        Log.i("Downloader", "doesFileExist " + f + " exists=" + exists + " size=" + (exists ? f.length() : -1)
                + " expected=" + fileSize + " match=" + match + " deleted=" + deleted);
        return match;
    }
}
