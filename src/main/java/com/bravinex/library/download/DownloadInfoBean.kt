/*
 * Describes one download and carries the byte count, total size and saved path written while it
 * runs.
 */
package com.bravinex.library.download

data class DownloadInfoBean(
    val url: String,
    val directory: String,
    val filename: String,
    var deleteFile: Boolean = true,

    var progress: Long = 0L,            // 下载的长度
    var total: Long = 0L,               // 文件总长度
    var filePath: String = ""
)
