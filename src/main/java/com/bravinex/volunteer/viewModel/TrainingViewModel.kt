/*
 * Drives the training screens: paged lists, sign-up, detail loading, review, publishing with an
 * optional image, and reports with several images. Most actions hand five lambdas to the inherited
 * httpCallResponse; judging by their contents these are a start step, the request, a success
 * handler, an error handler and a final step. Publishing and reports use their own coroutines
 * because an upload must finish before the save. Results reach the UI through trainingList,
 * trainingInfo and the inherited mDialog, mSuccess and mError. The value written to mSuccess tells
 * observers which action succeeded.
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
import com.bravinex.volunteer.repository.TrainingRepository
import com.bravinex.volunteer.response.business.training.TrainingInfoBean
import com.bravinex.volunteer.response.business.training.TrainingSaveBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrainingViewModel(application: Application) :
    ChsBaseViewModel<TrainingRepository>(application) {

    /**
     * Used only for image uploads in releaseApp and trainingReport, so it is created on the first
     * of those calls.
     */
    private val toolRepository by lazy { ToolRepository() }
    /**
     * Written by both getTrainingList and trainingTeamList, so observers hold whichever query
     * finished last and cannot tell which one it was.
     */
    private val trainingList by lazy { MutableLiveData<PageData<List<TrainingInfoBean>>>() }
    /**
     * Only getTrainingInfo writes it, but examineTraining also returns it.
     */
    private val trainingInfo by lazy { SingleLiveEvent<TrainingInfoBean>() }
    /**
     * Hands out the mutable holder itself rather than a read-only view.
     */
    fun trainingList() = trainingList
    /**
     * No loading or dialog state is shown; failures go only to mError.
     */
    fun getTrainingList(options: MutableMap<String, String>, pageNo: Int) {
        httpCallResponse(
            { }, {
                mRepository.trainingList(options, pageNo)
            }, { trainingList.value = it }, { mError.value = it }, {}

        )
    }

    /**
     * On success mSuccess is set to 1, which sets sign-up apart from publish and report, both of
     * which use 0.
     */
    fun signUpTraining(trainningId: Int, volunteerId: Int) {//参加培训
        httpCallResponse({
            mDialog.value = true
        }, {
            mRepository.signUpTraining(trainningId, volunteerId)
        }, {
            toast("报名成功")
            mSuccess.value=1
        }, {
            toast(it)
            mDialog.value = false
        }, {
            mDialog.value = false
        }
        )
    }

    /**
     * Writes into the same holder as getTrainingList, so a screen should observe only one of the
     * two queries.
     */
    fun trainingTeamList(
        teamId: Int,
        judge: Int,
        title: String,
        pageNo: Int
    ) {
        httpCallResponse(
            { }, {
                mRepository.trainingTeamList(teamId, judge, title, pageNo)
            }, { trainingList.value = it }, { mError.value = it }, {}
        )
    }

    /**
     * Returns the holder at once; its value arrives later when the request succeeds. An empty
     * volunteerId is passed on as is.
     */
    fun getTrainingInfo(id: Int, volunteerId: String = ""): SingleLiveEvent<TrainingInfoBean> {
        httpCallResponse({ showLoading() }, {
            mRepository.trainingInfo(id, volunteerId)
        }, { trainingInfo.value = it }, { showError() }, { showSuccess() }
        )
        return trainingInfo
    }

    /**
     * Runs in a fixed order: upload the image if one is named, then save the bean so it carries
     * the server's file name.
     */
    fun releaseApp(bean: TrainingSaveBean) {
        viewModelScope.launch {
            mDialog.value = true
            try {
                if (bean.fileName.isNotBlank()) {
                    val result =
                        withContext(Dispatchers.Default) {//图片
                            toolRepository.uploadImage(
                                HttpModule.IMAGE_TRAINING,
                                bean.fileName
                            )
                        }
                    // If the upload fails the save is abandoned; if it returns a blank name, bean
                    // keeps its local fileName and the save still proceeds.
                    if (ChsResponse.isSuccess(result.status)) {
                        result.data?.let {
                            if (it.isNotBlank()) bean.fileName = it
                        }
                    } else {
                        toast(result.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                val release =
                    withContext(Dispatchers.IO) {      //保存数据
                        mRepository.releaseApp(bean)
                    }
                // Success closes the dialog and sets mSuccess to 0; failure shows the server
                // message instead.
                if (ChsResponse.isSuccess(release.status)) {
                    mDialog.value = false
                    mSuccess.value = 0
                }else{
                    toast(release.message)
                    mDialog.value = false
                }
            } catch (e: Exception) {
                mDialog.value = false
                toast("发布失败：$e")
            }
        }
    }

    /**
     * mSuccess receives isReject, so the observer can tell approval from rejection; the returned
     * trainingInfo is not updated by this call.
     */
    fun examineTraining(
        id: Int,
        isReject: Int, refuseReason: String = ""
    ): MutableLiveData<TrainingInfoBean> {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.examineTraining(id, isReject, refuseReason)
        }, {
            mDialog.value = false
            mSuccess.value = isReject
        }, {
            toast(it)
            mDialog.value = false
        }, {}
        )
        return trainingInfo
    }

    fun trainingReport(trainingId: Int, summary: String, imageList: String) {
        viewModelScope.launch {
            mDialog.value = true
            try {
                var fileNames = ""
                var uploadFailed = false
                if (imageList.isNotBlank()) {
                    // upload each image in turn and join the returned names with commas
                    withContext(Dispatchers.Default) {
                        // For example, "a.jpg,b.jpg" gives two uploads; if they return "x" and
                        // "y", fileNames becomes "x,y". Each async is awaited at once, so uploads
                        // run one after another. A failure sets the flag, but the remaining images
                        // are still uploaded.
                        imageList.split(",").forEach {
                            val result =
                                async { toolRepository.uploadImage(HttpModule.IMAGE_TRAINING, it) }.await()
                            // A failed upload stops the report; one returning no name is
                            // dropped, and the report is still sent with the remaining names.
                            if (ChsResponse.isSuccess(result.status)) {
                                result.data?.let {
                                    if (it.isNotBlank()) {
                                        fileNames += if (fileNames.isBlank()) it else {
                                            ",$it"
                                        }
                                    }
                                }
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
                // If imageList is blank, the report goes out with an empty
                // file list.
                val release = mRepository.trainingReport(trainingId, summary, fileNames)
                // The dialog closes before the status is checked, so it is hidden on both success
                // and failure.
                mDialog.value = false
                if (ChsResponse.isSuccess(release.status)) {
                    // 0 matches the value releaseApp uses for success.
                    mSuccess.value = 0
                }else{
                    toast(release.message)
                }
            } catch (e: Exception) {
                toast("操作异常：$e")
                mDialog.value = false
            }
        }
    }
}
