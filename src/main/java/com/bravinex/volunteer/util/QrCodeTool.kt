/*
 * Runs the scan-to-sign-in flow: camera and location use are gated behind a one-time privacy
 * dialog whose answer is kept in SharedPreferences, then the runtime permission is requested and
 * the caller's action runs once it is granted. After a scan returns, qrCodeCallback routes the
 * decoded text by its content to activity sign-in, activity details, training sign-in or a web
 * view. Sign-in paths need non-blank coordinates and a logged-in volunteer; when coordinates are
 * missing they ask for location instead, and the user has to scan again. Network calls run on the
 * activity's lifecycleScope and show a shared loading dialog until they finish.
 */
package com.bravinex.volunteer.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.httpData.httpCallResult
import com.bravinex.library.permissionUtil.PermissionUtils
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.logCatI
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.training.VolunteerTrainingInfoActivity
import com.bravinex.volunteer.viewModel.ActivityViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val LOCATION_PRIVACY_MESSAGE =
    "为了在您扫码签到时记录您所在的位置，我们需要通过高德地图 SDK 获取您的位置信息（包括基于 WIFI 等信息的辅助定位，如 WIFI 的 SSID 等）。这些信息仅用于签到位置核验，不会用于其他无关用途，且会严格按照隐私政策进行保护。请问您是否同意我们获取您的位置信息？"

/**
 * Stored as a string: the default "0" means the camera notice was never accepted, and "1" is
 * written on acceptance.
 */
private const val CAMERA_PRIVACY_AGREED_KEY = "cameraPermissions"
/**
 * Stored as an Int: 0 means never asked, 2 means the notice was accepted or permission is already
 * held, and 3 means the notice was declined.
 */
private const val LOCATION_PRIVACY_AGREED_KEY = "mainLocationPermission"

/**
 * Below API 23 permissions are granted at install, so the check is treated as passed.
 */
private val Context.hasCameraPermission: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

/**
 * Only fine location is checked, so a coarse-only grant counts as missing.
 */
private val Context.hasLocationPermission: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

/**
 * Runs action only while camera permission is held; otherwise it shows a toast and drops the
 * action.
 */
internal fun Context.runAfterCameraReady(action: () -> Unit) {
    if (!hasCameraPermission) {
        toast("您没有开启相机权限！无法进行扫码！")
        return
    }
    // For a live activity the action is deferred: post waits for the current main-thread work on
    // the decor view, then a further 900 ms passes. Both the finishing state and the permission
    // are rechecked before each step, so a closed screen or a revoked permission cancels the
    // action.
    if (this is Activity && !isFinishing) {
        val decorView = window.decorView
        decorView.post {
            if (isFinishing || !hasCameraPermission) {
                return@post
            }
            decorView.postDelayed({
                if (!isFinishing && hasCameraPermission) {
                    action()
                }
            }, 900)
        }
    } else {
        // Contexts that are not activities, and activities already finishing, run the action at
        // once without the delay.
        action()
    }
}

/**
 * Shown when the permission request reports onRemind; confirming calls PermissionUtils
 * goToSetting.
 */
internal fun Context.showCameraSettingDialog() {
    showConfirmDialogs(
        title = "授权提示",
        message = "扫码需要调用手机拍照,请务必开启拍照权限！",
        ok = "去授权",
        mListener = {
            onConfirmCallBack { PermissionUtils.getInstance().goToSetting() }
        },
        cancelable = true
    )
}

/**
 * Skips the system request when the permission is already held; in both branches the action still
 * goes through the delayed runAfterCameraReady path.
 */
internal fun Context.requestCameraPermissionInternal(onReady: () -> Unit) {
    if (hasCameraPermission) {
        runAfterCameraReady(onReady)
        return
    }
    PermissionUtils.getInstance()
        .create(this, false)
        .callback {
            onGranted { runAfterCameraReady(onReady) }
            onDenied { toast("您没有开启相机权限！无法进行扫码！") }
            onRemind { showCameraSettingDialog() }
        }.requestMultiPermissions(Manifest.permission_group.CAMERA)
}

/**
 * 相机权限要求
 */
fun Context.requestCameraPermissions(mListener: (() -> Unit)? = null) {
    // Without a listener nothing happens, not even the privacy dialog.
    if (mListener == null) return
    // Any stored value other than "0" means the notice was accepted before, so the dialog appears
    // only until the first confirmation.
    if (SharedPreferencesTool.instance.getValue(CAMERA_PRIVACY_AGREED_KEY, "0") != "0") {
        requestCameraPermissionInternal(mListener)
        return
    }

    showConfirmDialogs(
        title = "权限申请",
        message = "为了向您提供扫码（如扫描二维码参与活动签到）相关服务，需要获取您的摄像头使用权限。我们会严格按照隐私政策，仅在您进行拍照、扫码操作时使用摄像头，不会擅自开启摄像头或收集无关影像信息，且所产生的临时影像数据会在使用后及时清理，切实保护您的隐私安全。请问您是否同意我们获取摄像头权限以提供上述服务？",
        mListener = {
            onConfirmCallBack {
                // The flag is saved before the system request, so later calls skip the notice even
                // if the user then denies the permission.
                SharedPreferencesTool.instance.setValue(CAMERA_PRIVACY_AGREED_KEY, "1")
                requestCameraPermissionInternal(mListener)
            }
            onCancelCallBack { toast("您没有开启相机权限！无法进行扫码！") }
        })
}

internal fun Context.showLocationSettingDialog() {
    showConfirmDialogs(
        title = "授权提示",
        message = "扫码签到需要获取您的位置信息，请务必开启定位权限！",
        ok = "去授权",
        mListener = {
            onConfirmCallBack { PermissionUtils.getInstance().goToSetting() }
        },
        cancelable = true
    )
}

/**
 * Unlike the camera path, this always issues the request without checking for an existing grant;
 * requestLocationPermissions does that check first.
 */
internal fun AppCompatActivity.requestLocationPermissionInternal(startLocation: () -> Unit) {
    PermissionUtils.getInstance()
        .create(this, false)
        .callback {
            onGranted { startLocation() }
            onDenied { toast("您未开启定位权限，无法扫码签到！可在系统设置中手动开启定位权限。") }
            onRemind { showLocationSettingDialog() }
        }.requestMultiPermissions(Manifest.permission_group.LOCATION)
}

/**
 * 获取签到时定位权限要求
 */
fun AppCompatActivity.requestLocationPermissions(startLocation: () -> Unit) {
    // Checks run in a fixed order: a declined notice without permission stops here, an existing
    // grant wins over any stored status, an accepted notice goes straight to the system request,
    // and only the never-asked state shows the notice.
    val status =
        SharedPreferencesTool.instance.getValue(LOCATION_PRIVACY_AGREED_KEY, 0)
    // Once the user cancels the notice (status 3) it is not shown again; only a grant made outside
    // this flow gets past this check.
    if (status == 3 && !hasLocationPermission) {
        toast("您未开启定位权限，无法扫码签到！可在系统设置中手动开启定位权限。")
        return
    }
    if (hasLocationPermission) {
        // Resetting the status to 2 means a grant found later also clears an earlier decline.
        SharedPreferencesTool.instance.setValue(LOCATION_PRIVACY_AGREED_KEY, 2)
        startLocation()
        // The toast asks for a new scan because qrCodeCallback reaches this point only when the
        // scan arrived without coordinates.
        toast("定位已开启，请重新扫码签到！")
        return
    }
    if (status == 2) {
        requestLocationPermissionInternal(startLocation)
        return
    }

    showConfirmDialogs(
        title = "获取定位信息",
        message = LOCATION_PRIVACY_MESSAGE,
        ok = "确定开启",
        no = "取消",
        mListener = {
            onConfirmCallBack {
                SharedPreferencesTool.instance.setValue(LOCATION_PRIVACY_AGREED_KEY, 2)
                requestLocationPermissionInternal(startLocation)
            }
            onCancelCallBack {
                // Records the decline, which blocks later requests at the status 3 check until the
                // permission is held.
                SharedPreferencesTool.instance.setValue(LOCATION_PRIVACY_AGREED_KEY, 3)
            }
        }, cancelable = true
    )
}

/**
 * 统一扫码页面设置
 * @param it 扫码参数
 */
fun AppCompatActivity.qrCodeCallback(
    it: ActivityResult, latitude: String, longitude: String
) {
    // Any other result code, or a result with no data, is ignored without feedback.
    if (it.resultCode == Activity.RESULT_OK) {
        it.data?.let { data ->
            val result = data.getStringExtra("result")
            if (result.isNullOrBlank()) {
                toast("扫码解析内容为空")
                return@let
            }

            // Only these three screens can start location, each through its own initLocation; on
            // any other activity, a scan with missing coordinates does nothing.
            fun AppCompatActivity.requestLocationPermissionsLocal() {
                when (this) {
                    is MainActivity -> requestLocationPermissions { initLocation() }

                    is ActivityInfoActivity -> requestLocationPermissions { initLocation() }

                    is VolunteerTrainingInfoActivity -> requestLocationPermissions {
                        initLocation()
                    }

                    else -> Unit
                }
            }

            when {
                // Branch order matters: the first matching substring wins, so text containing both
                // /signInActivity?id= and &type=train is treated as an activity sign-in.
                result.contains("/signInActivity?id=") -> {
                    if (latitude.isBlank() || longitude.isBlank()) {
                        // With no coordinates the scan is not kept; after location starts, the
                        // user must scan again.
                        requestLocationPermissionsLocal()
                    } else {
                        volunteerActivitySign(result, latitude, longitude)
                    }
                }

                result.contains("/activityInfo/") -> {
                    goActivityInfo(result)
                }

                result.contains("&type=train") -> {
                    if (latitude.isBlank() || longitude.isBlank()) {
                        requestLocationPermissionsLocal()
                    } else {
                        volunteerTrainingSign(result, latitude, longitude)
                    }
                }

                else -> {
                    // Any unmatched text, whether or not it is a URL, is opened in WebViewActivity
                    // as webUrl.
                    IntentTool.internalStartActivity(
                        this,
                        WebViewActivity::class.java,
                        arrayOf("webUrl" to result),
                        false, false, 0, 0
                    )
                }
            }
        }
    }
}

/**
 * 活动详情
 */
fun AppCompatActivity.goActivityInfo(result: String?) {
    if (result.isNullOrBlank()) {
        toast("无法识别")
        return
    }

    // Needs digits right after activityInfo/: for .../activityInfo/123?x=1 this yields 123 and
    // starts ActivityInfoActivity with activityId 123 as an Int, while text without such digits
    // gives the toast.
    extractActivityId(result)?.takeIf { it.isNotBlank() }?.let {
        IntentTool.internalStartActivity(
            this@goActivityInfo,
            ActivityInfoActivity::class.java,
            arrayOf("activityId" to it.toInt()),
            false, false, 0, 0
        )
    } ?: toast("无法识别")
}

/**
 * Returns the first run of digits after activityInfo/, or null when there is none; a leading slash
 * is not required by the pattern.
 */
fun extractActivityId(url: String): String? {
    val pattern = "activityInfo/(\\d+)"
    val regex = Regex(pattern)
    val matchResult = regex.find(url)
    return matchResult?.groups?.get(1)?.value
}

/**
 * 志愿者 活动签到签退
 */
fun AppCompatActivity.volunteerActivitySign(
    result: String?, latitude: String, longitude: String
) {
    if (result.isNullOrBlank()) {
        toast("无法识别")
        return
    }
    if (latitude.isBlank() || longitude.isBlank()) {
        toast("定位失败！请定位后重新扫码！")
        return
    }

    // A missing volunteer profile is read as id 0 and treated as not logged in.
    val volunteerId = UserModule.instance.volunteerInfoBean?.volunteerId ?: 0
    if (volunteerId == 0) {
        toast("请登录志愿者账号")
        return
    }

    // Needs exactly one ?: for .../signInActivity?id=45&t=1 the parts are .../signInActivity and
    // id=45&t=1; the text before the first & is then id=45, which gives the id 45.
    val eventIdResult = result.split("?")
    if (eventIdResult.size != 2) {
        toast("二维码内容格式不正确")
        return
    }

    val uuidResult = eventIdResult[1].split("&")
    if (uuidResult.isEmpty()) {
        toast("二维码内容格式不正确")
        return
    }

    val activityId = uuidResult[0].replace("id=", "")
    lifecycleScope.httpCallResult(start = {
        ShowDialogUtils.instance.show(this@volunteerActivitySign)
    }, {
        // The current state is fetched from the server first, so the confirm dialog offers the
        // matching action.
        HttpModule.instance.apiPcService.isSignInOrSignOut(activityId.toInt(), volunteerId)
    }, success = { status ->
        ShowDialogUtils.instance.dismiss()
        when (status) {
            // Statuses 0 and 2 lead to a sign-in; every other value, including unknown ones, leads
            // to a sign-out.
            0, 2 -> {// 正常签到状态
                this@volunteerActivitySign.showConfirmDialogs(
                    message = "是否确认进行活动签到？",
                    mListener = {
                        onConfirmCallBack {
                            // The last argument only picks the loading text in signInOrSignOut;
                            // the request itself carries no status.
                            signInOrSignOut(activityId, volunteerId, latitude, longitude, 0)
                        }
                    }
                )
            }

            else -> {// 正常签退状态
                this@volunteerActivitySign.showConfirmDialogs(
                    message = "是否确认进行活动签退？",
                    mListener = {
                        onConfirmCallBack {
                            signInOrSignOut(activityId, volunteerId, latitude, longitude, 1)
                        }
                    }
                )
            }
        }
    }, error = {
        ShowDialogUtils.instance.dismiss()
    }, end = {
        ShowDialogUtils.instance.dismiss()
    })
}

/**
 * 签到或者签退
 */
fun AppCompatActivity.signInOrSignOut(
    activityId: String,
    volunteerId: Int,
    latitude: String,
    longitude: String,
    status: Int
) {
    // The loading dialog is dismissed in success, error and end, so it closes on every outcome; a
    // successful result is passed to the ActivityViewModel owned by this activity, where that
    // screen's observers receive it.
    lifecycleScope.httpCallResult(start = {
        ShowDialogUtils.instance.show(
            this@signInOrSignOut, if (status == 0) "签到中..." else "签退中..."
        )
    }, {
        HttpModule.instance.apiPcService.signInOrSignOut(
            activityId, volunteerId, latitude, longitude
        )
    }, success = {
        ShowDialogUtils.instance.dismiss()
        ViewModelProvider(this@signInOrSignOut)[ActivityViewModel::class.java].signInOrSignOutSuc(it)
    }, error = {
        ShowDialogUtils.instance.dismiss()
    }, end = {
        ShowDialogUtils.instance.dismiss()
    })
}

/**
 * 志愿者 培训签到
 */
fun AppCompatActivity.volunteerTrainingSign(
    result: String?,
    latitude: String,
    longitude: String
) {
    if (result.isNullOrBlank()) {
        toast("无法识别")
        return
    }

    if (latitude.isBlank() || longitude.isBlank()) {
        toast("定位失败！请定位后重新扫码！")
        return
    }
    val volunteerId = UserModule.instance.volunteerInfoBean?.volunteerId ?: 0
    if (volunteerId == 0) {
        toast("请登录志愿者账号")
        return
    }

    // Takes the text before the first & and removes every id= from it; for id=7&type=train this
    // gives the training id 7.
    val eventIdResult = result.split("&")
    if (eventIdResult.isEmpty()) {
        toast("二维码内容格式不正确")
        return
    }
    val volunteerTrainingId = eventIdResult[0].replace("id=", "")
    lifecycleScope.httpCallResult(start = {
        ShowDialogUtils.instance.show(this@volunteerTrainingSign)
    }, {
        HttpModule.instance.apiPcService.signTraining(
            volunteerTrainingId.toInt(), volunteerId, latitude, longitude
        )
    }, success = VolunteerTrainingSignToast, error = VolunteerTrainingSignToastDismiss, end = VolunteerTrainingSignDismiss)
}

// 公共防抖部分代码
/**
 * 公共防抖部分代码
 */
fun View.checkClickListener(mListener: () -> Unit) {
    // The flag is captured by this listener only, so each view gets its own one-second lock.
    var isClickEnable = true
    this.setOnClickListener {
        if (isClickEnable) {
            isClickEnable = false
            // The listener runs right away and only the re-enabling waits, so a second tap within
            // about 1000 ms is logged and dropped.
            GlobalScope.launch {
                // 这里可以根据实际情况适当调整延迟时间
                delay(1000)
                isClickEnable = true
            }
            mListener()
        } else {
            logCatI("请勿重复点击")
        }
    }
}
