/*
 * File-size helpers that sum a directory tree recursively and format byte counts in 1024-based
 * units, plus MD5 helpers that stream a file through a digest and render the result as uppercase
 * hex. The formatted-size helper returns "0" for anything that is not an existing directory. The
 * hex helper returns "" when the digest failed.
 */
package com.bravinex.library.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/*----------------------------------以下是文件大小的获取的计算--------------------------------------*/
//获取文件夹的大小
val File.dirLength: Long
    get() {
        var extraSize: Long = 0
        // A plain file or missing path yields 0; subdirectories recurse through this same
        // property.
        if (this.isDirectory && exists()) {
            val listFiles = this.listFiles()
            if (listFiles!!.isEmpty()) return 0
            for (f in listFiles) {
                val getSize = if (f.isDirectory) f.dirLength else f.length()
                extraSize += getSize
            }
        }
        return extraSize
    }

//获取文件大小
fun File.getFileSize(): String = byte2FitMemorySize(length())

//获取文件夹大小
val File.dirSize: String
    get() = if (exists() && isDirectory) byte2FitMemorySize(dirLength) else "0"

/**
 * Thresholds are 1024, 1024² and 1024³, e.g. 1536 is under 1048576, so 1536/1024 = 1.5 gives
 * "1.500KB"; the decimal separator follows the default locale.
 */
fun byte2FitMemorySize(byteNum: Long): String =
        when {
            byteNum < 0 -> "shouldn't be less than zero!"
            // Plain bytes also keep three decimals, e.g. 100 gives "100.000B".
            byteNum < 1024 -> String.format(Locale.getDefault(), "%.3fB", byteNum.toDouble())
            byteNum < 1048576 -> String.format(Locale.getDefault(), "%.3fKB", byteNum.toDouble() / 1024)
            byteNum < 1073741824 -> String.format(Locale.getDefault(), "%.3fMB", byteNum.toDouble() / 1048576)
            else -> String.format(Locale.getDefault(), "%.3fGB", byteNum.toDouble() / 1073741824)
        }

/*----------------------------------以下是MD5加密--------------------------------------*/

val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

/**
 * 计算文件的MD5值
 *
 * @return 计算失败返回空字符串, 成功返回对应的字符串
 */
fun File.getFileMD5ToString(): String = bytes2HexString(getFileMD5())

/**
 * 获取文件的MD5计算值，失败返回null
 */
fun File.getFileMD5(): ByteArray? {
    var dis: DigestInputStream? = null
    try {
        val fis = FileInputStream(this)
        var md: MessageDigest = MessageDigest.getInstance("MD5")
        dis = DigestInputStream(fis, md)
        // The buffer's contents are discarded: DigestInputStream updates the digest as bytes are
        // read, and read returns -1 at end of file, which ends the loop.
        val buffer = ByteArray(256 * 1024)
        while (true) {
            if (dis.read(buffer) <= 0) {
                break
            }
        }
        md = dis.messageDigest
        return md.digest()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Closing the digest stream also closes the FileInputStream it wraps.
        if (dis != null) {
            try {
                dis.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
    // Reached after any caught failure, e.g. a missing file raises FileNotFoundException, which is
    // an IOException.
    return null
}

/**
 * bytes 转16进制字符串
 */
fun bytes2HexString(bytes: ByteArray?): String {
    if (bytes == null) return ""
    val len = bytes.size
    if (len <= 0) return ""
    // Two hex characters per byte, so shl 1 doubles the length.
    val ret = CharArray(len shl 1)
    var i = 0
    var j = 0
    while (i < len) {
        // The high nibble is masked after the shift because bytes sign-extend: byte 0xFF becomes
        // int -1, -1 shr 4 is still -1, and masking with 0x0f gives 15, so 'F', then 'F' again for
        // the low nibble.
        ret[j++] = HEX_DIGITS[bytes[i].toInt() shr 4 and 0x0f]
        ret[j++] = HEX_DIGITS[bytes[i].toInt() and 0x0f]
        i++
    }
    return String(ret)
}
