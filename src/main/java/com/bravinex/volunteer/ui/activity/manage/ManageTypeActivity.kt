/*
 * Builds a three-button management menu whose title, icons, labels and click targets depend on the
 * "type" extra: 1 for volunteer teams, 2 for wishes, 3 for volunteer projects. initCreate first
 * reads the logged-in manager's info from UserModule, and every click handler captures it. Buttons
 * that open web pages send the manager's identity in the URL query, while the others open native
 * management screens with a small mode extra.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityManageTeamTypeBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.util.UserModule

class ManageTypeActivity : BaseActivity<ActivityManageTeamTypeBinding>() {

    /**
     * Only the values 1, 2 and 3 match a branch in initCreate; any other value leaves the inflated
     * layout unchanged and attaches no click handlers.
     */
    private val type by Extras("type", 1)

    override fun initCreate() {
        // Returning before setTitle or any listener means that, with no manager info, the screen
        // keeps its default layout and all three buttons do nothing.
        val manageInfoBean = UserModule.instance.manageInfoBean ?: return
        // 1: volunteer teams, 2: supply and demand wishes, 3: volunteer projects
        when (type) {
            // Type 1 keeps the layout's own icons and labels for all three buttons and only sets
            // the title and the listeners.
            1 -> {
                setTitle("志愿队伍管理")
                mBinding.btn1.setOnClickListener {
                    // The web page gets managementId as userId, plus userType and loginName,
                    // appended to the hash route under HttpModule.wxBaseUrl; WebViewActivity
                    // receives the URL and its page title as extras.
                    IntentTool.internalStartActivity(
                        this,
                        WebViewActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "webUrl" to "${HttpModule.wxBaseUrl}/volunteer-wx/#/volunteerTeamManagement/volunteerTeamQuery?userId=${manageInfoBean.managementId}&userType=${manageInfoBean.userType}&loginName=${manageInfoBean.loginName}",
                            "webTitle" to "志愿队伍管理"
                        ),
                        false, false, 0, 0
                    )
                }
                mBinding.btn2.setOnClickListener {
                    IntentTool.internalStartActivity(this, ManageTeamAuditActivity::class.java, emptyArray<Pair<String, Any?>>(), false, false, 0, 0)
                }
                mBinding.btn3.setOnClickListener {
                    IntentTool.internalStartActivity(this, ManageTeamAuditInfoActivity::class.java, emptyArray<Pair<String, Any?>>(), false, false, 0, 0)
                }
            }
            2 -> {
                setTitle("供需对接管理")
                // Type 2 needs only two actions, so the middle button is hidden and the outer two
                // get the wish icons and labels.
                mBinding.btn2.visibility = View.GONE
                mBinding.icon1.setImageResource(R.mipmap.wish_icon_1)
                mBinding.title1.text = "心愿审核"
                mBinding.icon3.setImageResource(R.mipmap.wish_icon_2)
                mBinding.title3.text = "心愿归档审核"
                // Both buttons open ManageWishActivity and differ only by viewType: 1 for wish
                // audit and 2 for wish archive audit, matching title1 and title3.
                mBinding.btn1.setOnClickListener {
                    IntentTool.internalStartActivity(this, ManageWishActivity::class.java, arrayOf<Pair<String, Any?>>("viewType" to 1), false, false, 0, 0)
                }
                mBinding.btn3.setOnClickListener {
                    IntentTool.internalStartActivity(this, ManageWishActivity::class.java, arrayOf<Pair<String, Any?>>("viewType" to 2), false, false, 0, 0)
                }
            }
            // Type 3 relabels all three buttons. The first one opens the project query page using
            // the same URL pattern as type 1, with a different route.
            3 -> {
                setTitle("志愿项目管理")

                mBinding.icon1.setImageResource(R.mipmap.activity_icon_1)
                mBinding.title1.text = "项目查询"

                mBinding.icon2.setImageResource(R.mipmap.activity_icon_2)
                mBinding.title2.text = "时长补录审核"

                mBinding.icon3.setImageResource(R.mipmap.activity_icon_3)
                mBinding.title3.text = "项目补录审核"

                mBinding.btn1.setOnClickListener {
                    IntentTool.internalStartActivity(
                        this,
                        WebViewActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "webUrl" to "${HttpModule.wxBaseUrl}/volunteer-wx/#/VoluntaryProjectManagement/projectQuery?userId=${manageInfoBean.managementId}&userType=${manageInfoBean.userType}&loginName=${manageInfoBean.loginName}",
                            "webTitle" to "志愿项目管理"
                        ),
                        false, false, 0, 0
                    )
                }
                // Both lower buttons reuse one activity, which "type" 1 or 2 switches between hour
                // top-up audit and project top-up audit, matching title2 and title3.
                mBinding.btn2.setOnClickListener {
                    IntentTool.internalStartActivity(this, ManageAdditionalHourActivityActivity::class.java, arrayOf<Pair<String, Any?>>("type" to 1), false, false, 0, 0)
                }
                mBinding.btn3.setOnClickListener {
                    IntentTool.internalStartActivity(this, ManageAdditionalHourActivityActivity::class.java, arrayOf<Pair<String, Any?>>("type" to 2), false, false, 0, 0)
                }
            }
        }
    }

}
