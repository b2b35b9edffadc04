/*
 * Shows the management account's home tab: a header with the manager's name and last login time,
 * two blocks of statistics, and a grid of management entries that open either a native screen or a
 * web page. initCreate wires the logout, profile and password buttons and the dialog observer,
 * then passes the cached manager record from UserModule to initView. initView stores that record,
 * chooses the count block and entry list by userType, builds the adapter, and then calls
 * statisticalData before asking the view model for both region counts. If UserModule holds no
 * manager record, nothing below the buttons is filled in and the adapter is never created.
 */
package com.bravinex.volunteer.ui.fragment.main.user

import android.view.View
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentUserManageMainBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.UserItem
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.manage.ManageInfoActivity
import com.bravinex.volunteer.ui.activity.manage.ManageTypeActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerEditPassWordActivity
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ManageViewModel
import java.text.DecimalFormat

class MainTabUserManageMainFragment : ChsVMBaseFragment<ManageViewModel, FragmentUserManageMainBinding>() {
    /**
     * Manager record last passed to initView; it is set there and read nowhere else in this class.
     */
    private var regionalManagementUserBean: RegionalManagementUserBean? = null
    /**
     * Created only in initView, so it stays uninitialized when no manager record is cached.
     */
    private lateinit var adapter: CommonRecyclerAdapter<UserItem>
    override fun initCreate() {
        mBinding.btnLoginOut.setOnClickListener {
            // The logout event is broadcast only from the confirm callback, so dismissing the
            // dialog sends nothing.
            requireContext().showConfirmDialogs("退出登录", "是否确认退出登录？", mListener = {
                onConfirmCallBack {
                    // Posts the string "3" under the RX_LOGIN_OUT key, and whatever subscribes to
                    // that key carries out the logout.
                    RxBus.getInstance().send(Enumeration.RX_LOGIN_OUT, "3")
                }
            })

        }
        mBinding.btnUserInfo.setOnClickListener {
          // Opens the manager info screen with no extras.
          IntentTool.internalStartActivity(activity!!, ManageInfoActivity::class.java, arrayOf(), false, false, 0, 0)
        }
        mBinding.btnEditPassWord.setOnClickListener {
            // Reuses the volunteer password screen and passes type 3 as its only extra.
            IntentTool.internalStartActivity(
                activity!!, VolunteerEditPassWordActivity::class.java, arrayOf("type" to 3), false, false, 0, 0
            )
        }
        // Each dialog value the view model posts is handed to ShowDialogUtils with this fragment's
        // context, and the observer follows the fragment's lifecycle.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, requireContext())
        }
        // The manager record is read once here, and a null record skips all list and statistics
        // setup.
        UserModule.instance.manageInfoBean?.let {
            initView(it)
        }

    }

    private fun initView(bean: RegionalManagementUserBean) {
        this.regionalManagementUserBean = bean
        mBinding.userName.text = bean.name
        // oldTime is inserted as it is, with no formatting.
        mBinding.loginTime.text = "上次登录时间：${bean.oldTime}"
        val data = ArrayList<UserItem>()
        // userType 1 shows the count2 block and seven entries. Any other value shows count1 and
        // nine entries, adding supply-demand and star certification. The fourth UserItem argument
        // decides the native screen in the click handler, and in this branch only team management
        // passes one (1).
        if (bean.userType == 1) {
            mBinding.count2.visibility = View.VISIBLE
            mBinding.count1.visibility = View.GONE
            data.add(
                UserItem(
                    "志愿者管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/volunteerManager/volunteerPool",
                    R.mipmap.grid_icon_zyzgl
                )
            )
            data.add(
                UserItem(
                    "志愿队伍管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/volunteerTeamManagement/volunteerTeamQuery",
                    R.mipmap.grid_icon_zydwgl, 1
                )
            )
            data.add(
                UserItem(
                    "志愿项目管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/VoluntaryProjectManagement/projectQuery",
                   R.mipmap.grid_icon_zyxmgl
                )
            )
            data.add(
                UserItem(
                    "培训管理", "${HttpModule.wxBaseUrl}/volunteer-wx/#/trainingManagement",
                    R.mipmap.grid_icon_pxgl
                )
            )
            data.add(
                UserItem(
                    "表彰管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/recognitionManagement",
                   R.mipmap.grid_icon_bzgl
                )
            )
            data.add(
                UserItem(
                    "注销查询",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/logoffManagement",
                    R.mipmap.grid_icon_zxcx
                )
            )
            data.add(
                UserItem(
                    "消息管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/messageManagement",
                    R.mipmap.grid_icon_xxgl
                )
            )
        } else {
            mBinding.count1.visibility = View.VISIBLE
            mBinding.count2.visibility = View.GONE
            data.add(
                UserItem(
                    "志愿者管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/volunteerManager/volunteerPool",
                    R.mipmap.grid_icon_zyzgl
                )
            )
            data.add(
                UserItem(
                    "志愿队伍管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/volunteerTeamManagement/volunteerTeamQuery",
                    R.mipmap.grid_icon_zydwgl
                )
            )
            // In this branch project management passes 3 and supply-demand passes 2, while team
            // management passes no fourth argument and takes UserItem's default.
            data.add(
                UserItem(
                    "志愿项目管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/VoluntaryProjectManagement/projectQuery",
                   R.mipmap.grid_icon_zyxmgl, 3
                )
            )

            data.add(
                UserItem(
                    "供需对接管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/supplyDemandManagement/WishManagement",
                    R.mipmap.grid_icon_gxdjgl, 2
                )
            )
            data.add(
                UserItem(
                    "星级认证",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/starCertificationManagement",
                    R.mipmap.grid_icon_xjrz
                )
            )

            data.add(
                UserItem(
                    "培训管理", "${HttpModule.wxBaseUrl}/volunteer-wx/#/trainingManagement",
                    R.mipmap.grid_icon_pxgl
                )
            )
            data.add(
                UserItem(
                    "表彰管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/recognitionManagement",
                    R.mipmap.grid_icon_bzgl
                )
            )
            data.add(
                UserItem(
                    "注销查询",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/logoffManagement",
                    R.mipmap.grid_icon_zxcx
                )
            )
            data.add(
                UserItem(
                    "消息管理",
                    "${HttpModule.wxBaseUrl}/volunteer-wx/#/messageManagement",
                    R.mipmap.grid_icon_xxgl
                )
            )

        }
        // Each row shows the item's title and icon resource using the
        // view_module_recycler_item_user_manage_list layout.
        adapter = CommonRecyclerAdapter(
            requireContext(),
            R.layout.view_module_recycler_item_user_manage_list,
            data
        ) {
            bindHolder { vh, bean, position ->
                vh.setText(R.id.title, bean.title)
                vh.setImageResource(R.id.icon, bean.icon)
            }
        }
        adapter.setOnItemListener {
            // Inside this lambda, bean still refers to initView's manager record, so the query
            // string below uses the manager's fields while item is the tapped UserItem.
            this.onItemClick { holder, item, pos ->
                val position = item.position
                // Items with position 1-3 open native management screens, the rest open the web page
                if (position == 1 || position == 2 || position == 3) {
                    // The position value is passed on as the "type" extra. For example,
                    // supply-demand in the second branch opens ManageTypeActivity with type 2.
                    IntentTool.internalStartActivity(
                        activity!!, ManageTypeActivity::class.java, arrayOf("type" to item.position),
                        false, false, 0, 0
                    )
                } else {
                    // Example: tapping training management for a manager with managementId 12,
                    // userType 2 and loginName abc gives the item's URL followed by
                    // "?userId=12&userType=2&loginName=abc", and the web page is titled with the
                    // item's title.
                    val url =
                        "${item.content}?userId=${bean.managementId}&userType=${bean.userType}&loginName=${bean.loginName}"
                    IntentTool.internalStartActivity(
                        activity!!,
                        WebViewActivity::class.java, arrayOf("webUrl" to url, "webTitle" to item.title),
                        false, false, 0, 0
                    )
                }
            }
        }
        mBinding.recyclerView.adapter = adapter
        // The two LiveData observers are attached before the two counting requests below are
        // started.
        statisticalData()
        mViewModel.statisticalRegionCount()
        mViewModel.statisticalRegionAuditCount()
    }

    /**
     * Binds the two statistics LiveData sources to the count views. Both observers use the
     * fragment as lifecycle owner, so they stop when it is destroyed.
     */
    private fun statisticalData() {

        mViewModel.statisticalBean().observe(this) {
            mBinding.volunteerCount.text = "${it.volunteerCount}"
            mBinding.teamCount.text = "${it.teamCount}"
            mBinding.activityCount.text = "${it.activityCount}"
            // The "0.0" pattern always shows exactly one decimal, so 12.34 becomes "12.3" and 5
            // becomes "5.0".
            mBinding.serviceHour.text = "${DecimalFormat("0.0").format(it.serviceHour)}"
        }
        mViewModel.statisticalBean2().observe(this) {
            // The second source fills the audit, activity-hour, wish, demand and team registration
            // and authorization counters, each shown in its plain string form.
            mBinding.activityAuditsCount.text = "${it.activityAuditsCount}"
            mBinding.activityHourCount.text = "${it.activityHourCount}"
            mBinding.wishCount.text = "${it.wishCount}"
            mBinding.demandCount.text = "${it.demandCount}"
            mBinding.teamRegisterCount.text = "${it.teamRegisterCount}"
            mBinding.teamAuthCount.text = "${it.teamAuthCount}"
        }
    }
}
