/*
 * Shows a QR code for the current volunteer or team. The profile comes from the cached data in
 * UserModule. The type extra picks which profile is read. A null profile leaves the page unfilled.
 * The code encodes a fixed web page address followed by the volunteer or team id. It is rendered
 * at 240 by 240, and the image is only loaded when UserModule returns one.
 */
package com.bravinex.volunteer.ui.activity.volunteer

import android.view.View
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.loadImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityVolunteerCodeBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl

class VolunteerCodeActivity : BaseActivity<ActivityVolunteerCodeBinding>() {

    private val type by Extras("type", 1)//1 志愿者，否则团队

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        setTitle("我的二维码")
        // Any type other than 1 falls through to the team branch.
        if (type == 1) {
            val volunteerInfoBean = UserModule.instance.volunteerInfoBean
            if (volunteerInfoBean != null) {
                // The same mipmap is used for both fallback slots of the circular head image.
                mBinding.imageIcon.loadCircleImage(
                    this, volunteerInfoBean.headUrl.toNetUrl(),
                    com.bravinex.volunteer.R.mipmap.com_headscu_con,
                    com.bravinex.volunteer.R.mipmap.com_headscu_con
                )
                mBinding.userName.setText(volunteerInfoBean.name)
                // A gender of "1" selects me_img_male2, and any other value, null included,
                // selects me_img_male.
                mBinding.userGender.setBackgroundResource(
                    if (volunteerInfoBean.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male
                )
                // The star rating is converted to Float for the rating bar.
                mBinding.ratingBar.setRating(volunteerInfoBean.starRating.toFloat())
                // The volunteerId is appended to the volunteer page address. An id of 42 gives an
                // address ending in volunteerCodeInfo/42.
                val createQRCode = UserModule.instance.createQRCode(
                    "https://wx.volunteer-platform.example/volunteer-wx/#/volunteerCodeInfo/" + volunteerInfoBean.volunteerId,
                    240, 240
                )
                // A null result leaves the code image empty.
                if (createQRCode != null) {
                    mBinding.imageCode.loadImage(this, createQRCode)
                }
            }
        } else {
            val teamInfoBean = UserModule.instance.teamInfoBean
            if (teamInfoBean != null) {
                mBinding.imageIcon.loadCircleImage(
                    this, teamInfoBean.headUrl.toNetUrl(),
                    com.bravinex.volunteer.R.mipmap.me_team_list,
                    com.bravinex.volunteer.R.mipmap.me_team_list
                )
                mBinding.userName.setText(teamInfoBean.name)
                // Teams have no gender or rating, so both views are hidden.
                mBinding.userGender.visibility = View.GONE
                mBinding.ratingBar.visibility = View.GONE
                // Teams use the teamInfo page address with the teamId appended.
                val createQRCode = UserModule.instance.createQRCode(
                    "https://wx.volunteer-platform.example/volunteer-wx/#/teamInfo/" + teamInfoBean.teamId,
                    240, 240
                )
                if (createQRCode != null) {
                    mBinding.imageCode.loadImage(this, createQRCode)
                }
            }
        }
    }
}
