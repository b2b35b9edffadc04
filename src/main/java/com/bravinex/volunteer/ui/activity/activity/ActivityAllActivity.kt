/*
 * Shows a pageable list of volunteer projects with a filter bar, a keyword search box and a
 * sign-up button on each row. Filter choices and the search text are kept in fields. Changing a
 * filter or searching calls autoRefresh, and the loadPage callback copies those fields into one
 * reused request map before calling getActivityList. Results arrive through the activityList
 * LiveData and are fed to the adapter. Tapping a row's button stores its position in selectPos and
 * calls signupStatus; the matching observer then rewrites that row's applyStatus and redraws only
 * that row.
 */
package com.bravinex.volunteer.ui.activity.activity

import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityAllActivityBinding
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.filter.FilterInput
import com.bravinex.volunteer.ui.dialog.filter.FilterSelectBean
import com.bravinex.volunteer.ui.dialog.filter.FilterType
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ActivityViewModel
import com.bravinex.volunteer.viewModel.DictToolViewModel

/**
 * Uses ActivityViewModel for list and sign-up calls and ActivityAllActivityBinding for the views.
 */
class ActivityAllActivity : BaseVMActivity<ActivityViewModel, ActivityAllActivityBinding>() {


    /**
     * 当前志愿者id
     */
    var volunteerId = ""

    /**
     * 项目类型
     */
    private var type = ""
    /**
     * Default region. It matches the regionId = 2 given to the region filter, so the first load
     * and the filter's initial choice agree.
     */
    private var regionId = "2"

    /**
     * 项目状态 4:全部 1:招募报名中 2:进行中 3:已结束
     */
    private var projectStatus = "4"

    /**
     * An empty value matches the "全部" option of the recruit filter.
     */
    private var isOpen = ""

    /**
     * 记录点击报名的pos
     */
    var selectPos = -1

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return SystemStatusConfig()
            .setToolbar(true)
            .setStatusBarDarkTheme(true)
            .setRootViewFitsSystemWindows(false)
            .setTranslucentStatus(true)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)

    }


    /**
     * Lazy, so it is built the first time initCreate touches it. Registering btnApply in
     * createHolder is what lets onItemChildClick receive taps on that button.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<ActivityInfoBean>(this, R.layout.view_module_recycler_item_activity) {
            createHolder { holder, recyclerAdapter ->
                recyclerAdapter.addOnChildClickListener(holder, R.id.btnApply)
            }
            bindHolder { holder, bean, pos ->
                //复用的item需恢复按钮可点击状态
                holder.getView<TextView>(R.id.btnApply).isEnabled = true
                //首先判断项目状态 招募报名中且未报名或被驳回时可报名
                if (bean.projectStatus == 1 && (bean.applyStatus == "-1" || bean.applyStatus == "2" || bean.applyStatus == "3") && volunteerId.isNotBlank()) {
                    //公开招募直接显示报名，限定招募需要判断是否通过审核
                    if (bean.isOpen == 0) {
                        // Open recruitment shows the button once the status, applyStatus and login
                        // checks above pass.
                        holder.setVisible(R.id.btnApply, true)
                    } else {
                        //限定招募已通过审核
                        if (bean.isRecruit == 1 && volunteerId.isNotBlank()) {
                            holder.setVisible(R.id.btnApply, true)
                        } else {
                            holder.setVisible(R.id.btnApply, false)
                        }
                    }
                    // The text is set even when the button is hidden, so a reused view never shows
                    // an old label.
                    holder.setText(R.id.btnApply, "报名")
                } else if (bean.applyStatus == "0") {
                    // Pending sign-up, so the button offers cancelling. The click handler sends 0
                    // for this state.
                    holder.setText(R.id.btnApply, "取消报名")
                    holder.setVisible(R.id.btnApply, true)

                } else if (bean.applyStatus == "1") {
                    //已报名了
                    holder.setText(R.id.btnApply, "已报名")
                    val btnApply = holder.getView<TextView>(R.id.btnApply)
                    // Disabled rather than hidden, so the row still shows that the user has signed
                    // up. The reset at the top of bindHolder re-enables it on reuse.
                    btnApply.isEnabled = false
                    holder.setVisible(R.id.btnApply, true)

                } else {
                    // Reached when the project is not recruiting and applyStatus is not "0" or
                    // "1", or when no volunteer is logged in. For example, projectStatus 2 with
                    // applyStatus "-1" lands here.
                    holder.setVisible(R.id.btnApply, false)

                }


                // Corner radius 8f. activity_null is passed as both the placeholder and the
                // fallback image.
                val view = holder.getView<ImageView>(R.id.image)
                view.loadRoundCornerImage(
                    this@ActivityAllActivity,
                    bean.cover.toNetUrl(),
                    8f,
                    R.mipmap.activity_null,
                    R.mipmap.activity_null
                )
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                // Shows signed-up count over limit, e.g. 12 of 30 gives "12/30".
                holder.setText(R.id.count, "${bean.volunteerRecruitCount}/${bean.recruitLimit}")
                // Reset to white on every bind because the ended branch switches to the hint
                // color, and a reused holder would otherwise keep it.
                holder.setTextColor(R.id.statusTag, R.color.white)
                when (bean.projectStatus) {
                    //招募报名中
                    1 -> {
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "招募报名中")
                        holder.setTextResource(R.id.statusTag, R.drawable.activity_status)
                    }

                    //进行中
                    2 -> {
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "进行中")
                        holder.setTextResource(R.id.statusTag, R.drawable.activity_status_proceed)
                    }

                    //已结束
                    3 -> {
                        holder.setTextColor(R.id.statusTag, R.color.main_home_search_hint)
                        holder.setVisible(R.id.statusTag, true)
                        holder.setTextResource(R.id.statusTag, R.drawable.activity_status_end)
                        holder.setText(R.id.statusTag, "已完结")
                    }

                    else -> {
                        //隐藏
                        holder.setVisible(R.id.statusTag, false)
                    }

                }


                if (bean.projectStatus == 1) {
                    // Expects the countdown as days, hours and minutes, e.g. "0d0h25m". Splitting
                    // on "h" gives ["0d0", "25m"], so the text becomes 25分钟.
                    if (bean.signUpCountdown.startsWith("0d0h")) {
                        val split = bean.signUpCountdown.split("h")
                        holder.setText(R.id.time, "报名截止还有" + split[1].replace("m", "分钟"))
                    } else if (bean.signUpCountdown.startsWith("0d")) {
                        // For "0d5h30m", splitting on "d" gives ["0", "5h30m"], which becomes
                        // 5小时30分钟.
                        val split = bean.signUpCountdown.split("d")
                        holder.setText(
                            R.id.time, "报名截止还有" + split[1].replace("h", "小时")
                                .replace("m", "分钟")
                        )
                    } else {
                        // At least one day left, so only the day count is shown. For "3d2h10m",
                        // split[0] is "3", giving 3天.
                        val split = bean.signUpCountdown.split("d")
                        holder.setText(R.id.time, "报名截止还有" + split[0] + "天")
                    }
                } else {
                    // Projects that are not recruiting show their duration instead of a countdown.
                    holder.setText(R.id.time, "活动时长" + bean.activityHour + "h")
                }

                // Only 0 counts as open recruitment. Any other value is shown as limited.
                if (bean.isOpen == 0) {
                    holder.setText(R.id.open, "公开招募")
                    holder.setTextColorRes(R.id.open, R.color.main_open)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_open)

                } else {
                    holder.setText(R.id.open, "限定招募")
                    holder.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_xd)


                }


            }
        }
    }

    /**
     * 字典
     */
    private val dictToolViewModel by lazy {
        getActivityViewModel(DictToolViewModel::class.java)
    }


    /**
     * Order matters here. volunteerId is read before the request map is built, and the observers
     * and adapter are attached before loadPage can fire its first request.
     */
    override fun initCreate() {
        setTitle("志愿项目")
        setMyTitleColor(R.color.white)
        val refreshLayout = mBinding.refreshLayout
        //初始化刷新布局
        initLoading(refreshLayout)
        mBinding.searchEdit.setCleanImage(R.mipmap.v_dialog_close)
        // Builds the filters only after the "order_category" dictionary arrives. The key strings
        // must match the keys read back in setFilterChanged.
        dictToolViewModel.getDictList("order_category").observe(this) {
            val filters = ArrayList<FilterInput>()
            val typeOptions = ArrayList<FilterSelectBean>()
            filters.add(FilterInput("项目区域", "regionId", FilterType.REGION, regionId = 2))
            // The leading "全部类型" option uses an empty value, so no type is sent and all types are
            // listed.
            typeOptions.add(FilterSelectBean("全部类型", ""))
            it.forEach { dict ->
                typeOptions.add(FilterSelectBean(dict.label, dict.value))
            }
            filters.add(FilterInput("全部类型", "type", FilterType.LIST, typeOptions))
            // These values are the same codes as the projectStatus field.
            val statusOptions = mutableListOf(
                FilterSelectBean("全部", "4"),
                FilterSelectBean("招募报名中", "1"),
                FilterSelectBean("进行中", "2"),
                FilterSelectBean("已结束", "3"),
            )
            filters.add(FilterInput("项目状态", "projectStatus", FilterType.LIST, statusOptions))


            val recruitOptions = mutableListOf(
                FilterSelectBean("全部", ""),
                FilterSelectBean("公开招募", "0"),
                FilterSelectBean("限定招募", "1"),
            )

            filters.add(FilterInput("全部", "isOpen", FilterType.LIST, recruitOptions))
            mBinding.filterLayout.addFilter(filters)

        }
        // The callback map is keyed by the filter keys above. A missing key would turn into the
        // text "null" through toString.
        mBinding.filterLayout.setFilterChanged {
            type = it["type"].toString()
            projectStatus = it["projectStatus"].toString()
            regionId = it["regionId"].toString()
            isOpen = it["isOpen"].toString()
            // autoRefresh runs the loadPage callback, which reads these fields back into the
            // request.
            mBinding.refreshLayout.autoRefresh()
        }

        mBinding.searchEdit.editText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // The keyboard search action goes through the button click, so both paths trigger
                // the same refresh.
                EditorInfo.IME_ACTION_SEARCH -> {
                    mBinding.searchBtn.performClick()
                    return@setOnEditorActionListener true
                }

                else -> {
                    // Returning false leaves other editor actions to the default handling.
                    return@setOnEditorActionListener false
                }
            }
        }
        mBinding.searchBtn.setOnClickListener {
            mBinding.refreshLayout.autoRefresh()
        }

        // With no volunteer info, volunteerId stays empty. That hides sign-up buttons and leaves
        // userId and userType out of the request.
        UserModule.instance.volunteerInfoBean?.let {
            volunteerId = it.volunteerId.toString()
        }
        //dialog提示
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        //报名回调
        mViewModel.signupStatus().observe(this) {
            // A result of 1 marks the row pending ("0"), which shows 取消报名. Any other result resets
            // it to "-1", which shows 报名 again. selectPos is not cleared afterwards.
            if (selectPos != -1) {
                adapter.data[selectPos].applyStatus = if (it == 1) "0" else "-1"
                adapter.notifyItemChanged(selectPos)
            }
        }
        // A row tap opens the detail screen and passes the project id as "activityId".
        adapter.setOnItemListener {
            onItemClick { _, data, _ ->
                IntentTool.internalStartActivity(
                    this@ActivityAllActivity,
                    ActivityInfoActivity::class.java,
                    arrayOf("activityId" to data.id),
                    false,
                    false,
                    0,
                    0
                )
            }
            onItemChildClick { _, view, data, pos ->
                when (view.id) {
                    R.id.btnApply -> {
                        // Saved before the request because the result comes back later through the
                        // signupStatus LiveData.
                        selectPos = pos
                        //判断状态进行报名
                        if (data.applyStatus == "-1" || data.applyStatus == "2" || data.applyStatus == "3") {
                            // volunteerId must be numeric here, since toInt is called on it.
                            if (volunteerId.isNotBlank()) {
                                // The last argument is 1 for signing up. Limited projects are sent
                                // only when isRecruit is 1, which matches the bind logic that
                                // shows the button.
                                if (data.isOpen == 0) {
                                    //说明是公开招募的
                                    mViewModel.signupStatus(
                                        data.id,
                                        volunteerId.toInt(),
                                        1
                                    )
                                } else {
                                    //说明是限定招募的
                                    if (data.isRecruit == 1) {
                                        mViewModel.signupStatus(
                                            data.id,
                                            volunteerId.toInt(),
                                            1
                                        )
                                    }
                                }
                            }
                        } else {
                            if (data.applyStatus == "0") {
                                //取消报名
                                if (volunteerId.isNotBlank()) {
                                    // Cancelling sends 0 as the last argument.
                                    mViewModel.signupStatus(
                                        data.id,
                                        volunteerId.toInt(),
                                        0
                                    )
                                }

                            }
                        }

                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter


        // Stops the refresh or load-more spinner when a request fails.
        mViewModel.error.observe(this) {
            //无数据和有数据都需要这个
            refreshLayout.finish()
        }

        //注册活动列表
        mViewModel.activityList().observe(this) { data ->
            if (data.refresh && data.list.isEmpty()) {
                // Only an empty first page counts as empty. An empty later page just ends paging.
                showEmpty()
            }
            // The refresh flag decides whether the list is replaced or the page is appended.
            adapter.showData(data.refresh, data.list)
            // Passing loadMore lets the layout know whether more pages can follow.
            refreshLayout.finish(data.loadMore)
        }

        // One map serves every page load. The fixed keys below are set once, and the filter keys
        // are overwritten on each load.
        val map = mutableMapOf<String, String>()
        if (volunteerId.isNotBlank()) {
            map["userId"] = volunteerId
            map["userType"] = "volunteer"
        }
        val isActivity = "1"
        map["isActivity"] = isActivity
        map["isAdditional"] = "0"
        // it is the page value from the refresh layout and is passed straight to the view model.
        refreshLayout.loadPage {
            // Clears any empty state left by an earlier load before the new request.
            showSuccess()
            map["regionId"] = regionId
            map["title"] = mBinding.searchEdit.text()
            map["type"] = type
            map["isOpen"] = isOpen
            // Recruiting is also queried by the status values "released,audit".
            if (this.projectStatus == "1") {
                // 点击了招募状态
                map["status"] = "released,audit"
            } else {
                // Blanked rather than removed. Because the map is reused, a status left over from
                // an earlier recruiting query would otherwise still be sent.
                map["status"] = ""
            }
            map["projectStatus"] = projectStatus
            mViewModel.getActivityList(
                map, it
            )
        }

    }






}
