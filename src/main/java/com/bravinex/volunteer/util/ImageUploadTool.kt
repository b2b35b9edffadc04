/*
 * Turns stored image paths into full URLs, opens a full-screen preview for one or many images, and
 * gates the image picker behind a one-time consent dialog and runtime permissions. The upload path
 * runs from upLoadImage through requestAlbumPermissionInternal to openImageSelector. On first use
 * a stored flag triggers the consent dialog. Confirming it saves the flag and moves on to the
 * permission check. The picker opens only once image access is granted, and its selection is
 * passed to the caller's callback.
 */
package com.bravinex.volunteer.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.bravinex.library.permissionUtil.PermissionUtils
import com.bravinex.library.ui.base.activity.ChsActivity
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.logCatI
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.ImageInfoBean
import com.bravinex.volunteer.ui.activity.PhotoListActivity
import com.bravinex.volunteer.util.engine.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Permission name checked and requested on Android 13 (TIRAMISU) and above, in place of
 * READ_EXTERNAL_STORAGE.
 */
private const val READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES"

//转换Url
fun String.toNetUrl(): String {
    // Blank input gives "". Anything starting with "http" (so "https" too) is returned unchanged.
    // Any other value is appended to baseVolunteerUrl with no separator added, so "/a.png" becomes
    // the base plus "/a.png".
    return when {
        this.isBlank() -> {
            ""
        }
        this.startsWith("http") -> {
            this
        }
        else -> {
            "${HttpModule.baseVolunteerUrl}${this}"
        }
    }
}

//转换Url app路径
fun String.toAppNetUrl(): String {
    // Same rules as toNetUrl, but relative paths get baseVolunteerPcUrl plus "/volunteerapp/file"
    // in front, so "/x.jpg" becomes the base plus "/volunteerapp/file/x.jpg".
    return when {
        this.isBlank() -> {
            ""
        }

        this.startsWith("http") -> {
            this
        }

        else -> {
            "${HttpModule.baseVolunteerPcUrl}${"/volunteerapp/file"}${this}"
        }
    }
}

//预览
fun Context.showPreview(position: Int = 0, imageList: List<String>, menuPcTag: Boolean = false, sdTag: Boolean = false) {
    // An empty list opens nothing. The receiver is cast to ChsActivity, so calling this from any
    // other Context type throws ClassCastException.
    if (imageList.isNotEmpty()) {
        IntentTool.internalStartActivity(
            this as ChsActivity, PhotoListActivity::class.java, arrayOf(
                "position" to position,
                "menuPcTag" to menuPcTag,
                "sdTag" to sdTag,
                "imageList" to imageList,
            ), false, false, R.anim.alpha_in, R.anim.alpha_out
        )
    }
}

//预览
fun Context.showPreviewImageInfo(position: Int = 0, imageList: List<ImageInfoBean>, menuPcTag: Boolean = false, sdTag: Boolean = false) {
    if (imageList.isEmpty()) {
        return
    }
    // Only each bean's path is kept, in the same order, so position still points at the same
    // image.
    val pathList = mutableListOf<String>()
    imageList.forEach {
        pathList.add(it.path)
    }
    showPreview(position, pathList, menuPcTag, sdTag)
}

//预览单图
fun Context.showPreview(position: Int = 0, imagePath: String, menuPcTag: Boolean = false) {
    // A blank path opens nothing. Unlike the list overload, sdTag is not passed here.
    if (imagePath.isBlank()) {
        return
    }
    IntentTool.internalStartActivity(
        this as ChsActivity, PhotoListActivity::class.java, arrayOf(
            "position" to position,
            "menuPcTag" to menuPcTag,
            "imageList" to mutableListOf(imagePath)
        ), false, false, R.anim.alpha_in, R.anim.alpha_out
    )
}

/**
 * 上传图片权限
 */
private const val ALBUM_PRIVACY_AGREED_KEY = "albumPermissions"

//是否已有相册权限（Android 13+ 用 READ_MEDIA_IMAGES）
private fun Context.hasAlbumPermission(): Boolean {
    val perm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    // Below API 23 (M), permissions are granted at install time, so the result is true without a
    // check. Only image read access is checked, not the camera.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED
}

//弹窗强制用户前往设置页开启相册权限，取消则提示无法上传
private fun Context.showAlbumSettingDialog() {
    showConfirmDialogs(
        title = "授权提示",
        message = "上传图片需要访问相册和相机,请务必开启相关权限！",
        ok = "去授权",
        cancelable = true,
        mListener = {

            onConfirmCallBack {

                PermissionUtils.getInstance().openSetting()
            }

            onCancelCallBack {

                "您没有开启相册/相机权限！无法上传图片！".toast()
            }
        })
}

//请求相册权限（内部使用；调用前需已完成隐私授权），授权通过后执行 onReady，否则弹窗引导去开启
private fun Context.requestAlbumPermissionInternal(onReady: () -> Unit) {
    // If access is already granted, onReady runs at once and no request is made.
    if (hasAlbumPermission()) {
        onReady()
        return
    }
    // Asks for the camera group together with the version-appropriate image read permission, or
    // the storage group before Android 13.
    val perms = arrayOf(
        Manifest.permission_group.CAMERA,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) READ_MEDIA_IMAGES
        else Manifest.permission_group.STORAGE
    )
    // Each outcome takes one route: a grant runs onReady, a denial only shows a toast, and
    // onRemind opens the settings dialog.
    PermissionUtils.getInstance().create(this, false).callback {
        onGranted {

            onReady()
        }

        onDenied {

            "您没有开启相册/相机权限！无法上传图片！".toast()
        }

        onRemind {

            showAlbumSettingDialog()
        }
    }.requestMultiPermissions(*perms)
}

//申请权限（首次合规弹窗）后上传图片：已授权直接选择，否则申请，依然没有则弹窗
fun Context.upLoadImage(selectionMode: Int = 0, selectNum: Int = 6, selectList: List<LocalMedia> = ArrayList(), mResult: ((result: ArrayList<LocalMedia>) -> Unit)? = null) {
    // The flag defaults to "0", so the consent dialog appears until the user confirms it.
    // Cancelling leaves it at "0", and the dialog appears again on the next call.
    if (SharedPreferencesTool.instance.getValue(ALBUM_PRIVACY_AGREED_KEY, "0") as String == "0") {
        showConfirmDialogs(
            title = "权限申请",
            message = "为了向您提供图片上传（如从相册选择图片、拍照上传）相关服务，需要获取您的相册及相机使用权限。我们会严格按照隐私政策，仅在您进行图片选择、拍照上传操作时访问相册或使用相机，不会擅自读取或收集无关的图片信息，且所产生的临时数据会在使用后及时清理，切实保护您的隐私安全。请问您是否同意我们获取相册及相机权限以提供上述服务？",
            mListener = {

                onConfirmCallBack {

                    // The flag is saved before the permission request, so the consent dialog is
                    // not shown again even if permission is then denied.
                    SharedPreferencesTool.instance.setValue(ALBUM_PRIVACY_AGREED_KEY, "1")
                    requestAlbumPermissionInternal { openImageSelector(selectionMode, selectNum, selectList, mResult) }
                }

                onCancelCallBack {
                }
            })
    } else {

        requestAlbumPermissionInternal { openImageSelector(selectionMode, selectNum, selectList, mResult) }
    }
}

//打开图片选择器（内部使用）
private fun Context.openImageSelector(
    selectionMode: Int = 0,
    selectNum: Int = 6,
    selectList: List<LocalMedia> = ArrayList(),
    mResult: ((result: ArrayList<LocalMedia>) -> Unit)? = null
) {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setSelectionMode(if (selectionMode == 0) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
        .setMaxSelectNum(selectNum) //最大选择数量
        .setSelectedData(selectList).forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                result.forEach {
                    logCatI("文件名: " + it.fileName)
                    logCatI("是否压缩:" + it.isCompressed)
                    logCatI("压缩:" + it.compressPath)
                    logCatI("初始路径:" + it.path)
                    logCatI("绝对路径:" + it.realPath)
                    logCatI("原图路径:" + it.originalPath)
                }
                // With a null mResult the selection is only logged. Cancelling the picker calls
                // nothing, so the caller gets no callback in that case.
                mResult?.invoke(result)
            }

            override fun onCancel() {
            }
        })
}
