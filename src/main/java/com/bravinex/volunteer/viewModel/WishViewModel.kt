/*
 * Wish screens use this view model to load, create, edit, delete, claim, submit and rate wishes
 * through the repository, and to publish the results as LiveData for observers. Most actions pass
 * five lambdas to httpCallResponse: a start block, the repository call, a block that gets the
 * returned data, a block that gets an error message, and a closing block. Those blocks toggle
 * mDialog or the page-state helpers. updateWish and wishTeamSubmit run in their own coroutines
 * instead: they upload each comma-separated image through toolRepository first, and send the wish
 * request only if no upload failed.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.toast
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.repository.WishRepository
import com.bravinex.volunteer.response.business.ImageInfoBean
import com.bravinex.volunteer.response.business.management.WishAppBean
import com.bravinex.volunteer.response.business.wish.UpdateBean
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The type argument makes mRepository a WishRepository, and every wish request in this class goes
 * through it.
 */
class WishViewModel(application: Application) : ChsBaseViewModel<WishRepository>(application) {
    /**
     * Only updateWish and wishTeamSubmit use this, to upload images before they send their own
     * request.
     */
    private val toolRepository by lazy {
        ToolRepository()
    }
    /**
     * getWishList and managementWishList both post here, so observers cannot tell which query
     * produced a page, and a later response replaces an earlier one.
     */
    private val wishList by lazy {
        MutableLiveData<PageData<List<WishInfoBean>>>()
    }
    private val wishInfo by lazy {
        MutableLiveData<WishInfoBean>()
    }
    private val wishStatistical by lazy {
        MutableLiveData<Int>()
    }
    /**
     * Carries the list position removed by deleteWish(id, pos). mDelete carries the position for
     * deleteManagementWish, so the two delete flows notify separate observers.
     */
    private val deleteWish by lazy {
        SingleLiveEvent<Int>()
    }
    fun deleteWish(): SingleLiveEvent<Int> = deleteWish
    fun wishList(): MutableLiveData<PageData<List<WishInfoBean>>> = wishList
    private val mDelete by lazy {
        SingleLiveEvent<Int>()
    }
    /**
     * Exposed with the MutableLiveData type, although the value behind it is a SingleLiveEvent.
     */
    fun getDelete(): MutableLiveData<Int> = mDelete


    /**
     * position is not sent to the server; it is only passed back through mDelete so the caller can
     * drop that row. Both the error lambda and the closing lambda clear the dialog.
     */
    fun deleteManagementWish(id: Int, position: Int) {
        httpCallResponse(
            {
                mDialog.value = true
            }, {
                mRepository.deleteManagementWish(id)
            }, {
                mDelete.setValue(position)
            }, {
                toast(it)
                mDialog.value = false
            }, {
                mDialog.value = false
            })
    }

    /**
     * 需求统计
     */
    fun wishStatistical(userId: Int): MutableLiveData<Int> {
        httpCallResponse(
            {

            }, {
                mRepository.wishStatistical(userId)
            }, {
                it?.let {

                    // The badge total is the sum of five counters; for example notAudit 2,
                    // untreatedSum 1, implementationSum 0, violationsSum 3 and ongoingSum 4 give
                    // 10. A null result posts nothing, so the old value stays.
                    wishStatistical.value =
                        it.notAudit + it.untreatedSum + it.implementationSum + it.violationsSum + it.ongoingSum
                }
            }, {

            }, {

            })
        // The same LiveData is returned at once on every call, and the total arrives later when
        // the request finishes.
        return wishStatistical
    }

    /**
     * 查询需求列表信息
     */
    fun getWishList(options: MutableMap<String, String>, pageNo: Int) {
        httpCallResponse(
            {

            }, {
                mRepository.wishList(options, pageNo)
            }, {
                wishList.value = it
            }, {
                // Errors go to mError here, not to a toast, so the list screen decides how to show
                // them.
                mError.value = it
            }, {

            })
    }

    /**
     * 后台查询需求列表信息
     */
    fun managementWishList(wishAppBean: WishAppBean) {
        httpCallResponse(
            {

            }, {
                mRepository.managementWishList(wishAppBean)
            }, {
                wishList.value = it
            }, {
                mError.value = it
            }, {

            })
    }

    /**
     * 查询需求信息
     */
    fun getWishInfo(id: Int): MutableLiveData<WishInfoBean> {
        httpCallResponse(
            {
                // This uses the page-state helpers (loading, error, success) rather than the
                // progress dialog, because the whole page depends on this one record.
                showLoading()
            }, {
                mRepository.wishInfo(id)
            }, {
                wishInfo.value = it
            }, {
                showError()
            }, {
                showSuccess()
            })
        return wishInfo
    }

    /**
     * 后台修改需求
     */
    fun managementWishUpdate(map: MutableMap<String, String>): MutableLiveData<WishInfoBean> {
        httpCallResponse(
            {
                mDialog.value = true
            }, {
                mRepository.managementWishUpdate(map)
            }, {
                // A value of 1 is posted here and in wishSave, and 0 in the other actions, so
                // observers of mSuccess can tell these flows apart.
                mSuccess.value = 1
            }, {
                toast(it)
                mDialog.value = false
            }, {
                mDialog.value = false
            })
        return wishInfo
    }

    /**
     * 修改需求
     */
    fun updateWish(updateBean: UpdateBean, imageList: String) {
        viewModelScope.launch {
            mDialog.value = true
            try {
                val list = arrayListOf<ImageInfoBean>()
                var uploadFailed = false
                if (imageList.isNotBlank()) {
                    // Each async is awaited at once, so the images upload one after another on the
                    // Default dispatcher, not in parallel.
                    withContext(Dispatchers.Default) {
                        // For example, "a.jpg,b.jpg" starts two uploads, first a.jpg and then
                        // b.jpg. A blank imageList skips this block, and the wish is updated with
                        // an empty image list.
                        imageList.split(",").forEach { string ->
                            val uploadImage = async {
                                toolRepository.uploadImage(HttpModule.IMAGE_WISH, string)
                            }.await()
                            // A failed upload stops the update; an image whose upload returns a
                            // blank URL is dropped without notice, and the update still goes ahead
                            // with the remaining images.
                            if (ChsResponse.isSuccess(uploadImage.status) && uploadImage.data?.isNotBlank() == true) {
                                list.add(ImageInfoBean(path = uploadImage.data!!))
                            } else if (!ChsResponse.isSuccess(uploadImage.status)) {
                                // Setting the flag does not end the loop, so the remaining images
                                // are still uploaded before the failure is reported.
                                uploadFailed = true
                            }
                        }
                    }
                }
                if (uploadFailed) {
                    toast("图片上传失败")
                    mDialog.value = false
                    return@launch
                }
                // This replaces whatever imageList updateBean held with the paths just uploaded.
                updateBean.imageList = list
                val wishUpdate = mRepository.managementWishUpdateImage(updateBean)
                // The dialog is closed before the status is checked, so both the success and the
                // failure branch leave it hidden.
                mDialog.value = false
                if (ChsResponse.isSuccess(wishUpdate.status)) {
                    mSuccess.value = 0
                } else {
                    toast(wishUpdate.message)
                }
            } catch (e: Exception) {
                toast("操作异常：$e")
                mDialog.value = false
            }

        }
    }

    /**
     * 保存需求
     */
    fun wishSave(options: MutableMap<String, String>) {
        httpCallResponse(
            {
                mDialog.value = true
            }, {
                mRepository.wishSave(options)
            }, {
                mDialog.value = false
                mSuccess.value = 1
            }, {
                toast(it)
                mDialog.value = false
            }, {

            })
    }

    /**
     * 团队领取需求
     */
    fun receiveWishTeam(wishId: Int, teamId: Int) {
        httpCallResponse(
            {
                mDialog.value = true
            }, {
                mRepository.receiveWishTeam(wishId, teamId)
            }, {
                mDialog.value = false
                mSuccess.value = 0
            }, {
                toast(it)
                mDialog.value = false
            }, {

            })
    }

    /**
     * 提交信息
     */
    fun wishTeamSubmit(
        wishId: Int,
        teamPersonnel: String,
        teamTime: String,
        teamResults: String,
        imageList: String
    ) {
        viewModelScope.launch {
            mDialog.value = true
            try {
                val list = arrayListOf<String>()
                var uploadFailed = false
                if (imageList.isNotBlank()) {
                    withContext(Dispatchers.Default) {
                        imageList.split(",").forEach { string ->
                            val uploadImage = async {
                                toolRepository.uploadImage(HttpModule.IMAGE_WISH, string)
                            }.await()
                            if (ChsResponse.isSuccess(uploadImage.status)) {
                                // If an upload succeeds but returns null data, that image is
                                // skipped silently. A blank string is still added, unlike in
                                // updateWish.
                                uploadImage.data?.let { list.add(it) }
                            } else {
                                uploadFailed = true
                            }
                        }
                    }
                }
                if (uploadFailed) {
                    toast("图片上传失败")
                    mDialog.value = false
                    return@launch
                }
                // The team submission is sent only after every upload has finished, and only if
                // none of them failed.
                val wishSubmit = mRepository.wishTeamSubmit(
                    wishId,
                    teamPersonnel,
                    teamTime,
                    teamResults,
                    list
                )
                mDialog.value = false
                if (ChsResponse.isSuccess(wishSubmit.status)) {
                    mSuccess.value = 0
                } else {
                    toast(wishSubmit.message)
                }
            } catch (e: Exception) {
                toast("操作异常：$e")
                mDialog.value = false
            }

        }
    }

    /**
     * This overload takes arguments and sends the request, while deleteWish() with no arguments
     * returns the event that this method fills with pos.
     */
    fun deleteWish(id: Int, pos: Int) {
        httpCallResponse(
            {
                mDialog.value = true
            }, {
                mRepository.deleteWish(id)
            }, {
                mDialog.value = false
                deleteWish.value = pos
            }, {
                toast(it)
                mDialog.value = false
            }, {

            })
    }


    /**
     * 评价
     */
    fun evaluationWish(id: Int, score: Int, evaluation: String) {
        httpCallResponse(
            {
                mDialog.value = true
            }, {
                // The score and text are passed to the repository unchanged, and no range check is
                // made here.
                mRepository.evaluationWish(id, score, evaluation)
            }, {
                mDialog.value = false
                mSuccess.value = 0
            }, {
                toast(it)
                mDialog.value = false
            }, {

            })
    }
}
