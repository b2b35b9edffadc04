// Stand-in for the AMap map core's FileUtil (com.autonavi.base.amap.mapcore): file helpers.
package com.autonavi.base.amap.mapcore;

import java.io.File;

public final class FileUtil {
    private FileUtil() {}

    /** Deletes a file, or a folder with everything in it; false if something stayed. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete();
    }
}
