/*
 * Holds optional granted, denied and remind lambdas; denied and remind each receive a List of
 * String, while granted takes no argument.
 */
package com.bravinex.library.dslBuilder

class PermissionsCallback {
    var mGranted: (() -> Unit)? = null
    var mDenied: ((List<String>) -> Unit)? = null
    var mRemind: ((List<String>) -> Unit)? = null

    fun onGranted(action: () -> Unit) {
        mGranted = action
    }

    fun onDenied(action: (List<String>) -> Unit) {
        mDenied = action
    }

    fun onRemind(action: (List<String>) -> Unit) {
        mRemind = action
    }
}
