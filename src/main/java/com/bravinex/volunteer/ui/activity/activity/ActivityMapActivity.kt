/*
 * Shows volunteer projects as markers on an AMap map, filtered by the status picked in a radio
 * group. initCreate wires the radio listener and observes the view model's location list, then
 * initMap sets up the map listeners. When the map loads, the region name from UserModule is
 * geocoded and the camera centres on it. Each camera stop stores the new centre and requests
 * nearby projects, and the observer redraws the markers. The fields clickMarker, moveCamera and
 * selectSrc are shared between the click and camera handlers.
 */
package com.bravinex.volunteer.ui.activity.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.core.view.get
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.district.DistrictResult
import com.amap.api.services.district.DistrictSearch
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityMapBinding
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.GaoDeMapInfoDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.viewModel.ActivityViewModel

/**
 * 志愿项目地图Activity
 */
class ActivityMapActivity : BaseVMActivity<ActivityViewModel, ActivityMapBinding>(),
    DistrictSearch.OnDistrictSearchListener {

    /**
     * This is lazy, so it reads mBinding only on first use, in the observer or in initMap.
     */
    private val aMap by lazy { mBinding.mapView.map }


    /**
     * Both coordinates stay 0.0 until the first camera stop that is not skipped, and they are sent
     * as the search centre.
     */
    private var longitude: Double = 0.toDouble()// 经度
    private var latitude: Double = 0.toDouble()// 纬度
    /**
     * A marker click sets this so that onCameraChangeFinish skips the one refresh caused by
     * recentring.
     */
    private var moveCamera = false
    private lateinit var geocoderSearch: GeocodeSearch
    /**
     * This is the marker currently drawn with the location icon, or null when none is highlighted.
     */
    private var clickMarker: Marker? = null
    /**
     * addMarker appends every marker it adds, and a map click walks this list to hide info
     * windows.
     */
    private val listMarker: MutableList<Marker> by lazy {
        mutableListOf<Marker>() //地图上已添加的标记
    }
    /**
     * This is the icon for unselected markers under the current status; it is used for new markers
     * and to restore the previously clicked one.
     */
    private var selectSrc: Int = R.mipmap.map_jxz_icon_3
    private var activityType: Int = 1   //默认招募中


    override fun initCreate() {
        setTitle("志愿项目")
        // The radios stay disabled until the map-loaded callback enables them, so a status change
        // cannot request data before the map is ready.
        setViewEnabled(false)

        // Each change sets the status and icon, then refetches around the last stored centre; for
        // example, radio2 sends projectStatus "2" and draws map_jxz_icon_1.
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (group.checkedRadioButtonId) {
                R.id.radio1 -> {
                    activityType = 1   //招募中
                    selectSrc = R.mipmap.map_jxz_icon_3
                }
                R.id.radio2 -> {
                    activityType = 2  //已招满
                    selectSrc = R.mipmap.map_jxz_icon_1
                }
                R.id.radio3 -> {
                    activityType = 3  //服务中
                    selectSrc = R.mipmap.map_jxz_icon_2
                }
            }
            getActivityList(activityType.toString())
        }

        // Each result wipes everything drawn on the map, then adds one marker per item using the
        // selectSrc current when the result arrives.
        mViewModel.activityLocationList().observe(this, Observer {
            aMap.clear()
            for (item in it) {
                this.addMarker(item)
            }
        })
        initMap()

        UserModule.instance.showDialogAdvList(
            supportFragmentManager,
            "Dialog_Activity"
        )
        mBinding.root.showFloatingView(this)

    }

    private fun getActivityList(projectStatus: String) {
        val params = mutableMapOf<String, String>()
        // The request asks for up to 20 projects within a distance of 5000 of the stored centre.
        params["distance"] = "5000"
        params["limit"] = "20"
        params["projectStatus"] = projectStatus  //1-招募中、2-已招满、3-服务中
        params["longitude"] = this.longitude.toString()// 经度
        params["latitude"] = this.latitude.toString()// 纬度
        mViewModel.activityLocationList(params)
    }

    /**
     * 设置单选按钮 enabled属性
     */
    private fun setViewEnabled(enabled: Boolean) {
        for (i in 0 until mBinding.radioGroup.childCount) {
            // This toggles every child of the group, whatever its type.
            mBinding.radioGroup[i].isEnabled = enabled
        }
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        // The MapView must receive onCreate before the map is used by the listeners below.
        mBinding.mapView.onCreate(savedInstanceState)

        geocoderSearch = GeocodeSearch(this)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
            }

            override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
                // Only code 1000 with a non-empty address list is handled; any other result leaves
                // the camera where it is.
                if (code == 1000 && result != null) {
                    if (result.getGeocodeAddressList() != null && result
                            .getGeocodeAddressList().size > 0
                    ) {
                        // Only the first address is used, and the camera moves to it at zoom 13,
                        // bearing 0 and tilt 30.
                        val address = result.getGeocodeAddressList().get(0)
                        //取得第一个地址信息
                        if (address != null) {
                            //移动地图中心点
                            aMap.moveCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(
                                        LatLng(
                                            address.getLatLonPoint().getLatitude(),
                                            address.getLatLonPoint().getLongitude()
                                        ),
                                        13f,
                                        0f,
                                        30f
                                    )
                                )
                            )
                            // This requests status "1" directly, not activityType.
                            getActivityList("1")
                        }
                    }

                }
            }

        })
        //地图空白区域点击监听
        aMap.setOnMapClickListener {
            //地图单击时，恢复所有标记样式
            for (i in this.listMarker) {
                // Every tracked marker's info window is closed, then hideInfoWindow restores the
                // highlighted marker's icon and clears clickMarker.
                i.hideInfoWindow()
            }
            hideInfoWindow()
        }
        // GaoDeMapInfoDialog renders each marker's info window, and the snippet set in addMarker
        // carries its data.
        aMap.setInfoWindowAdapter(GaoDeMapInfoDialog(this))
        // 监听infowindow点击事件
        aMap.setOnInfoWindowClickListener { marker ->
            if (marker.isInfoWindowShown) {
                // The marker title holds the project id as text, which is parsed with toInt and
                // passed as "activityId".
                IntentTool.internalStartActivity(
                    this,
                    ActivityInfoActivity::class.java,
                    arrayOf(Pair("activityId", marker.title.toInt())),
                    false,
                    false,
                    0,
                    0
                )
            }
        }
        // The old highlight gets its status icon back and the clicked marker gets the location
        // icon. The flag stops the recentring from reloading the list, which would clear the map
        // and drop the selection. Returning true consumes the click.
        aMap.setOnMarkerClickListener { marker ->
            if (marker != clickMarker) {
                clickMarker?.setIcon(BitmapDescriptorFactory.fromResource(selectSrc))
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_jxz_icon_loca))
                clickMarker = marker
            }
            moveCamera = true
            //移动地图中心点
            aMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(
                            marker.getPosition().latitude,
                            marker.getPosition().longitude
                        ),
                        13f,
                        0f,
                        30f
                    )
                )
            )
            marker.showInfoWindow()
            //返回 true 则表示接口已响应事件，否则返回false
            true
        }
        // After loading, the map zooms to 14, the radios are enabled and the region name is
        // geocoded asynchronously; the result arrives in onGeocodeSearched.
        aMap.setOnMapLoadedListener {
            //地图加载完成后缩放地图，并按地区名进行地理编码
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14f))
            setViewEnabled(true)
            val query = GeocodeQuery(UserModule.regionName, "");
            // 发起异步地理编码请求
            geocoderSearch.getFromLocationNameAsyn(query);
        }

        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {

            }

            /**
             * moveCamera 为true时不刷新列表
             */
            override fun onCameraChangeFinish(postion: CameraPosition) {
                // This consumes the single skip requested by a marker click.
                if (moveCamera) {
                    moveCamera = false
                    return
                }
                // While the selected marker's info window is open, panning does not reload the
                // list.
                if (clickMarker?.isInfoWindowShown == true) {
                    return
                }
                longitude = postion.target.longitude
                latitude = postion.target.latitude
                // Any other stop becomes the new search centre and refetches the current status.
                getActivityList(activityType.toString())
            }
        })
    }

    private fun hideInfoWindow() {
        // Despite its name, this only restores the icon and clears the selection; it does not
        // close any window.
        clickMarker?.setIcon(BitmapDescriptorFactory.fromResource(selectSrc))
        clickMarker = null
    }

    /**
     * 往地图上添加标记
     */
    private fun addMarker(item: ActivityInfoBean) {
        //解码指定资源id所描述的位图，构建位图对象
        val marker = aMap.addMarker(
            MarkerOptions()
                .position(
                    LatLng(
                        item.latitude.toDouble(),
                        item.longitude.toDouble()
                    )
                )
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources, selectSrc
                        )
                    )
                )
                .title(item.id.toString())
                .snippet("${item.cover},${item.title},${activityType},${item.address}")

        )
        // The title is the project id, and the snippet is "cover,title,status,address" joined by
        // commas, which the info window adapter receives through the marker.
        listMarker.add(marker)
    }


    override fun onDistrictSearched(result: DistrictResult?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // MapView has no lifecycle of its own, so each host callback is forwarded to it.
        mBinding.mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's own state is saved into the same bundle.
        mBinding.mapView.onSaveInstanceState(outState)
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        // A translucent status bar with a root view that does not fit system windows lets the map
        // draw under the status bar.
        return super.getSystemStatusConfig().setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
    }
}
