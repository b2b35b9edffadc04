/*
 * Wraps each training-video endpoint of HttpModule.instance.apiPcService in a suspend function, so
 * callers never touch the HTTP service directly. Single-object and plain-list results go through
 * executeHttp from ChsBaseRepository, and paged lists go through executePageHttp, which also
 * receives the caller's pageNo. The class holds no fields, so its methods share no state and may
 * be called in any order.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.trainingVideo.LearningData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingCourseVideoInfoBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingRankingBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoCertificateBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoChapterBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeInfoBean
import com.bravinex.volunteer.module.HttpModule

/**
 * Every method issues exactly one service call inside its wrapper and returns the wrapper's
 * ChsResponse unchanged, adding no caching or retries of its own.
 */
class TrainingVideoRepository:ChsBaseRepository() {

      /**
       * pageNo reaches only executePageHttp here; the service call itself receives just the
       * options map, so any paging the endpoint reads must travel inside options.
       */
      suspend fun trainingVideoList(options: Map<String, String>, pageNo:Int): ChsResponse<PageData<MutableList<TrainingVideoInfoBean>>> =
          executePageHttp<MutableList<TrainingVideoInfoBean>>(pageNo) { HttpModule.instance.apiPcService.trainingVideoList(options) }

      /**
       * Uses the same pattern and item type as trainingVideoList, but calls the invitationList
       * endpoint.
       */
      suspend fun invitationList(options: Map<String, String>, pageNo:Int): ChsResponse<PageData<MutableList<TrainingVideoInfoBean>>> =
          executePageHttp<MutableList<TrainingVideoInfoBean>>(pageNo) { HttpModule.instance.apiPcService.invitationList(options) }

      suspend fun trainingDetail( trainingId : Int): ChsResponse<TrainingVideoInfoBean> =
          executeHttp { HttpModule.instance.apiPcService.trainingDetail(trainingId) }

      suspend fun learningData( personalId : Int): ChsResponse<LearningData> =
          executeHttp { HttpModule.instance.apiPcService.learningData(personalId) }

      suspend fun downCertificate( certificateId : Int): ChsResponse<String> =
          executeHttp { HttpModule.instance.apiPcService.downCertificate(certificateId) }

      /**
       * personalId is a String here, while learningData takes it as an Int, so callers holding one
       * form must convert it.
       */
      suspend fun appVideoDetail(videoId: Int, personalId:String): ChsResponse<TrainingCourseVideoInfoBean> =
          executeHttp { HttpModule.instance.apiPcService.appVideoDetail(videoId,personalId) }

      /**
       * Like trainingVideoList, the service call receives only options, and pageNo goes to
       * executePageHttp alone.
       */
      suspend fun volunteerTrainingVideoList(options: Map<String, String>, pageNo:Int): ChsResponse<PageData<MutableList<TrainingVideoInfoBean>>> =
          executePageHttp<MutableList<TrainingVideoInfoBean>>(pageNo) { HttpModule.instance.apiPcService.volunteerTrainingVideoList(options) }

      /**
       * pageNo is handed both to the service and to executePageHttp, so both see the same page;
       * with pageNo 2, both the request and the wrapper get 2.
       */
      suspend fun appTrainingHourList(personalId :Int,searchType: Int, title:String, pageNo:Int): ChsResponse<PageData<MutableList<TrainingVideoInfoBean>>> =
          executePageHttp<MutableList<TrainingVideoInfoBean>>(pageNo) { HttpModule.instance.apiPcService.appTrainingHourList(personalId, searchType, title, pageNo) }

      /**
       * Passes pageNo to both the service and the wrapper, as appTrainingHourList does, but
       * returns course-video items.
       */
      suspend fun volunteerTrainingCourseVideoList(map: Map<String, String>, pageNo: Int): ChsResponse<PageData<MutableList<TrainingCourseVideoInfoBean>>> =
          executePageHttp<MutableList<TrainingCourseVideoInfoBean>>(pageNo) {  HttpModule.instance.apiPcService.volunteerTrainingCourseVideoList(map,pageNo)}

      suspend fun volunteerTrainingCertificateList(personalId :Int,status: Int, title:String, pageNo:Int): ChsResponse<PageData<MutableList<TrainingVideoCertificateBean>>> =
          executePageHttp<MutableList<TrainingVideoCertificateBean>>(pageNo) { HttpModule.instance.apiPcService.volunteerTrainingCertificateList(personalId, status, title, pageNo) }

      /**
       * Unpaged: the whole theme list comes back in one response through executeHttp.
       */
      suspend fun volunteerTrainingVideoTheme(): ChsResponse<MutableList<TrainingVideoThemeBean>> =
          executeHttp { HttpModule.instance.apiPcService.volunteerTrainingVideoTheme() }

      suspend fun volunteerTrainingVideoThemeDetail( theme : Int): ChsResponse<TrainingVideoThemeInfoBean> =
          executeHttp { HttpModule.instance.apiPcService.volunteerTrainingVideoThemeDetail(theme) }

      suspend fun volunteerTrainingVideoDetail( trainingId : Int, personalId:String): ChsResponse<TrainingVideoChapterBean> =
          executeHttp { HttpModule.instance.apiPcService.volunteerTrainingVideoDetail(trainingId, personalId) }

       /**
        * number is forwarded unchanged to the ranking endpoint.
        */
       suspend fun volunteerTrainingVideoRanking( number : Int): ChsResponse<MutableList<TrainingRankingBean>> =
          executeHttp { HttpModule.instance.apiPcService.volunteerTrainingVideoRanking(number) }

      /**
       * All four arguments are forwarded in this order, and the response body is typed as a plain
       * String.
       */
      suspend fun watchingRecord( trainingId : Int, personalId:String, videoId:Int,type: Int): ChsResponse<String> =
          executeHttp { HttpModule.instance.apiPcService.watchingRecord(trainingId, personalId, videoId, type) }

      /**
       * time, totalDuration and duration are all Long and are passed positionally, so swapping two
       * of them still compiles but sends the wrong values.
       */
      suspend fun saveDuration( trainingId : Int, personalId:String, videoId:Int, type: Int, time: Long, totalDuration : Long,duration : Long): ChsResponse<String> =
          executeHttp { HttpModule.instance.apiPcService.saveDuration(trainingId, personalId, videoId, type, time, totalDuration, duration) }

}
