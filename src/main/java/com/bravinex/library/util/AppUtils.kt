/*
 * Helpers on Context that look up an installed package's details (whether it is installed,
 * certificate digests, label, version and icon), read a system property by reflection, and install
 * APK files. The package lookups catch NameNotFoundException and return a fallback (false, null,
 * "" or 0) instead of throwing. Both certificate digests hash the first signature and share the
 * same hex formatting, differing only in algorithm. The two installers first reject blank or
 * non-file paths. installSilent then runs `pm install` and reads its output, while installApp
 * starts the system installer through a FileProvider content URI on API 24 and above, or through a
 * chmod and a file URI below that.
 */
package com.bravinex.library.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * 方法:关于app相关操作
 */
fun Context.isAppInstalled(packageName: String): Boolean {
    // getPackageInfo throws NameNotFoundException for an unknown package, so the catch turns that
    // case into null and the result into false.
    val packageInfo: PackageInfo? = try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
    return null != packageInfo
}

fun Context.getCertificateSHA1(): String? {
    try {
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        // Only the first signature is hashed; a null signatures array raises NullPointerException,
        // which neither catch below handles.
        val cert = info.signatures!![0].toByteArray()
        val md = MessageDigest.getInstance("SHA1")
        val publicKey = md.digest(cert)
        val hexString = StringBuffer()
        for (aPublicKey in publicKey) {
            // Masking with 0xFF maps a signed byte to 0..255 before hex conversion, so each byte
            // gives two uppercase digits after padding: byte -1 becomes "FF", byte 10 becomes "A"
            // and then "0A". A 20-byte SHA-1 digest yields 40 characters.
            val appendString = Integer.toHexString(0xFF and aPublicKey.toInt()).uppercase(Locale.US)
            if (appendString.length == 1)
                hexString.append("0")
            hexString.append(appendString)
        }
        return hexString.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return null
}

fun Context.getCertificateMd5(): String? {
    try {
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val cert = info.signatures!![0].toByteArray()
        val md = MessageDigest.getInstance("MD5")
        val publicKey = md.digest(cert)
        val hexString = StringBuffer()
        for (aPublicKey in publicKey) {
            // Same formatting as the SHA-1 variant; a 16-byte MD5 digest yields 32 hex characters.
            val appendString = Integer.toHexString(0xFF and aPublicKey.toInt()).uppercase(Locale.US)
            if (appendString.length == 1)
                hexString.append("0")
            hexString.append(appendString)
        }
        return hexString.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return null
}

fun Context.getAppName() = try {
    // The label resource id is resolved against this context's resources; null comes back only
    // when the package lookup fails.
    resources.getString(packageManager.getPackageInfo(this.packageName, 0).applicationInfo!!.labelRes)
} catch (e: PackageManager.NameNotFoundException) {
    e.printStackTrace()
    null
}

fun Context.getVersionName(): String {
    return try {
        // A null versionName and a failed lookup both give "", so callers always receive a
        // non-null string.
        packageManager.getPackageInfo(this.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

fun getAndroidSDKVersion(): Int {
    return Build.VERSION.SDK_INT
}

fun Context.getVersionCode(): Int {
    return try {
        // 0 stands for a failed lookup.
        packageManager.getPackageInfo(this.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        0
    }
}

/**
 * 获取当前应用的icon
 */
fun Context.getAppIcon(mPackageName: String = this.packageName): Drawable? {
    // Stays null when the package is missing or has no applicationInfo.
    var mIcon: Drawable? = null
    try {
        val packageInfo = this.packageManager.getPackageInfo(mPackageName, 0)
        if (packageInfo != null) {
            mIcon = packageInfo.applicationInfo?.loadIcon(this.packageManager)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return mIcon
}

/**
 * 获取系统stbId
 */
@Throws(IllegalArgumentException::class)
fun Context.getSystemStbId(key: String): String {
    var ret = ""
    try {
        // SystemProperties is loaded by reflection and its static get(String) is invoked; for a
        // static method the receiver passed to invoke is ignored.
        val cName = this.classLoader.loadClass("android.os.SystemProperties")
        ret = cName.getMethod("get", String::class.java).invoke(cName, key) as String
    } catch (e: IllegalArgumentException) {
        throw e
    } catch (e: Exception) {
    }
    return ret
}


/**
 * 静默安装
 */
fun Context.installSilent(filePath: String): Boolean {
    if (filePath.isBlank()) return false
    File(filePath).takeIf { !it.isFile }?.run {
        return false
    }
    // `-r` asks pm to replace an existing installation of the same package.
    val command = arrayOf("pm", "install", "-r", filePath)
    val processBuilder = ProcessBuilder(*command)
    var success: Process? = null
    var error = StringBuilder()
    var successMsg = StringBuilder()
    var error2Msg: BufferedReader? = null
    var successMsgBr: BufferedReader? = null
    try {
        success = processBuilder.start()
        successMsgBr = BufferedReader(InputStreamReader(success.inputStream))
        error2Msg = BufferedReader(InputStreamReader(success.errorStream))
        var s = ""
        // Standard output is read to its end before standard error; readLine strips line breaks,
        // so the lines are concatenated.
        while (((successMsgBr.readLine()?.also { s = it }) != null)) {
            successMsg.append(s)
        }
        while (((error2Msg.readLine()?.also { s = it }) != null)) {
            error.append(s)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs even after a failure: both readers are closed and the process is destroyed.
        try {
            successMsgBr?.close()
            error2Msg?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        success?.destroy()
    }
    logCatE("successMsg:$successMsg, ErrorMsg:$error")
    // Success is judged only by "Success" or "success" appearing in standard output.
    return successMsg.contains("Success") || successMsg.contains("success")
}

/**
 * 打开应用进行安装
 */
fun Context.installApp(appPath: String): Boolean {
    if (appPath.isBlank()) return false
    File(appPath).takeIf { !it.isFile }?.run {
        return false
    }
    val intent = Intent(Intent.ACTION_VIEW)

    //版本在7.0以上是不能直接通过uri访问的
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        //对目标应用临时授权该Uri所代表的文件
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
        val apkUri = FileProvider.getUriForFile(this, "$packageName.fileProvider", File(appPath))
        // getUriForFile needs a provider declared with the authority "<packageName>.fileProvider"
        // or it throws IllegalArgumentException. flags was assigned rather than or-ed, so this
        // branch carries only the read grant that lets the installer open the URI.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
    } else {
        //低版本直接使用文件uri，先放开apk文件的权限
        val command = arrayOf("chmod", "644", appPath)
        // chmod 644 makes the APK readable by other apps so the installer can open it through a
        // plain file URI.
        val builder = ProcessBuilder(*command)
        try {
            builder.start()
        } catch (e: IOException) {
            logCatE("授权异常....")
            e.printStackTrace()
        }
        intent.setDataAndType(Uri.fromFile(File(appPath)), "application/vnd.android.package-archive")
        // Assignment replaces the earlier flags; NEW_TASK is needed when this context is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
    // true only means the installer activity was started, not that installation succeeded.
    return true
}
