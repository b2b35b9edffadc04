/*
 * Exposes training-related server calls as suspend functions, each wrapping one apiPcService
 * request in a helper inherited from ChsBaseRepository. The two listings go through
 * executePageHttp, which receives pageNo alongside the request block; every other call goes
 * through executeHttp. All of them must be called from a coroutine.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.training.TrainingSaveBean

/**
 * The service is looked up through HttpModule.instance inside each block, so it is fetched
 * only when a request runs.
 */
class TrainingRepository : ChsBaseRepository() {

    /**
     * The same pageNo is handed both to executePageHttp and into the request.
     */
    suspend fun trainingList(options: Map<String, String>, pageNo: Int) = executePageHttp(
        pageNo
    ) {
        HttpModule.instance.apiPcService.trainingList(options, pageNo)
    }

    suspend fun trainingTeamList(teamId: Int, judge: Int, title: String, pageNo: Int) = executePageHttp(
        pageNo
    ) {
        HttpModule.instance.apiPcService.trainingTeamList(teamId, judge, title, pageNo)
    }

    suspend fun signUpTraining(trainningId: Int, volunteerId: Int) = executeHttp {
        HttpModule.instance.apiPcService.signUpTraining(trainningId, volunteerId)
    }

    /**
     * fileNames is one String, so several names must be combined before this call.
     */
    suspend fun trainingReport(id: Int, summary: String, fileNames: String) = executeHttp {
        HttpModule.instance.apiPcService.trainingReport(id, summary, fileNames)
    }

    suspend fun examineTraining(id: Int, isReject: Int, refuseReason: String) = executeHttp {
        HttpModule.instance.apiPcService.examineTraining(id, isReject, refuseReason)
    }

    /**
     * volunteerId is a String here, while signUpTraining takes it as an Int.
     */
    suspend fun trainingInfo(id: Int, volunteerId: String) = executeHttp {
        HttpModule.instance.apiPcService.trainingInfo(id, volunteerId)
    }

    suspend fun releaseApp(bean: TrainingSaveBean) = executeHttp {
        HttpModule.instance.apiPcService.releaseApp(bean)
    }

}
