/*
 * Shows one activity's details to the current volunteer and lets them sign up, cancel, or scan a
 * code to sign in. initCreate reads the volunteer id, sets up the scan UI only when singTag is set
 * and a volunteer is known, registers the observers, and then calls getActivityInfoData. That
 * method sets up the action buttons and fills a multi-type adapter with rows. The signupStatus
 * field is shared by the details result, the confirm dialog and the signup observer. latitude and
 * longitude are written by the location callback and read when a scan result comes back.
 */
package com.bravinex.volunteer.ui.activity.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.statusHeight
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleScanInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.qrCodeCallback
import com.bravinex.volunteer.util.requestCameraPermissions
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.dtr.zxing.activity.CaptureActivity
import com.bravinex.volunteer.viewModel.ActivityViewModel
import com.google.android.material.appbar.AppBarLayout

/**
 * 活动信息
 */

class ActivityInfoActivity: BaseVMActivity<ActivityViewModel, ViewModuleScanInfoBinding>(), AMapLocationListener {

    /**
     * The layout draws under the translucent status bar with no toolbar, so both branches of
     * initCreate push the custom toolbar down by statusHeight.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setToolbar(false).setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
    }

    private var mLocationClient : AMapLocationClient? =null

    /**
     * Read through the Extras delegate with key "activityId" and default 0; it is sent to both the
     * details request and the signup request.
     */
    val activityId: Int by Extras("activityId", 0)
    private val singTag : Boolean by Extras("singTag", false)
    var volunteerId = ""
    /**
     * The value sent in the next signup request: 1 requests signing up, 0 requests cancelling. The
     * button text and the confirm message follow it.
     */
    var signupStatus = 1
    private var latitude = ""
    private var longitude = ""

    @SuppressLint("SetTextI18n")
    override fun initCreate() {
        mBinding.btnBk.setOnClickListener { finish() }

        // volunteerId stays blank when no volunteer info exists. Every branch that shows scan or
        // signup controls checks volunteerId.isNotBlank().
        UserModule.instance.volunteerInfoBean?.apply {
            this@ActivityInfoActivity.volunteerId = this.volunteerId.toString()
        }

        //显示扫描按钮
        if (singTag && volunteerId.isNotBlank()) {
            // The launcher must be registered before the activity is started, so it is created
            // here once and only when scanning is offered. The callback reads latitude and
            // longitude when the result arrives, so it gets the latest location fix.
            val launcherScan = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                qrCodeCallback(it, latitude, longitude)
            }

            //上拉动画
            mBinding.barLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i -> mBinding.menuScanCode.visibility = if (( Math.abs(i) / appBarLayout.totalScrollRange) == 1) View.VISIBLE else View.GONE })
            //点击
            mBinding.btnCode.setOnClickListener {
                requestCameraPermissions {
                    launcherScan.launch(Intent(this, CaptureActivity::class.java))
                }
            }

            // The offset listener shows menuScanCode only when |offset| / totalScrollRange equals
            // 1 under integer division, meaning the bar is fully collapsed (e.g. offset -300 with
            // range 300). This shortcut reuses btnCode so both go through the camera permission
            // request.
            mBinding.menuScanCode.setOnClickListener { mBinding.btnCode.performClick() }

            (mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams).setMargins(0, statusHeight, 0, 0)
        }else {
            mBinding.barLayout.setExpanded(false)
            mBinding.codeLayout.visibility = View.GONE
            // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
            mBinding.layout.setBackgroundColor(-0x1)
            (mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams).setMargins(0, statusHeight, 0, 0)
        }
        // Only the "服务团队" row opens the team page. Its id was built from teamId.toString(), so
        // toInt() turns it back into a number, e.g. 42 → "42" → 42.
        adapter.setOnItemListener {
            onItemChildClick { holder, childView, bean, position ->
                //跳转服务团队
                if (bean.title == "服务团队") {
                    IntentTool.internalStartActivity(this@ActivityInfoActivity, TeamInfoActivity::class.java,
                        arrayOf("teamId" to bean.id.toInt(), "volunteerId" to volunteerId), false, false, 0, 0
                    )
                }
            }
        }

        mViewModel.mDialog.observe(this) { show ->
            ShowDialogUtils.instance.dialog(show, this)
        }

        // The signup result flips the next action: a result of 1 sets signupStatus to 0 and the
        // button to cancel, and any other result sets it to 1. It then posts "-1" or "0" on
        // "activityRefresh" for other observers.
        mViewModel.signupStatus().observe(this) {
            if (it == 1) {
                signupStatus = 0
                mBinding.btn.text = "取消报名"
            }else {
                signupStatus = 1
                mBinding.btn.text = "报名"
            }
            LiveDataBus.instance.post("activityRefresh", if (signupStatus == 1) "-1" else "0")
        }
        getActivityInfoData()
    }

    /**
     * Sets up a single high-accuracy fix whose result arrives in onLocationChanged. The client is
     * kept in mLocationClient so onDestroy can stop and release it.
     */
    fun initLocation() {
        mLocationClient = AMapLocationClient(this)
        //设置定位回调监听
        mLocationClient?.setLocationListener(this)
        //设置为高精度定位模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        //获取一次定位结果：
        mLocationOption.isOnceLocation = true
        //设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        mLocationClient?.startLocation()
    }

    /**
     * Created lazily on first use and then changed in place before being passed to the client.
     */
    private val mLocationOption: AMapLocationClientOption by lazy {
        AMapLocationClientOption()
    }

    /**
     * Confirms the action that matches signupStatus, then sends it. volunteerId.toInt() is reached
     * only from buttons bound in branches that required a non-blank volunteerId.
     */
    private fun signupStatus () {
        showConfirmDialogs(message = "是否确认${if(signupStatus == 1) "报名？" else "取消报名？"}", mListener = {
            onConfirmCallBack {
                mViewModel.signupStatus(activityId, volunteerId.toInt(), signupStatus)
            }
        })
    }

    private val adapter: ListInfoMultiItemAdapter by lazy { ListInfoMultiItemAdapter(this)}
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun getActivityInfoData() {
        // Button branches in order: applyStatus "1" with projectStatus 1–3 shows a disabled "已报名"
        // button plus a sign-in entry. projectStatus 1 with applyStatus "-1", "2" or "3" makes the
        // button open the signup dialog and shows it if isOpen is 0 or isRecruit is 1. applyStatus
        // "0" switches to cancelling. Any other combination leaves the buttons untouched.
        mViewModel.getActivityInfo(activityId,volunteerId,"volunteer").observe(this) {
            //已报名
            if ((it.applyStatus == "1" && ( it.projectStatus == 1 || it.projectStatus == 2 || it.projectStatus == 3)) && volunteerId.isNotBlank()) {
                mBinding.btn.visibility = View.VISIBLE
                mBinding.btn.isEnabled = false
                mBinding.btn.text = "已报名"
                mBinding.btnSign.visibility = View.VISIBLE
                mBinding.btnSign.setOnClickListener {
                    IntentTool.internalStartActivity(this, ActivitySignInfoActivity::class.java, arrayOf("activityId" to activityId, "volunteerId" to volunteerId.toInt(), "type" to 1), false, false, 0, 0)
                }
                //未报名
            } else if(it.projectStatus == 1 && (it.applyStatus == "-1" || it.applyStatus == "2" || it.applyStatus == "3") && volunteerId.isNotBlank()) {
                if (it.isOpen == 0) {
                    mBinding.btn.visibility = View.VISIBLE
                } else if (it.isRecruit == 1) {
                    mBinding.btn.visibility = View.VISIBLE
                }
                mBinding.btn.setOnClickListener {
                    signupStatus()
                }
            } else if (it.applyStatus == "0" && volunteerId.isNotBlank()) {
                // Set directly because this branch offers cancelling before any signup result has
                // arrived.
                signupStatus = 0
                mBinding.btn.visibility = View.VISIBLE
                mBinding.btn.text = "取消报名"
                mBinding.btn.setOnClickListener {
                    signupStatus()
                }
            }

            val data: MutableList<ListInfoBean> = ArrayList()
            // A rejection row with refuseReason is placed first, only when applyStatus is "2".
            if(it.applyStatus == "2") data.add(ListInfoBean(Enumeration.INFO_REJECT, it.refuseReason, empty = false))
            data.add(ListInfoBean(Enumeration.INFO_TOP, it.title, empty = false))
            data.add(ListInfoBean(Enumeration.INFO_IMAGE, content = it.cover.toNetUrl()))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "服务团队", it.volunteerTeam.name, contentColor = R.color.colors_3E4ADE, id = it.teamId.toString()))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "服务对象", it.serviceObjectLabel))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "服务类别", it.typeLabel))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "项目开始日期", it.startTime))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "项目结束日期", it.endTime))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "项目时长", it.activityHour.toString()))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "项目地点", it.address))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "志愿者保障", it.volunteerSupportLabel))
            data.add(ListInfoBean(Enumeration.INFO_CONTENT, "项目描述", it.detail, empty = false))
            data.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "联系人姓名", it.contactPerson))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "手机号码", it.contactMobile))
            // The email row's empty flag depends on isAdditional, the same value that picks which
            // block follows.
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "电子邮箱", it.contactEmail, empty = it.isAdditional == 1))
            // isAdditional 0 adds the recruitment block, where missing recruit dates show "暂无".
            // Otherwise the reported reason and images are added.
            if (it.isAdditional == 0) {
                data.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
                data.add(ListInfoBean(Enumeration.INFO_RECRUIT, "志愿者招募人数", it.recruitLimit.toString(), isOpen = it.isOpen))
                data.add(ListInfoBean(Enumeration.INFO_TITLE, "招募开始日期", it.recruitStartTime ?: "暂无"))
                data.add(ListInfoBean(Enumeration.INFO_TITLE, "招募结束日期", it.recruitEndTime ?: "暂无"))
                data.add(ListInfoBean(Enumeration.INFO_CONTENT, "参加要求", it.recruitRequirement))
            } else {
                data.add(ListInfoBean(Enumeration.INFO_CONTENT, "上报内容", it.additionalRecordingReason))
                val list:  MutableList<String> = java.util.ArrayList()
                // fileNames is a comma-separated list, and each name becomes its own network URL,
                // e.g. "a.jpg,b.jpg" gives two image entries.
                for (s in it.fileNames.split(",")) {
                    list.add(s.toNetUrl())
                }
                data.add(ListInfoBean(Enumeration.INFO_IMAGE_LIST, "上报图片", imageList = list))
            }

            // Each time the details result arrives, the row list is rebuilt and the adapter is
            // attached again.
            adapter.setData(data)
            mBinding.recyclerView.adapter = adapter
        }
    }
    /**
     * Both calls are null-safe, so closing the screen before any location request is fine.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
    }

    /**
     * Coordinates are kept as strings in the form qrCodeCallback takes, and they replace any
     * earlier fix.
     */
    override fun onLocationChanged(amapLocation: AMapLocation) {
        latitude = amapLocation.latitude.toString()
        longitude = amapLocation.longitude.toString()
        logCatE("定位成功：" + amapLocation.latitude + "," + amapLocation.longitude)
    }

}
