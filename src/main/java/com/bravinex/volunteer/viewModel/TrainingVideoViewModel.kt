/*
 * Loads training-video data through the repository and republishes each result as observable state
 * for screens. Each public loader passes httpCallResponse five lambdas: a step before the request,
 * the repository call, a handler that stores the result in one of the lazily created live-data
 * fields, an error handler and a final step. Screens observe those fields through the getters of
 * the same name. Loading-style requests drive showLoading, showError and showSuccess, blocking
 * ones toggle mDialog, and most failures are posted to mError. The watch-record calls report back
 * only through mSuccess.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.TrainingVideoRepository
import com.bravinex.volunteer.response.business.trainingVideo.LearningData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingCourseVideoInfoBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingRankingBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoCertificateBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoChapterBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeInfoBean

/**
 * The generic parameter types mRepository as TrainingVideoRepository, which every request below
 * calls.
 */
class TrainingVideoViewModel(application: Application) : ChsBaseViewModel<TrainingVideoRepository>(application) {
    /**
     * Four loaders write this one field: the home list, invitations, training-hour courses and the
     * volunteer list. An observer gets whichever of those requests last delivered a page, with no
     * marker of where it came from.
     */
    private val trainingVideoList by lazy { MutableLiveData<PageData<List<TrainingVideoInfoBean>>>() }
    private val trainingVideoCourseList by lazy { SingleLiveEvent<PageData<List<TrainingCourseVideoInfoBean>>>() }
    private val trainingVideoCertificateList by lazy { MutableLiveData<PageData<List<TrainingVideoCertificateBean>>>() }
    private val trainingVideoThemeList by lazy { MutableLiveData<List<TrainingVideoThemeBean>>() }
    private val trainingVideoRankingList by lazy { MutableLiveData<List<TrainingRankingBean>>() }
    private val trainingVideoThemeInfo by lazy { SingleLiveEvent<TrainingVideoThemeInfoBean>() }
    private val trainingVideoChapterInfo by lazy { SingleLiveEvent<TrainingVideoChapterBean>() }

    /**
     * Filled only by trainingDetail.
     */
    private val trainingInfo by lazy { MutableLiveData<TrainingVideoInfoBean>() }//获取实习信息

    private val downCertificateInfo by lazy { MutableLiveData<String>() }//下载证书返回的 url 值

    private val learningData by lazy { MutableLiveData<LearningData>() }//获取展示的学时和课程

    /**
     * Filled only by appVideoDetail.
     */
    private val courseVideoInfo by lazy { MutableLiveData<TrainingCourseVideoInfoBean>() }//获取展示的课程详情信息

    /**
     * Each getter returns the field itself, so callers can both observe and set it. The lazy
     * holder is created on the first call.
     */
    fun trainingVideoList() = trainingVideoList

    fun trainingInfo() = trainingInfo
    fun downCertificateInfo() = downCertificateInfo
    fun learningData() = learningData
    fun courseVideoInfo() = courseVideoInfo
    fun trainingVideoCourseList() = trainingVideoCourseList
    fun trainingVideoCertificateList() = trainingVideoCertificateList
    fun trainingVideoThemeList() = trainingVideoThemeList
    fun trainingVideoRankingList() = trainingVideoRankingList
    /**
     * The declared type widens the SingleLiveEvent field to MutableLiveData, which compiles only
     * because SingleLiveEvent is a MutableLiveData subtype.
     */
    fun trainingVideoThemeInfo(): MutableLiveData<TrainingVideoThemeInfoBean> = trainingVideoThemeInfo
    fun trainingVideoChapterInfo(): MutableLiveData<TrainingVideoChapterBean> = trainingVideoChapterInfo

    /**
     * 首页培训视频列表
     */
    fun getTrainingVideoList(options: Map<String, String>, pageNo: Int) {
        // This is a silent list load with no loading view or dialog. On failure the error goes to
        // mError and trainingVideoList keeps its previous page.
        httpCallResponse(
            {},
            { mRepository.trainingVideoList(options, pageNo) },
            { trainingVideoList.value = it },
            { mError.value = it },
            {}
        )
    }

    /**
     * 活动邀约
     */
    fun invitationList(options: Map<String, String>, pageNo: Int) {
        // Invitation pages land in trainingVideoList as well, not in a field of their own.
        httpCallResponse(
            {},
            { mRepository.invitationList(options, pageNo) },
            { trainingVideoList.value = it },
            { mError.value = it },
            {}
        )
    }

    /**
     * 课程视频详情
     */
    fun appVideoDetail(videoId: Int, personalId: String) {
        // The error handler is empty, so a failure only leaves courseVideoInfo unchanged and
        // reports nothing to mError.
        httpCallResponse(
            {},
            { mRepository.appVideoDetail(videoId, personalId) },
            { courseVideoInfo.value = it },
            {},
            {}
        )
    }

    /**
     * 获取展示的学时和课程
     */
    fun learningData(trainingId: Int) {
        // This is a full-page load. The loading view is shown before the request, the error view
        // on failure, and the success view in the final step.
        httpCallResponse(
            { showLoading() },
            { mRepository.learningData(trainingId) },
            { learningData.value = it },
            { showError() },
            { showSuccess() }
        )
    }

    /**
     * 下载证书
     */
    fun downCertificate(certificateId: Int) {
        // Uses a blocking dialog. It is raised before the request and lowered in both the error
        // handler and the final step. Per the field comment, the stored result is the
        // certificate's download url.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.downCertificate(certificateId) },
            { downCertificateInfo.value = it },
            {
                // The dialog is lowered here before the error text is shown as a toast.
                mDialog.value = false
                toast(it)
            },
            { mDialog.value = false }
        )
    }

    /**
     * 获取展示的实习信息
     */
    fun trainingDetail(trainingId: Int) {
        httpCallResponse(
            { showLoading() },
            { mRepository.trainingDetail(trainingId) },
            { trainingInfo.value = it },
            { showError() },
            { showSuccess() }
        )
    }

    /**
     * 实习课程
     */
    fun appTrainingHourList(
        personalId: Int,
        searchType: Int,
        title: String,
        pageNo: Int,
    ) {
        // Course-hour pages also share trainingVideoList with the other list loaders.
        httpCallResponse(
            {},
            { mRepository.appTrainingHourList(personalId, searchType, title, pageNo) },
            { trainingVideoList.value = it },
            { mError.value = it },
            {}
        )
    }

    /**
     * 首页培训视频列表
     */
    fun volunteerTrainingVideoList(options: Map<String, String>, pageNo: Int) {
        httpCallResponse(
            {},
            { mRepository.volunteerTrainingVideoList(options, pageNo) },
            { trainingVideoList.value = it },
            { mError.value = it },
            {}
        )
    }

    /**
     * 全部课程
     */
    fun volunteerTrainingCourseVideoList(map: Map<String, String>, pageNo: Int) {
        httpCallResponse(
            {},
            { mRepository.volunteerTrainingCourseVideoList(map, pageNo) },
            { trainingVideoCourseList.value = it },
            { mError.value = it },
            {}
        )
    }

    /**
     * 证书
     */
    fun volunteerTrainingCertificateList(
        personalId: Int,
        status: Int,
        title: String,
        pageNo: Int,
    ) {
        httpCallResponse(
            {},
            { mRepository.volunteerTrainingCertificateList(personalId, status, title, pageNo) },
            { trainingVideoCertificateList.value = it },
            { mError.value = it },
            {}
        )
    }

    /**
     * 培训视频专题
     */
    fun volunteerTrainingVideoTheme() {
        httpCallResponse(
            {},
            { mRepository.volunteerTrainingVideoTheme() },
            { trainingVideoThemeList.value = it },
            {
                // Besides reporting the error, it posts an empty list. The theme observer thus
                // receives a value on failure instead of keeping the previous list or none.
                mError.value = it;trainingVideoThemeList.value = mutableListOf()
            },
            {}
        )
    }

    /**
     * 培训视频排行榜
     */
    fun volunteerTrainingVideoRanking(number: Int = 10) {
        // number defaults to 10 and is passed unchanged as the ranking size requested.
        httpCallResponse(
            {},
            { mRepository.volunteerTrainingVideoRanking(number) },
            { trainingVideoRankingList.value = it },
            { mError.value = it },
            {}
        )
    }

    /**
     * Starts the request and returns trainingVideoThemeInfo at once. The caller observes the
     * returned object, which the success handler fills later. On failure the error is posted to
     * mError and the error view is shown.
     */
    fun volunteerTrainingVideoThemeDetail(theme: Int): SingleLiveEvent<TrainingVideoThemeInfoBean> {
        httpCallResponse(
            { showLoading() },
            { mRepository.volunteerTrainingVideoThemeDetail(theme) },
            { trainingVideoThemeInfo.value = it },
            {
                mError.value = it
                showError()
            },
            { showSuccess() },
        )
        // This is the same object the trainingVideoThemeInfo() getter returns.
        return trainingVideoThemeInfo
    }

    /**
     * @param trainingId 培训id
     */
    fun volunteerTrainingVideoDetail(
        trainingId: Int,
        personalId: String,
    ): SingleLiveEvent<TrainingVideoChapterBean> {
        // Follows the same return-the-field pattern as the theme detail, but without loading
        // views. Failures reach only mError.
        httpCallResponse(
            {},
            { mRepository.volunteerTrainingVideoDetail(trainingId, personalId) },
            { trainingVideoChapterInfo.value = it },
            { mError.value = it },
            {}
        )
        return trainingVideoChapterInfo
    }

    //进入记录
    fun watchingRecord(trainingId: Int, personalId: String, videoId: Int, type: Int) {
        // Without a personal id no record is sent. Even when one is sent, its result and errors
        // are ignored.
        if (personalId.isBlank()) return
        httpCallResponse(
            {},
            { mRepository.watchingRecord(trainingId, personalId, videoId, type) },
            {},
            {},
            {}
        )
    }

    //结束记录
    /*
    *
    * @param tag:1 只用来给通知更新
    * */
    fun saveDuration(trainingId: Int, personalId: String, videoId: Int, type: Int, time: Long, totalDuration: Long, duration: Long, tag: Int = 1) {
        // Every path through this method posts tag to mSuccess, so an observer gets a signal
        // whether or not anything was saved. A blank personal id skips the request entirely.
        if (personalId.isBlank()) {
            mSuccess.value = tag
            return
        }
        // Only positive durations are sent. For example, a duration of 0 or -1 takes the else
        // branch and just posts tag.
        if (duration > 0) {
            httpCallResponse(
                { mDialog.value = true },
                { mRepository.saveDuration(trainingId, personalId, videoId, type, time, totalDuration, duration) },
                {},
                {
                    // The failure is only logged, not posted to mError, and tag is still posted so
                    // the caller's flow continues.
                    logCatE("saveDuration error:$it")
                    mSuccess.value = tag
                },
                {
                    // The final step hides the dialog raised before the request and posts tag.
                    mDialog.value = false
                    mSuccess.value = tag
                },
            )
        } else {
            // Nothing was watched, so it signals completion without a request.
            mSuccess.value = tag
        }
    }
}
