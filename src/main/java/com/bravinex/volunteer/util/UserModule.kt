/*
 * Keeps the signed-in account in the LitePal database, keeps region and popup state in
 * SharedPreferences, and draws QR codes. Each save method writes one UserBean whose first argument
 * marks the account kind (1 volunteer, 2 team, 3 management) and replaces that kind's profile row,
 * and loginOut uses the same codes to delete it. The profile getters query the database on every
 * access instead of caching. Region fields live in the companion, so every instance shares them,
 * and initRegionInfo should run at start-up to load saved values over the defaults.
 */
package com.bravinex.volunteer.util

import android.content.ContentValues
import android.graphics.Bitmap

import androidx.fragment.app.FragmentManager

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.logCatI
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.menu.MenuModuleChildrenBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.db.UserBean
import com.bravinex.volunteer.ui.dialog.ModuleAdDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import org.litepal.LitePal

class UserModule {
    /*****  用户管理  *****/
    companion object {
        /**
         * Built lazily once under a lock, so concurrent first calls get the same object; the
         * companion fields below are shared whichever instance is used.
         */
        val instance: UserModule by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserModule() }
        //全局地区显示
        var regionName: String = "广西"
        /**
         * These defaults must match the fallbacks in initRegionInfo and the values in
         * defaultRegionInfo, or a fresh install and a reset would show different regions.
         */
        var regionCode: String = "45"
        var regionId: Int = 2

        /**
         * Mutable lists shared for the whole process; callers must fill and clear them themselves,
         * as no method in this class touches them.
         */
        val activityAdditionalAddTeamVolunteerList: MutableList<VolunteerInfoBean> =
            mutableListOf()

        val activityAdditionalAddVolunteerList: MutableList<VolunteerInfoBean> =
            mutableListOf()


    }
    //是否登陆
    fun isLogin():Boolean{
        // Any stored UserBean counts as signed in, whatever kind of account it describes.
        return LitePal.findFirst(UserBean::class.java) != null
    }
    //是否是志愿者信息
    fun isVolunteerLogin(): Boolean{
        return LitePal.findLast(VolunteerInfoBean::class.java) != null
    }
    //是否是团队
    fun isTeamLogin(): Boolean{
        return LitePal.findLast(TeamInfoBean::class.java) != null
    }
    val userBean: UserBean?
        get() = LitePal.findFirst(UserBean::class.java)
    /**
     * type follows the kind codes of the save methods: 1 clears the volunteer profile, 2 the team
     * profile, and any other value, such as 3, the management profile; the UserBean is removed in
     * every case.
     */
    fun loginOut(type: Int){
        LitePal.deleteAll(UserBean::class.java)

        when(type){
            1 -> LitePal.deleteAll(VolunteerInfoBean::class.java)
            2 -> LitePal.deleteAll(TeamInfoBean::class.java)
            else -> LitePal.deleteAll(RegionalManagementUserBean::class.java)
        }
    }
    //保存志愿者信息
    fun saveVolunteer(volunteerInfoBean: VolunteerInfoBean) {
        //把数据保存到本地
        LitePal.deleteAll(UserBean::class.java)
        // Kind code 1 marks a volunteer, so loginOut(1) undoes this pair of rows.
        UserBean(1, volunteerInfoBean.volunteerId).save()

        LitePal.deleteAll(VolunteerInfoBean::class.java)
        updateVolunteer(volunteerInfoBean)
    }
    //更新志愿者信息
    fun updateVolunteer(volunteerInfoBean: VolunteerInfoBean){
        LitePal.deleteAll(VolunteerInfoBean::class.java)
        // With an empty region list, regionName and regionCityName keep whatever values the bean
        // arrived with.
        if (volunteerInfoBean.regionVOList.isNotEmpty()){
            var address = ""

            // Joins the names in list order with no separator, so names A, B, C give regionName
            // "ABC" and regionCityName "B".
            for (index in 0 until volunteerInfoBean.regionVOList.size){
                val item = volunteerInfoBean.regionVOList[index]
                address +=item.regionName
                //吧市级显示
                if (index == 1){
                    volunteerInfoBean.regionCityName = volunteerInfoBean.regionVOList[index].regionName
                }
            }
            //合并显示地区名称
            volunteerInfoBean.regionName = address

        }
        // Saved after the derived names are set, so the stored row carries them.
        volunteerInfoBean.save()
    }
    //获取志愿者信息
    val volunteerInfoBean: VolunteerInfoBean?
        get() = LitePal.findLast(VolunteerInfoBean::class.java)

    //保存组织信息
    fun saveTeam(teamInfoBean: TeamInfoBean) {
        //把数据保存到本地
        LitePal.deleteAll(UserBean::class.java)
        // Kind code 2 marks a team, with the team id in the slot a volunteer save fills with the
        // volunteer id.
        UserBean(2, teamInfoBean.teamId).save()

        LitePal.deleteAll(TeamInfoBean::class.java)
        teamInfoBean.save()
    }
    //更新组织信息
    fun updateTeam(teamInfoBean: TeamInfoBean){
        // Deleting every row before saving leaves a single team row, so the findLast getter
        // returns this one.
        LitePal.deleteAll(TeamInfoBean::class.java)
        teamInfoBean.save()
    }
    //获取组织信息
    val teamInfoBean: TeamInfoBean?
        get() = LitePal.findLast(TeamInfoBean::class.java)
    //保存专管信息
    fun saveManage(regionalManagementUserBean: RegionalManagementUserBean) {
        //把数据保存到本地
        LitePal.deleteAll(UserBean::class.java)
        // Kind code 3 marks a management account, which loginOut removes for any type other than 1
        // or 2.
        UserBean(3, regionalManagementUserBean.managementId).save()

        LitePal.deleteAll(RegionalManagementUserBean::class.java)
        regionalManagementUserBean.save()
    }
    //更新专业管理员信息
    fun updateManage(regionalManagementUserBean: RegionalManagementUserBean){
        LitePal.deleteAll(RegionalManagementUserBean::class.java)
        regionalManagementUserBean.save()
    }
    //获取专管信息
    val manageInfoBean: RegionalManagementUserBean?
        get() = LitePal.findLast(RegionalManagementUserBean::class.java)

    fun createQRCode(
        content: String,//要生成二维码的内容
        widthPix: Int,//生成二维码的宽
        heightPix: Int,//生成二维码的高
    ): Bitmap? {
        return try {
            //内容为空不生成
            if (content.isBlank()) return null
            val hst = HashMap<EncodeHintType, Any?>()
            //字符转码格式设置
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"
            //容错级别设置
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            //空白边距设置
            hst[EncodeHintType.MARGIN] = 1
            // The matrix has the requested size with the code scaled inside it; deleteWhite then
            // crops it, so the bitmap can be smaller than widthPix by heightPix.
            val matrix: BitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst)
            //删除白框
            val dimensionCodeMatrix: BitMatrix = deleteWhite(matrix)
            val w = dimensionCodeMatrix.width
            val h = dimensionCodeMatrix.height
            val pixels = IntArray(w * h)
            // x walks rows and y columns, so the index x*w+y matches setPixels with a stride of w.
            for (x in 0 until h) {
                for (y in 0 until w) {
                    if (dimensionCodeMatrix[y, x]) {
                        pixels[x * w + y] = -0x1000000//黑块
                    } else {
                        pixels[x * w + y] = -0x1//白块
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    /*删除二维码白框*/
    private fun deleteWhite(matrix: BitMatrix): BitMatrix {
        // enclosingRectangle holds the left, top, width and height of the set bits. For example,
        // {20, 20, 360, 360} yields a 361 by 361 matrix whose (0,0) is source point (20,20).
        val rec: IntArray = matrix.enclosingRectangle
        val resWidth: Int = rec[2] + 1
        val resHeight: Int = rec[3] + 1
        val resMatrix = BitMatrix(resWidth, resHeight)
        resMatrix.clear()
        for (i in 0 until resWidth) {
            for (j in 0 until resHeight) {
                // The indexed assignment calls BitMatrix.set(i, j), which turns on the bit at
                // column i, row j.
                if (matrix[i + rec[0], j + rec[1]]) resMatrix[i] = j
            }
        }
        return resMatrix
    }

    /*****  弹窗  *****/
    //初始化根据跳转统一重置只显示一次
    fun initDialogType(){
        // Resets the show-once flags to "0". showDialogAdvList uses its tag as the flag key, so a
        // tag equal to one of these keys can pop up again.
        SharedPreferencesTool.instance.setValue("Dialog_Activity","0")
        SharedPreferencesTool.instance.setValue("Dialog_Team","0")
        SharedPreferencesTool.instance.setValue("Dialog_College","0")
        SharedPreferencesTool.instance.setValue("Dialog_Coupons","0")
        SharedPreferencesTool.instance.setValue("Dialog_FaXian","0")
    }
    /*****  切换城市  *****/
    fun initRegionInfo() {
        // Falls back to the same defaults as the companion when nothing has been stored yet.
        regionId = SharedPreferencesTool.instance.getValue("regionId", 2)
        regionCode = SharedPreferencesTool.instance.getValue("regionCode", "45")
        regionName = SharedPreferencesTool.instance.getValue("regionName", "广西")
    }
    fun defaultRegionInfo() {
        regionId =2
        regionCode = "45"
        regionName =  "广西"
        //广西默认
        SharedPreferencesTool.instance.setValue("regionId", 2)
        SharedPreferencesTool.instance.setValue("regionCode", "45")
        SharedPreferencesTool.instance.setValue("regionName","广西")
    }

    //显示有弹框的广告列表
    fun showDialogAdvList(manager: FragmentManager, moduleDialogCode : String){
        // The eager load fills appModuleDataList from its associated rows; only the first row with
        // this tag is used.
        val model = LitePal.where("tag = ?", moduleDialogCode).findFirst(
            MenuModuleChildrenBean::class.java, true
        )
        //有数据才走弹窗
        if (model!=null && model.appModuleDataList.isNotEmpty()){
            val dialogShowBoolean = SharedPreferencesTool.instance.getValue(moduleDialogCode,"0")
            // "0" or a missing key means not yet shown. After showing, the flag becomes "1" and
            // the dialog stays hidden until initDialogType resets it.
            if (dialogShowBoolean == "0"){
                logCatI("有弹框广告开始判断展示")
                ModuleAdDialog(model.appModuleDataList).showDialog(manager)
                SharedPreferencesTool.instance.setValue(moduleDialogCode, "1")
            }

        }
    }

    /*****  组织同步数量  *****/
    fun updateTeamMember(count: Int) {
        // A zero change skips both the write and the bus post. A negative count subtracts: 10
        // members with count -2 stores 8.
        if (count != 0){
            // With no stored team, nothing is written or posted.
            teamInfoBean?.let {
                val volunteerCount = it.volunteerCount + count
                val values = ContentValues().apply {
                    put("volunteerCount", volunteerCount)
                }
                // Updates every stored row with this teamId, then mirrors the new total into the
                // bean just read before posting it, so subscribers to "updateTeamMember" see the
                // new count.
                LitePal.updateAll(TeamInfoBean::class.java, values, "teamId = ?", it.teamId.toString())
                it.volunteerCount = volunteerCount
                LiveDataBus.instance.post("updateTeamMember", it)
            }
        }
    }


}
