/*
 * Turns image files and bitmaps into Base64 strings or byte arrays, scales bitmaps, and writes
 * them either to a directory or into the MediaStore image collection. The encoders compress into
 * an in-memory stream before encoding. saveFile writes a compressed file and can register it with
 * the gallery through ChsApplication.instance's content resolver. savePictureToAlbum first inserts
 * a MediaStore row, then streams JPEG data into its URI. Failures surface as sentinel strings, ""
 * or false, while toBase64 declares IOException.
 */
package com.bravinex.library.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.provider.MediaStore
import android.util.Base64
import com.bravinex.library.ui.base.ChsApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

fun String.toImageToBase64(): String {
    if (this.isBlank()) return ""
    var input: InputStream? = null
    try {
        input = FileInputStream(this)
        // The buffer is sized from available(), and a single read fills it from the start of the
        // file.
        val ins = ByteArray(input.available())
        input.read(ins)
        val imgFile = Base64.encodeToString(ins, Base64.NO_CLOSE)
        return imgFile
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        input?.close()
    }
    return ""
}

@Throws(IOException::class)
fun Bitmap.toBase64(compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): String {
    val baos = ByteArrayOutputStream()
    // Quality 100 is ignored for lossless PNG but keeps JPEG and WEBP at their highest setting.
    this@toBase64.compress(compressFormat, 100, baos)
    baos.flush()
    baos.close()
    val bitmapBytes = baos.toByteArray()
    // NO_WRAP yields a single line with no inserted newlines.
    val result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
    baos.flush()
    baos.close()
    return result
}

/**
 * 缩放bitmap
 */
fun Bitmap.resize(w: Number, h: Number): Bitmap {
    val width = this.width
    val height = this.height
    val newWidth = w.toFloat()
    val newHeight = h.toFloat()

    // The scale factors are target size over source size: a 200x100 bitmap resized to 100x100 gets
    // 0.5 horizontally and 1.0 vertically.
    val scaleWidth = newWidth / width
    val scaleHeight = newHeight / height
    // 取得想要缩放的matrix参数
    val matrix = Matrix()
    matrix.postScale(scaleWidth, scaleHeight)
    // 得到新的图片
    return if (width > 0 && height > 0) {
        Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    } else {
        this
    }
}

fun Bitmap.saveFile(
        sdPath: String,
        fileName: String,
        quality: Int = 60,
        updatePhoto: Boolean = false,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
): String {
    // mkdir creates only the last directory, so a missing parent leaves the folder uncreated.
    val sdFile = File(sdPath).takeIf { !it.exists() }?.run {
        mkdir()
        this
    } ?: File(sdPath)
    val myCaptureFile = File(sdFile, fileName)
    // Return codes: "0" if the file already exists, "-1" on IOException, otherwise the absolute
    // path written.
    if (myCaptureFile.exists()) return "0"
    try {
        val out = FileOutputStream(myCaptureFile)
        val isSuccess = compress(compressFormat, quality, out)
        out.flush()
        out.close()
        // The gallery insert happens only when requested and compress reported success.
        if (updatePhoto && isSuccess) {
            MediaStore.Images.Media.insertImage(ChsApplication.instance.contentResolver, myCaptureFile.absolutePath, fileName, null)
        }
        return myCaptureFile.absolutePath
    } catch (e: IOException) {
        logCatE("图片保存失败：$e")
        return "-1"
    }
}

/**
 * 保存图片
 */
fun Bitmap.savePictureToAlbum(context: Context, fileName: String): Boolean {
    val values = ContentValues()
    //显示的文件名和描述
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
    values.put(MediaStore.Images.Media.DESCRIPTION, fileName)
    //保存的格式
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

    // insert returns the new row's URI or null; null makes `!!` throw inside the try, giving
    // false.
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

    try {
        val outStream = context.contentResolver.openOutputStream(uri!!)
        //得到图片的流，前面转换成bitmap了 ,100是压缩的比率
        compress(Bitmap.CompressFormat.JPEG, 100, outStream!!)
        outStream!!.close()
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Quality 100 with PNG by default; no flush is needed before reading an in-memory stream.
 */
fun Bitmap.toByteArray(compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): ByteArray {
    val baos = ByteArrayOutputStream()
    this@toByteArray.compress(compressFormat, 100, baos)
    return baos.toByteArray()
}
