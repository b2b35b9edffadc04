/*
 * Shows the details of one training, loaded by trainingId and the current volunteer's id, as a
 * list of rows built from the response plus dictionary labels. Each emission of the training data
 * sets up the header and buttons, then waits for the dictionaries before filling the list. When
 * judge is 0 a sign-up button is shown. When judge is 1 and a volunteer id exists, a scan-code
 * entry launches the QR capture screen, and its result goes to qrCodeCallback with the coordinates
 * last stored by the one-shot location listener.
 */
package com.bravinex.volunteer.ui.activity.volunteer.training

import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.getStatusHeight
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleScanInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.qrCodeCallback
import com.bravinex.volunteer.util.requestCameraPermissions
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.TrainingViewModel
import com.dtr.zxing.activity.CaptureActivity
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class VolunteerTrainingInfoActivity : BaseVMActivity<TrainingViewModel, ViewModuleScanInfoBinding>(),
	AMapLocationListener {
	/**
	 * Falls back to 0 when the launching intent carries no trainingId extra.
	 */
	private val trainingId: Int by Extras("trainingId", 0)
	private val dictToolViewModel: DictToolViewModel by lazy { getActivityViewModel(DictToolViewModel::class.java) }
	private val adapter: ListInfoMultiItemAdapter by lazy { ListInfoMultiItemAdapter(this) }
	/**
	 * Stays empty when no volunteer info is loaded; an empty id makes sign-up clicks do nothing
	 * and sends the screen to the non-scan branch.
	 */
	private var volunteerId: String = ""
	/**
	 * Latitude and longitude remain empty strings until onLocationChanged runs, and qrCodeCallback
	 * receives whatever values they hold at scan time.
	 */
	private var latitude: String = ""
	private var longitude: String = ""
	private var mLocationClient: AMapLocationClient? = null
	private val mLocationOption: AMapLocationClientOption by lazy { AMapLocationClientOption() }

	/**
	 * With a translucent status bar and the root not fitting system windows, content draws under
	 * the status bar, so initCreate pushes the toolbar down by the status bar height.
	 */
	override fun getSystemStatusConfig(): SystemStatusConfig =
		super.getSystemStatusConfig().setToolbar(false).setTranslucentStatus(true).setRootViewFitsSystemWindows(false)

	override fun initCreate() {
		mBinding.title.text = "培训详情"
		(mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
			0, getStatusHeight(), 0, 0
		)
		mBinding.btnBk.setOnClickListener {
			finish()
		}
		UserModule.instance.volunteerInfoBean?.let { volunteerId = it.volunteerId.toString() }
		mViewModel.getTrainingInfo(trainingId, volunteerId).observe(this) {
			mBinding.btn.isVisible = it.judge == 0
			if (it.judge == 0) {
				mBinding.btn.setOnClickListener {
					// A non-numeric id, such as the empty default, returns from the click without
					// calling signUpTraining.
					val id = volunteerId.toIntOrNull() ?: return@setOnClickListener
					mViewModel.signUpTraining(trainingId, id)
				}
			}
			if (it.judge == 1 && volunteerId.isNotBlank()) {
				mBinding.barLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
					val scrollRange: Int = appBarLayout.totalScrollRange
					// Integer division, so the result is 1 only when fully collapsed: with a
					// scroll range of 300, an offset of -150 gives 0 and -300 gives 1.
					val count = abs(verticalOffset).div(scrollRange)
					mBinding.menuScanCode.isVisible = count == 1
				})
				mBinding.btnCode.setOnClickListener {
					requestCameraPermissions {
						registerActivity.launch(Intent(this@VolunteerTrainingInfoActivity, CaptureActivity::class.java))
					}
				}
				mBinding.menuScanCode.setOnClickListener {
					// Reuses the scan button's permission request and capture launch.
					mBinding.btnCode.performClick()
				}
				mBinding.barLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
					val scrollRange: Int = appBarLayout.totalScrollRange
					// Float division gives a fade: with a range of 300, an offset of -150 sets
					// alpha to 0.5.
					val count = abs(verticalOffset).toFloat() / scrollRange
					mBinding.menuScanCode.alpha = count
				})
			} else {
				// Outside the scan case the header is collapsed and the code area hidden, leaving
				// only the white details list.
				mBinding.barLayout.setExpanded(false)
				mBinding.codeLayout.isVisible = false
				mBinding.layout.setBackgroundColor(Color.WHITE)
			}
			//获取字典
			dictToolViewModel.getDictMapList("training_method,training_type").observe(this) { dictMapList ->
				val list = mutableListOf<ListInfoBean>()
				// Rows are added in display order; the adapter shows them exactly as listed.
				list.add(ListInfoBean(Enumeration.INFO_TOP, it.title, line = false))
				list.add(ListInfoBean(Enumeration.INFO_IMAGE, content = it.fileName))
				list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训开始时间", it.startDate))
				list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训结束时间", it.endDate))
				list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训时长", "${it.period}h"))
				// A type row is added only for a dictionary entry whose value matches; no match
				// omits the row, and several matches add several rows.
				dictMapList["training_type"]?.forEach { bean ->
					if (bean.value == it.trainingType) {
						list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训类型", bean.label))
					}
				}
				dictMapList["training_method"]?.forEach { bean ->
					if (bean.value == it.trainingMethod) {
						list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训方式", bean.label))
					}
				}
				list.add(
					ListInfoBean(
						Enumeration.INFO_TITLE, "培训地点", it.address,
						contentColor = R.color.colors_3E4ADE
					)
				)
				list.add(ListInfoBean(Enumeration.INFO_CONTENT, "培训内容", it.content, line = false))
				list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
				list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训联系人姓名", it.contactPerson))
				list.add(ListInfoBean(Enumeration.INFO_TITLE, "联系人手机号码", it.contactNumber))
				adapter.setData(list)
				// The list and adapter are set again on every dictionary emission, replacing
				// earlier rows.
				mBinding.recyclerView.adapter = adapter
			}
		}
	}

	/**
	 * 二维码扫描回调
	 */
	private val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		// Runs once the capture screen returns, passing the raw result and the current coordinates
		// to qrCodeCallback.
		qrCodeCallback(it, latitude, longitude)
	}

	fun initLocation() {
		mLocationClient = AMapLocationClient(this)
		mLocationClient?.setLocationListener(this)
		mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		// Requests a single fix, so onLocationChanged is expected once per startLocation.
		mLocationOption.isOnceLocation = true
		mLocationClient?.setLocationOption(mLocationOption)// 设置定位参数
		mLocationClient?.startLocation()// 启动定位
	}

	override fun onLocationChanged(amapLocation: AMapLocation) {
		latitude = amapLocation.latitude.toString()
		longitude = amapLocation.longitude.toString()
		logCatE("定位成功：${amapLocation.latitude},${amapLocation.longitude}")
	}

	override fun onDestroy() {
		super.onDestroy()
		// Stops before destroying the client; both calls are skipped when initLocation never
		// created it.
		mLocationClient?.stopLocation()// 停止定位
		mLocationClient?.onDestroy()// 销毁定位客户端
	}
}
