package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.training.TrainingSaveBean

/**
 * The service is looked up through HttpModule.getInstance() inside each block, so it is fetched
 * only when a request runs.
 */
class TrainingRepository : ChsBaseRepository() {

    /**
     * pageNo goes both to executePageHttp and into the request, so both must name the same page.
     */
    suspend fun trainingList(options: Map<String, String>, pageNo: Int) = executePageHttp(
        pageNo
    ) {
        HttpModule.getInstance().apiPcService.trainingList(options, pageNo)
    }

    suspend fun trainingTeamList(teamId: Int, judge: Int, title: String, pageNo: Int) = executePageHttp(
        pageNo
    ) {
        HttpModule.getInstance().apiPcService.trainingTeamList(teamId, judge, title, pageNo)
    }

    suspend fun signUpTraining(trainningId: Int, volunteerId: Int) = executeHttp {
        HttpModule.getInstance().apiPcService.signUpTraining(trainningId, volunteerId)
    }

    suspend fun trainingReport(id: Int, summary: String, fileNames: String) = executeHttp {
        HttpModule.getInstance().apiPcService.trainingReport(id, summary, fileNames)
    }

    suspend fun examineTraining(id: Int, isReject: Int, refuseReason: String) = executeHttp {
        HttpModule.getInstance().apiPcService.examineTraining(id, isReject, refuseReason)
    }

    /**
     * volunteerId is a String here but an Int in signUpTraining.
     */
    suspend fun trainingInfo(id: Int, volunteerId: String) = executeHttp {
        HttpModule.getInstance().apiPcService.trainingInfo(id, volunteerId)
    }

    suspend fun releaseApp(bean: TrainingSaveBean) = executeHttp {
        HttpModule.getInstance().apiPcService.releaseApp(bean)
    }

}
