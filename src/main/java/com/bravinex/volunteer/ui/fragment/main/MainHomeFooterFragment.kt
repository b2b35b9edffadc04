/*
 * Shows the current region's activity list on the home screen and lets a volunteer sign up for an
 * activity, or cancel a sign-up, from each row. initCreate binds the adapter, reads the user, sets
 * up the observers and buses, and then calls getData, which asks ActivityViewModel for the list.
 * The activityList observer replaces every row. selectPosition is shared state: a row click or a
 * confirmed dialog sets it, and both the sign-up result and the "activityRefresh" message then
 * rewrite applyStatus on that row. Login and logout RxBus events reset the user fields and reload,
 * and onDestroyView undoes both registrations.
 */
package com.bravinex.volunteer.ui.fragment.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.bus.rxbus2.Subscribe
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentMainFooterBinding
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.activity.ActivityAllActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityInfoActivity
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class MainHomeFooterFragment : ChsVMBaseFragment<ActivityViewModel, FragmentMainFooterBinding>() {

    /**
     * getData adds the volunteer filters only when this is 1, a row click opens the team page when
     * it is 2, and loginOut sets it back to 0.
     */
    private var userType = 0 //角色
    /**
     * Empty when there is no volunteer. A non-blank value turns on the sign-up button and its
     * click handler, and it is passed to signupStatus as an Int.
     */
    private var volunteerId = ""

    /**
     * Lazy because requireContext needs an attached fragment. It is first used in initCreate.
     * btnApply is the only child view given a click listener.
     */
    private val adapter: CommonRecyclerAdapter<ActivityInfoBean> by lazy {
        CommonRecyclerAdapter<ActivityInfoBean>(
            requireContext(),
            R.layout.view_module_recycler_item_main_footer_list, ArrayList()
        ) {
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnApply)
            }
            // An isOpen of 0 gets the public-recruitment text, colour and icon. Any other value
            // gets the restricted style.
            bindHolder { holder, bean, position ->
                if (bean.isOpen == 0) {
                    //更改是否公开样式
                    holder.setText(R.id.open, "公开招募")
                    holder.setTextColorRes(R.id.open, R.color.main_open)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_open)
                } else {
                    //更改是否公开样式
                    holder.setText(R.id.open, "限定招募")
                    holder.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_xd)
                }

                val imageView = holder.getView<ImageView>(R.id.image)
                imageView.loadRoundCornerImage(
                    requireContext(), bean.cover.toNetUrl(), 8f,
                    R.mipmap.activity_null, R.mipmap.activity_null
                )
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                // Recruited count over the limit, for example 3 of 10 shows as "3/10".
                holder.setText(R.id.count, bean.volunteerRecruitCount.toString() + "/" + bean.recruitLimit)
                val autoCount = bean.activityHour

                holder.setTextResource(R.id.time, R.drawable.activity_status_default)
                holder.setVisible(R.id.time, true)
                holder.setText(R.id.time, "活动时长:" + autoCount.toInt() + "h")

                // Holders are recycled, so the button is re-enabled on every bind. Only the
                // applyStatus "1" branch disables it again.
                holder.getView<TextView>(R.id.btnApply).isEnabled = true
                //报名状态（-1未报名 0待审核 1已报名 2驳回 3过期）
                if (bean.projectStatus == 1 && (bean.applyStatus == "-1" || bean.applyStatus == "2" || bean.applyStatus == "3") && volunteerId.isNotBlank()) {
                    if(bean.isOpen==0){
                        holder.setVisible(R.id.btnApply, true)
                    }else{
                        if (bean.isRecruit == 1 && volunteerId.isNotBlank()) {
                            holder.setVisible(R.id.btnApply, true)
                        } else {
                            holder.setVisible(R.id.btnApply, false)
                        }
                    }

                    holder.setText(R.id.btnApply, "报名")

                } else if ("0".equals(bean.applyStatus)) {
                    holder.setText(R.id.btnApply, "取消报名")
                    holder.setVisible(R.id.btnApply, true)
                } else if ("1".equals(bean.applyStatus)) {


                    // Applied rows read as sign-in when projectStatus is 2 and as already applied
                    // otherwise. Both are disabled, so they take no click.
                    if (bean.projectStatus==2){
                        holder.setText(R.id.btnApply, "签到")
                    } else {
                        holder.setText(R.id.btnApply, "已报名")
                    }

                    holder.getView<TextView>(R.id.btnApply).isEnabled = false
                    holder.setVisible(R.id.btnApply, true)
                } else {
                    // Every other combination hides the button, for example an applyStatus of "-1"
                    // with projectStatus 2.
                    holder.setVisible(R.id.btnApply, false)
                }
            }
        }
    }
    /**
     * Row last opened by a volunteer or confirmed in a dialog; -1 means none yet. The sign-up
     * result and the "activityRefresh" bus both write to this row, and it is reset to -1 whenever
     * the list is replaced.
     */
    private var selectPosition: Int = -1
    override fun initCreate() {
        initLoadingView(mBinding.loadingLayout)
        // Needed so that refreshLogin and loginOut get RxBus events.
        RxBus.getInstance().register(this)
        mBinding.listView.setAdapter(adapter)
        // The user is read before getData runs at the end of initCreate, so the first request
        // already carries the volunteer filters.
        UserModule.instance.volunteerInfoBean?.let {
            volunteerId = it.volunteerId.toString()
        }
        UserModule.instance.userBean?.let {
            userType = it.userType
        }

        initBus()
        mBinding.all.setOnClickListener {
            IntentTool.internalStartActivity(activity!!, ActivityAllActivity::class.java, arrayOf(), false, false, 0, 0)
        }
        //获取dialog数据变化
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }

        // A result of 1 moves the row to "0" (pending). Any other value moves it to "-1". Results
        // that arrive after a reload are dropped, because the reload sets selectPosition to -1.
        mViewModel.signupStatus().observe(this) {
            if (selectPosition != -1) {
                adapter.data[selectPosition].apply {
                    applyStatus = if (it == 1) "0" else "-1"
                }
                adapter.notifyItemChanged(selectPosition)
            }
        }

        // Errors only hide the loading layout. The rows already shown are kept.
        mViewModel.error.observe(this) {
            mBinding.loadingLayout.visibility = View.GONE
        }

        mViewModel.activityList().observe(this) {
            mBinding.loadingLayout.visibility = View.GONE
            // Replaces the whole list. A selectPosition from the old list no longer applies.
            selectPosition = -1
            adapter.clear()
            adapter.addAll(it.list)
            if (it.list.isEmpty()) {
                showEmpty("暂无活动哦")
            }
        }

        // Admins go to the team activity page, and selectPosition is left unchanged. For everyone
        // else the row is recorded, so a later "activityRefresh" message updates that row.
        adapter.setOnItemListener {
            onItemClick { holder, data, position ->
                if (userType == 2) {//管理员
                    IntentTool.internalStartActivity(
                        activity!!, TeamActivityInfoActivity::class.java,
                        arrayOf("activityId" to data.id), false, false, 0, 0
                    )
                } else {//义工端
                    selectPosition = position

                    // singTag is true only for an applied row ("1") whose projectStatus is 1 or 2.
                    IntentTool.internalStartActivity(
                        activity!!, ActivityInfoActivity::class.java,
                        arrayOf(
                            "activityId" to data.id,
                            "singTag" to (data.applyStatus == "1" && (data.projectStatus==1||data.projectStatus==2))
                        ), false, false, 0, 0
                    )
                }

            }

            onItemChildClick { holder, view, data, position ->
                if (view.id == R.id.btnApply && volunteerId.isNotBlank()) {
                    // The dialog message is chosen by applyStatus, so a "0" row is asked about
                    // cancelling.
                    activity?.showConfirmDialogs(
                        message = if ("0" == data.applyStatus) "您确定要取消报名？" else "您确定要报名吗？",
                        mListener = {
                            onConfirmCallBack {

                                // The row is recorded before the request so that the signupStatus
                                // observer knows which row to update.
                                selectPosition = position


                                // Statuses -1, 2 and 3 send action 1. A restricted activity
                                // without isRecruit 1 sends nothing. Pending "0" sends action 0.
                                // Any other status makes no request.
                                if ("-1" == data.applyStatus || "2" == data.applyStatus || "3" == data.applyStatus) {
                                    if(data.isOpen==0){
                                        //是否公开 0：公开 1：不公开
                                        mViewModel.signupStatus(data.id, volunteerId.toInt(), 1)
                                    }else{
                                        if (data.isRecruit == 1)
                                            mViewModel.signupStatus(data.id, volunteerId.toInt(), 1)
                                    }

                                } else if ("0" == data.applyStatus) {
                                    mViewModel.signupStatus(data.id, volunteerId.toInt(), 0)
                                }
                            }
                        }
                    )
                }
            }
        }
        getData()
    }

    /**
     * Shows the loading layout, which the activityList or error observer hides again.
     * LinkedHashMap keeps the parameters in the order they are inserted.
     */
    fun getData() {
        mBinding.loadingLayout.visibility = View.VISIBLE
        val params: MutableMap<String, String> = LinkedHashMap()
        // 展示发布中和已结束的活动
        params["isActivity"] = "1"
        // A comma-separated list of statuses sent as a single value.
        params["status"] = "released,finished,noaudits"
        params["isAdditional"] = "0"
        params["projectStatus"] = "1"
        //当前的社区
        params["regionId"] = UserModule.regionId.toString()

        // The user filters are added only for a logged-in volunteer, so admins and guests get the
        // unfiltered regional list.
        if (volunteerId.isNotBlank() && userType == 1) { // 义工
            params["userType"] = "volunteer"
            params["userId"] = volunteerId
        }

        mViewModel.getActivityList(params, 1)
    }

    @Subscribe(code = Enumeration.RX_REFRESH_LOGIN)
    fun refreshLogin(type: String) {
        // Falls back to "" when there is no volunteer info, which hides the sign-up actions until
        // the next login.
        volunteerId = UserModule.instance.volunteerInfoBean?.volunteerId?.toString() ?: ""
        UserModule.instance.userBean?.let {
            userType = it.userType
        }
        getData()
    }

    @Subscribe(code = Enumeration.RX_LOGIN_OUT)
    fun loginOut(type: String) {
        // Clears the user state before reloading, so the list and its buttons go back to their
        // logged-out form.
        volunteerId = ""
        userType = 0
        getData()

    }


    private fun initBus() {

        // Each message is the new applyStatus for the recorded row. It is ignored when no row is
        // recorded.
        LiveDataBus.instance
            .with("activityRefresh", LiveDataBus.stringClass).observe(this) { str ->
                if (selectPosition == -1) {
                    return@observe
                }
                adapter.data[selectPosition]
                adapter.data[selectPosition].apply {
                    applyStatus = str
                }
                adapter.notifyItemChanged(selectPosition)

            }
    }

    /**
     * Undoes both registrations, so that the bus handlers no longer reach this fragment's views
     * once they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.getInstance().unRegister(this)
        LiveDataBus.instance.remove("activityRefresh")
    }
}
