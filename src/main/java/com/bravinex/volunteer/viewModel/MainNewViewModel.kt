/*
 * Loads the current user's message list and unread count, deletes messages and marks them read,
 * each through a repository call run by httpCallResponse, with results published to LiveData the
 * UI observes. Before each user-specific request the user is read from UserModule. The list and
 * count requests map userType 1 to "volunteer" and 2 to "team". Progress is shown through mDialog
 * and read-marking results through mSuccess.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.MainNewRepository
import com.bravinex.volunteer.response.business.message.MessageBean
import com.bravinex.volunteer.util.UserModule

class MainNewViewModel(application: Application) : ChsBaseViewModel<MainNewRepository>(application) {

    //消息列表
    private val messageListLiveData by lazy { MutableLiveData<PageData<List<MessageBean>>>() }

    //消息数量
    private val countLiveData by lazy { MutableLiveData<Int>() }

    //删除状态
    private val deleteStatusLiveData by lazy { SingleLiveEvent<Int>() }

    private fun getCount() = countLiveData

    private fun getDeleteStatus() = deleteStatusLiveData

    /**
     * count() and delete() return the same LiveData instances the private getters hold, so every
     * observer shares one stream.
     */
    fun count() = getCount()

    fun delete() = getDeleteStatus()

    /**
     * Overloads the public getMessageList(pageNo); the empty parameter list picks this accessor.
     */
    private fun getMessageList() = messageListLiveData

    fun messageList() = getMessageList()

    /** 获取 消息列表 */
    fun getMessageList(pageNo: Int) {
        val user = UserModule.instance.userBean
        // 1 = volunteer, 2 = team
        if (user == null || user.userType != 1 && user.userType != 2) {
            // Returns without touching any LiveData, so observers see no change for a missing user
            // or another userType.
            return
        }
        // start and end are empty, so no dialog is shown; failures go to mError.
        httpCallResponse(start = {
        }, block = {
            mRepository.messageList(
                user.userId, if (user.userType == 1) "volunteer" else "team", pageNo
            )
        }, success = {
            getMessageList().value = it
        }, error = {
            mError.value = it
        }, end = {
        })
    }

    //获取消息数量
    fun messageCount(tag: Boolean = true) {
        val user = UserModule.instance.userBean
        // Same guard as the list request: no user or a userType other than 1 or 2 means no
        // request.
        if (user == null || user.userType != 1 && user.userType != 2) {
            return
        }
        httpCallResponse(start = {
        }, block = {
            mRepository.messageCount(
                if (user.userType == 1) "volunteer" else "team", user.userId
            )
        }, success = {
            it?.let {
                if (tag) {
                    // With tag true the count is broadcast under "MainMessageCount" instead of
                    // being set on countLiveData; a null count posts nothing either way.
                    LiveDataBus.instance.post("MainMessageCount", it)
                } else {
                    getCount().value = it
                }
            }
        }, error = {
        }, end = {
        })
    }

    /** 删除消息 */
    fun deleteMsg(ids: String) {
        // On success the SingleLiveEvent receives 1; the dialog is cleared in both error and end.
        httpCallResponse(start = {
            mDialog.value = true
        }, block = {
            mRepository.deleteMsg(ids)
        }, success = {
            deleteStatusLiveData.value = 1
        }, error = { code ->
            mDialog.value = false
        }, end = {
            mDialog.value = false
        })
    }

    /** 更新消息 */
    fun updateMsg(ids: String, clear: Boolean = true) {
        httpCallResponse(start = {
            if (clear) {
                // With clear false the call runs silently: no dialog, no toast, and mSuccess gets
                // 0 instead of 1 so observers can tell the modes apart.
                mDialog.value = true
            }
        }, block = {
            mRepository.updateMsg(ids)
        }, success = { t ->
            mSuccess.value = if (clear) 1 else 0
        }, error = { errorMsg ->
            if (clear) {
                toast("操作失败：$errorMsg")
                mDialog.value = false
            }
        }, end = {
            if (clear) {
                mDialog.value = false
            }
        })
    }

    //全部已读
    fun updateAll(clear: Boolean = true) {
        if (!UserModule.instance.isLogin()) {
            // A logged-out user gets an immediate success value with no request sent.
            mSuccess.value = if (clear) 1 else 0
            return
        }
        val user = UserModule.instance.userBean
        if (user == null) {
            return
        }
        // Unlike the list and count requests there is no userType guard here, so any userType
        // other than 1 is sent as "team".
        httpCallResponse(start = {
            if (clear) {
                mDialog.value = true
            }
        }, block = {
            mRepository.updateAll(if (user.userType == 1) "volunteer" else "team", user.userId)
        }, success = { t ->
            mSuccess.value = if (clear) 1 else 0
        }, error = { errorMsg ->
            if (clear) {
                toast("操作失败：$errorMsg")
                mDialog.value = false
            }
        }, end = {
            if (clear) {
                mDialog.value = false
            }
        })
    }
}
