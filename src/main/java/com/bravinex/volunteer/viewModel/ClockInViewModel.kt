/*
 * Loads, deletes and saves clock-in records for a screen. Each request runs through the base view
 * model's httpCallResponse helper or a coroutine in viewModelScope. Results leave through
 * LiveData: the paged list through clockList(), completion as 0 on mSuccess and errors on mError.
 * Saving uploads each selected image first, then attaches the returned strings to the bean before
 * posting it, with mDialog showing a loading dialog throughout.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.ClockInRepository
import com.bravinex.volunteer.response.business.ImageInfoBean
import com.bravinex.volunteer.response.business.clock.ClockInBean
import com.bravinex.volunteer.response.business.clock.SaveClockInfoBean
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClockInViewModel(application: Application) : ChsBaseViewModel<ClockInRepository>(application) {

    /**
     * Created on first access; the private getter, clockList() and the loader all share this one
     * instance.
     */
    private val clockListData by lazy {
        MutableLiveData<PageData<List<ClockInBean>>>()
    }

    private fun getClockList() = clockListData

    fun clockList(): MutableLiveData<PageData<List<ClockInBean>>> {
        return getClockList()
    }

    /**
     * Each successful response replaces the LiveData value with the page just fetched, so
     * observers get one page at a time rather than a merged list.
     */
    fun getClockList(map: Map<String, String>, pageNo: Int) {
        httpCallResponse({}, {
            mRepository.getClockList(map, pageNo)
        }, {
            getClockList().value = it
        }, error = {
            mError.value = it
        }, {}, true)
    }

    fun deleteClock(userId: String, id: Long) {
        httpCallResponse({}, {
            // userId is parsed with toLong, so a non-numeric id throws instead of sending a
            // request.
            mRepository.deleteClock(userId.toLong(), listOf(id))
        }, {
            // The save path posts the same 0, so an observer cannot tell a delete from a save by
            // the value alone.
            mSuccess.value = 0
        }, error = {
            mError.value = it
        }, {})
    }

    fun saveClockInfo(saveClockInfoBean: SaveClockInfoBean, imageList: List<LocalMedia>) {
        viewModelScope.launch {
            mDialog.value = true
            val imageResults = arrayListOf<String>()
            var uploadFailed = false
            try {
                if (imageList.isNotEmpty()) {
                    withContext(Dispatchers.Default) {
                        // async is awaited right away, so uploads run one after another, and
                        // imageResults keeps the order of imageList.
                        imageList.forEach { localMedia ->
                            async {
                                mRepository.uploadImage(localMedia.realPath)
                            }.await().let {
                                // An upload with a failed status stops the clock-in; one with
                                // null data is dropped without notice, and the clock-in is still
                                // saved with the remaining images.
                                if (ChsResponse.isSuccess(it.status)) {
                                    it.data?.let { it1 ->
                                        imageResults.add(it1)
                                    }
                                } else {
                                    // The loop keeps uploading the remaining images even after a
                                    // failure.
                                    uploadFailed = true
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception during uploads closes the dialog with no toast and no mError
                // value.
                mDialog.value = false
                return@launch
            }
            if (uploadFailed) {
                toast("图片上传失败")
                mDialog.value = false
                return@launch
            }
            try {
                // With no images, the bean is sent with an empty image list.
                val imageInfoData = arrayListOf<ImageInfoBean>()
                imageResults.forEach {
                    imageInfoData.add(ImageInfoBean(it))
                }
                saveClockInfoBean.imageList = imageInfoData
                val result = withContext(Dispatchers.Default) {
                    mRepository.saveClockInfo(saveClockInfoBean)
                }
                // The dialog is closed before the status is checked, so it hides on both success
                // and failure.
                mDialog.value = false
                if (ChsResponse.isSuccess(result.status)) {
                    toast("打卡成功,待审核后展示")
                    mSuccess.value = 0
                } else {
                    toast("打卡失败:${result.message}")
                }
            } catch (e: Exception) {
                // A failed save request ends silently, without a toast.
                mDialog.value = false
            }
        }
    }
}
