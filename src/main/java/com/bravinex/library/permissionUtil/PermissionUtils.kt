/*
 * Requests runtime permissions and routes the answer to the handlers given to callback. create
 * returns a Request holding a PermissionsCallback. requestMultiPermissions expands group names and
 * checks which permissions are still missing. If any are, it adds a PermissionFragment that
 * launches the system prompt and passes the result map to Request.onResult. onResult separates the
 * denials the system will no longer prompt for from the others, then chooses between the remind
 * handler, the denied handler and the settings dialog.
 */
package com.bravinex.library.permissionUtil

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bravinex.library.dslBuilder.PermissionsCallback
import com.bravinex.library.ui.base.ChsApplication

/**
 * Runtime permissions. create(context).callback { onGranted/onDenied/onRemind }
 * .requestMultiPermissions(...) asks for the permissions (permission-group names are expanded to
 * their permissions) through a headless fragment of the context's activity. onRemind gets the
 * permissions denied with "don't ask again"; without onRemind they go to onDenied, and with
 * [showRemindDialog] a dialog offers the app's settings page.
 */
class PermissionUtils private constructor() {

    /** Opens this app's page in the system settings, where permissions can be switched on. */
    fun openSetting() {
        // The application context is not an activity, so the settings screen must be started as a
        // new task.
        val context = ChsApplication.instance
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun goToSetting() = openSetting()

    fun create(context: Context, showRemindDialog: Boolean = true) = Request(context, showRemindDialog)

    class Request internal constructor(private val context: Context, private val showRemindDialog: Boolean) {
        // Empty by default; handlers never set are skipped by the ?.invoke calls below.
        private var callback = PermissionsCallback()

        fun callback(init: PermissionsCallback.() -> Unit): Request {
            // Each call replaces the earlier callback instead of adding to it.
            callback = PermissionsCallback().apply(init)
            return this
        }

        fun requestMultiPermissions(vararg permissions: String) {
            // Group names expand first and duplicates are removed, so
            // Manifest.permission_group.LOCATION together with ACCESS_FINE_LOCATION asks for fine
            // and coarse location once each.
            val wanted = permissions.flatMap { expand(it) }.distinct()
            val missing = wanted.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            // With nothing to ask, onGranted runs at once, synchronously, and no fragment is
            // added.
            if (missing.isEmpty()) {
                callback.mGranted?.invoke()
                return
            }
            val activity = context.findActivity() as? FragmentActivity
            // Without a live FragmentActivity no prompt can be shown, so every missing permission
            // goes to onDenied.
            if (activity == null || activity.isFinishing) {
                callback.mDenied?.invoke(missing)
                return
            }
            val fragment = PermissionFragment()
            // Both fields are set before the fragment is added, because its onCreate reads them to
            // launch the request.
            fragment.permissions = missing.toTypedArray()
            fragment.onResult = { result -> onResult(activity, result) }
            activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG)
                .commitAllowingStateLoss()
        }

        private fun onResult(activity: Activity, result: Map<String, Boolean>) {
            // Only the missing permissions were asked, so permissions already held never appear in
            // this map.
            val denied = result.filterValues { !it }.keys.toList()
            if (denied.isEmpty()) {
                callback.mGranted?.invoke()
                return
            }
            // A denied permission for which no rationale should be shown is one the system will
            // not prompt for again.
            val never = denied.filter { !activity.shouldShowRequestPermissionRationale(it) }
            val remind = callback.mRemind
            when {
                // With a remind handler and at least one such permission, only remind runs. If
                // CAMERA is blocked and RECORD_AUDIO merely denied, remind gets [CAMERA] and
                // onDenied is not called.
                never.isNotEmpty() && remind != null -> remind(never)
                else -> {
                    callback.mDenied?.invoke(denied)
                    if (never.isNotEmpty() && showRemindDialog) {
                        AlertDialog.Builder(activity)
                            .setTitle("权限提示")
                            .setMessage("所需权限已被禁止，请在设置中开启")
                            .setPositiveButton("去设置") { _, _ -> getInstance().openSetting() }
                            .setNegativeButton("取消", null)
                            .show()
                    }
                }
            }
        }
    }

    /** Headless fragment that asks the system and hands the answer back once. */
    class PermissionFragment : Fragment() {
        internal var permissions: Array<String> = emptyArray()
        internal var onResult: ((Map<String, Boolean>) -> Unit)? = null

        /**
         * A field initializer, so registration happens on the fragment's initialization path, as
         * the activity result API requires.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onResult?.invoke(it)
            // Cleared so the handler runs at most once; then the fragment removes itself.
            onResult = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment restored without its request (after process death) just leaves.
            if (onResult == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            else launcher.launch(permissions)
        }

        companion object {
            const val TAG = "PermissionUtils"
        }
    }

    companion object {
        private val single by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PermissionUtils() }

        @JvmStatic
        fun getInstance(): PermissionUtils = single

        /** A permission group name stands for the permissions the app asks for in that group. */
        internal fun expand(permission: String): List<String> = when (permission) {
            Manifest.permission_group.CAMERA -> listOf(Manifest.permission.CAMERA)
            Manifest.permission_group.LOCATION ->
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            Manifest.permission_group.MICROPHONE -> listOf(Manifest.permission.RECORD_AUDIO)
            Manifest.permission_group.PHONE -> listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
            // Above P (API 29 and later) only read access is requested; older versions also ask
            // for write access.
            Manifest.permission_group.STORAGE ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                else listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            else -> listOf(permission)
        }

        /**
         * Unwraps nested ContextWrappers until an Activity appears; a context that is neither
         * gives null.
         */
        private tailrec fun Context.findActivity(): Activity? = when (this) {
            is Activity -> this
            is ContextWrapper -> baseContext.findActivity()
            else -> null
        }
    }
}
