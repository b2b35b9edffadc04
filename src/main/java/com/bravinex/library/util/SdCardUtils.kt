/*
 * Answers questions about external storage: whether it is mounted, its root path with or without a
 * trailing separator, public and cache directories, mounted card paths, and free space. Path
 * helpers return an empty string when storage is not mounted. Free space is availableBlocks times
 * blockSize from StatFs, so 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes. getFreeBytes
 * uses the same calculation but chooses the external or data partition from the path it is given.
 */
package com.bravinex.library.util

import android.os.Environment
import android.os.StatFs

import com.bravinex.library.ui.base.ChsApplication

import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader

fun isSdCardEnable(): Boolean {
   // Only MEDIA_MOUNTED counts, so a read-only mount reports false.
   return Environment.getExternalStorageState()  == Environment.MEDIA_MOUNTED
}

/*
 * 获取SD卡路径
 */
fun getSdCardPath(): String {
    return if (isSdCardEnable()) {
        Environment.getExternalStorageDirectory().absolutePath + File.separator
    } else {
        ""
    }
}
/**
 * 获取sd卡指定目录
 * */
fun getSdCardPublic(type: String = Environment.DIRECTORY_PICTURES):String{
    // Does not check the mount state; the result always ends with a separator.
    return Environment.getExternalStoragePublicDirectory(type).absolutePath+File.separator
}
/**
 * 获取SD卡路径（不带分隔符）
 */
fun getSdCardGPath(): String {
    var path = ""
    if (isSdCardEnable()) {
        path = Environment.getExternalStorageDirectory().toString()
    }
    return path
}
/*
 * 获取SD卡的可用空间大小
 */
fun getDdCardAllSize(): Long {
    if (isSdCardEnable()) {
        val stat =  StatFs(getSdCardPath())
        val availableBlocks = stat.availableBlocks.toLong()
        val blockSize = stat.blockSize.toLong()
        return availableBlocks * blockSize
    }
    // Returns 0 when storage is not mounted, the same value a full card gives.
    return 0
}

/**
 * 获取系统存储路径
 */
fun getRootDirectoryPath(): String {
    return Environment.getRootDirectory().absolutePath
}


/**
 * 获取缓存目录
 */
fun getDiskCacheDir(): String? {
    try {
        // Internal cacheDir is used only when storage is both unmounted and removable. Otherwise
        // externalCacheDir is used, and a null from it returns null, while an exception returns an
        // empty string.
        return if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
            && Environment.isExternalStorageRemovable()
        ) {
            //如果SD卡未挂载且是可移除的就调用getCacheDir()方法来获取缓存路径
            ChsApplication.instance.cacheDir.path
        } else {
            ChsApplication.instance.externalCacheDir?.path
        }
    } catch (e: Exception) {
        return ""
    }

}

/**
 * 获取SD卡目录
 * @return List(String)
 */
fun getAllSDCardPath(): List<String> {
    val sdList = mutableListOf<String>()
    try {
        // Scans each line of the mount command's output. On lines mentioning extSdCard or fuse,
        // the second space-separated field is taken as the mount point and kept only if it is an
        // existing directory. For example, "/dev/fuse /storage/emulated fuse rw 0 0" yields
        // "/storage/emulated"; the same path can be added more than once.
        val processPath: InputStream = Runtime.getRuntime().exec("mount").inputStream
        val isr = InputStreamReader(processPath)
        val br = BufferedReader(isr)
        var line: String? = br.readLine()
        while (line != null) {
            if (line.contains("extSdCard")) {
                val arr = line.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (arr.isNotEmpty()) {
                    // A line with a single field throws here; the empty catch then ends the scan
                    // and returns the paths collected so far.
                    val path = arr[1]
                    val file = File(path)
                    if (file.isDirectory) {
                        sdList.add(path)
                    }
                }
            } else if (line.contains("fuse")) {
                val arr = line.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (arr.isNotEmpty()) {
                    val path = arr[1]
                    val file = File(path)
                    if (file.isDirectory) {
                        sdList.add(path)
                    }
                }
            }
            line = br.readLine()
        }
        isr.close()
    } catch (e: Exception) {

    }
    return sdList
}
fun getFreeBytes(path:String): Long {
    // A path under the external root, such as "/storage/emulated/0/Download/a.zip", measures the
    // external partition; any other path measures the data partition.
    val dirPath = if (isSdCardEnable() && path.startsWith(getSdCardPath())) {
        getSdCardPath()
    } else {
        Environment.getDataDirectory().absolutePath
    }
    val stat = StatFs(dirPath)
    val availableBlocks = stat.availableBlocks.toLong()
    val blockSize = stat.blockSize.toLong()
    return availableBlocks * blockSize
}
