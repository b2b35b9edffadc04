/*
 * Wraps the clock-in endpoints of the app API service as suspend calls. Each method hands a
 * request lambda to the executeHttp or executePageHttp wrapper it inherits, and that wrapper
 * produces the returned value. The methods share no state and need no call order.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.clock.SaveClockInfoBean
import java.io.File

class ClockInRepository : ChsBaseRepository() {

    /**
     * 查询打卡列表
     */
    suspend fun getClockList(map: Map<String, String>, pageNo: Int) = executePageHttp(pageNo) {
        // pageNo goes both to executePageHttp and into the request itself, so the wrapper and the
        // server see the same page.
        HttpModule.instance.apiAppService.getClockList(map, pageNo)
    }


    /**
     * 删除打卡
     */
    suspend fun deleteClock(userId: Long, ids: List<Long>) = executeHttp {
        HttpModule.instance.apiAppService.deleteClock(userId, ids)
    }

    /**
     * 添加打卡
     *
     * @return ChsResponse<String>
     */
    suspend fun saveClockInfo(
        saveClockInfoBean: SaveClockInfoBean,
    ): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiAppService.saveClockInfo(saveClockInfoBean)
    }

    /**
     * 查询活动打卡数
     */
    suspend fun activityClockNum(activityId: Int) = executeHttp {
        HttpModule.instance.apiAppService.activityClockNum(activityId)
    }

    /**
     * 文件上传
     *
     * @param imageSdPath String 要上传的图片
     * @return ChsResponse<String> 返回的图片地址
     */
    suspend fun uploadImage(imageSdPath: String): ChsResponse<String> = executeHttp {
        // The local path is wrapped in a File and sent as the multipart part named "file".
        HttpModule.instance.apiAppService.uploadImage(
            HttpManager.instance.getMultipartBody("file", File(imageSdPath))
        )
    }
}
