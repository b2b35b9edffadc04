/*
 * Shows a bottom-sheet map where the user picks a location, then hands the chosen MapSelectBean to
 * the listener when OK is tapped. After a short delay, initMap wires the map and the geocoding
 * callbacks and initView wires the search box, the tip list and the buttons. Every pick goes
 * through addMarkerInScreenCenter, which centres the camera and drops a single pin. Each finished
 * camera move then runs geoAddress and startJumpAnimation. geoAddress reverse-geocodes the camera
 * target into the address field, so mapSelectBean always follows the map centre.
 */
package com.bravinex.volunteer.ui.dialog

import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.Interpolator
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.district.DistrictResult
import com.amap.api.services.district.DistrictSearch
import com.amap.api.services.district.DistrictSearchQuery
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.screenHeight
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogMapBinding
import com.bravinex.volunteer.response.MapSelectBean
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * mapSelectBean is reassigned on every marker placement and mutated on every camera stop, so the
 * listener receives whatever the map centre was when OK is pressed.
 */
class MapDialog(private var mapSelectBean: MapSelectBean = MapSelectBean("", 0.0, 0.0), private val mListener: ((MapSelectBean) -> Unit)? = null) :
    ChsDialogFragment<DialogMapBinding>(),
    Inputtips.InputtipsListener, DistrictSearch.OnDistrictSearchListener {

    private lateinit var aMap: AMap
    private lateinit var adapter: BaseListAdapter<Tip>
    private lateinit var geocoderSearch: GeocodeSearch
    /**
     * Holds the pin from the latest addMarkerInScreenCenter call; it stays null until some
     * location has been placed, and startJumpAnimation only logs in that case.
     */
    private var screenMarker: Marker? = null
    override fun getDialogConfig(): DialogConfig {
        // The height uses integer arithmetic, so a 2000 px screen gives 2000 * 3 / 4 = 1500 px;
        // the dim amount darkens what lies behind the dialog.
        return DialogConfig().setHeight(screenHeight * 3 / 4).setDimAmount(0.7f)
    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }


    override fun initCreate() {
        // Map and view setup run only after 800 ms; lifecycleScope cancels the coroutine if the
        // dialog is destroyed first, so aMap, adapter and geocoderSearch are not initialised until
        // then.
        lifecycleScope.launch {
            delay(800)
            initMap()
            initView()
        }
    }

    private fun initMap() {
        // The MapView gets a null bundle, so it never restores state saved in onSaveInstanceState.
        mBinding.mapView.onCreate(null)
        aMap = mBinding.mapView.map
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14f))
        geocoderSearch = GeocodeSearch(requireContext())
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // A successful reverse geocode without a formatted address shows a no-data
                    // toast and leaves mapSelectBean.address unchanged, keeping the previous text.
                    if (result?.regeocodeAddress?.formatAddress != null) {
                        if (mBinding.addressLayout.visibility != View.VISIBLE) {
                            mBinding.addressLayout.visibility = View.VISIBLE
                        }
                        mBinding.address.setText(result.regeocodeAddress.formatAddress)
                        // Only the address is written here, because geoAddress already stored the
                        // latitude and longitude of the camera target.
                        mapSelectBean.address = result.regeocodeAddress.formatAddress
                    } else {
                        toast("对不起，没有搜索到相关数据！")
                    }
                } else {
                    toast("地址获取失败：code = $rCode")
                }
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
                    // Only the first geocode match is used; any others are ignored.
                    if (result.geocodeAddressList != null && result.geocodeAddressList.size > 0) {
                        val address = result.geocodeAddressList[0]
                        if (address != null) {
                            addMarkerInScreenCenter(LatLng(address.latLonPoint.latitude, address.latLonPoint.longitude))
                        }
                    }
                }
            }
        })
        aMap.setOnMapLoadedListener {
            // With no starting address, the map centres on a fixed district keyword through
            // onDistrictSearched; otherwise it forward-geocodes the given address through
            // onGeocodeSearched.
            if (mapSelectBean.address.isBlank()) {
                val districtSearch = DistrictSearch(requireContext())
                val districtSearchQuery = DistrictSearchQuery()
                districtSearchQuery.keywords = ("南宁市")
                districtSearch.query = districtSearchQuery
                districtSearch.setOnDistrictSearchListener(this)
                districtSearch.searchDistrictAsyn() // 异步搜索
            } else {
                logCatE("搜索：${mapSelectBean.address}")
                val query = GeocodeQuery(mapSelectBean.address, "")
                geocoderSearch.getFromLocationNameAsyn(query)
            }
        }
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {

            }

            // This also fires after the programmatic moveCamera in addMarkerInScreenCenter, so
            // every placement is followed by a reverse geocode and a pin jump.
            override fun onCameraChangeFinish(postion: CameraPosition) {
                geoAddress(postion)
                startJumpAnimation()
            }

        })
    }

    private fun initView() {

        // The bean is passed out before dismiss, so the listener sees the latest centre and
        // address.
        mBinding.btnOk.setOnClickListener {
            mListener?.invoke(mapSelectBean)
            dismiss()
        }
        mBinding.btnSearch.setOnClickListener {
            // The button and the text watcher both issue the same input-tips request, and both
            // report to onGetInputtips.
            if (mBinding.search.text().isBlank()) {
                toast("请输入搜索内容")
            } else {
                val inputtips = Inputtips(requireContext(), InputtipsQuery(mBinding.search.text(), ""))
                inputtips.setInputtipsListener(this)
                inputtips.requestInputtipsAsyn()
            }
        }

        // Each row shows the tip's address followed directly by its name, with no separator.
        adapter = BaseListAdapter(requireContext(), R.layout.view_module_list_item_map_search, ArrayList()) { helper, item, _ ->
            helper.setText(R.id.title, item.address + item.name)
        }

        mBinding.listView.setOnItemClickListener { parent, _, pos, _ ->
            mBinding.listView.visibility = View.GONE
            // The adapter only ever holds tips with a non-null point, so reading tip.point here is
            // backed by the filter in onGetInputtips.
            val tip = parent.adapter.getItem(pos) as Tip
            if (mBinding.addressLayout.visibility != View.VISIBLE) {
                mBinding.addressLayout.visibility = View.VISIBLE
            }
            // The text is set before addMarkerInScreenCenter because that method copies the
            // address field into the new bean.
            mBinding.address.setText(tip.address + tip.name)
            addMarkerInScreenCenter(LatLng(tip.point.latitude, tip.point.longitude))
        }
        mBinding.listView.adapter = adapter
        mBinding.search.doAfterTextChanged {
            // Clearing the box only hides the list; it does not empty the adapter.
            if (it.isBlank()) {
                mBinding.listView.visibility = View.GONE
            } else {
                val inputtips = Inputtips(requireContext(), InputtipsQuery(it, ""))
                inputtips.setInputtipsListener(this)
                inputtips.requestInputtipsAsyn()
            }
        }
    }

    private fun addMarkerInScreenCenter(latLng: LatLng) {
        // The bean is rebuilt from the current address text and the new coordinates; the reverse
        // geocode triggered by the camera move may later overwrite that address.
        mapSelectBean = MapSelectBean(mBinding.address.text.toString(), latLng.latitude, latLng.longitude)
        // Clearing removes every previous marker, so at most one pin is on the map.
        aMap.clear()
        // The camera uses zoom 18, tilt 30 and bearing 30, overriding the zoom of 14 set in
        // initMap.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 18f, 30f, 30f)))
        val latLngBounds = aMap.projection
        val screenPosition = latLngBounds.toScreenLocation(aMap.cameraPosition.target)
        screenMarker = aMap.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin2))
        )
        // The pin is placed by the screen pixel of the camera target rather than by LatLng, which
        // keeps it at the point where geoAddress reads the selection.
        screenMarker?.setPositionByPixels(screenPosition.x, screenPosition.y)
    }

    fun geoAddress(cameraPosition: CameraPosition) {
        mapSelectBean.latitude = cameraPosition.target.latitude
        mapSelectBean.longitude = cameraPosition.target.longitude
        // The reverse-geocode query uses a 200-metre radius around the camera target; its result
        // arrives in onRegeocodeSearched.
        val query = RegeocodeQuery(LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 200f, GeocodeSearch.AMAP)
        geocoderSearch.getFromLocationAsyn(query)
    }

    fun startJumpAnimation() {

        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            val latLng: LatLng? = screenMarker?.getPosition()
            val point: Point? = aMap.projection.toScreenLocation(latLng)
            point?.apply {
                // The target is the pin's screen point shifted 125 dp upward, converted back to a
                // LatLng for the animation.
                y -= dp2px(125f)
                val target: LatLng = aMap.projection.fromScreenLocation(point)
                //使用TranslateAnimation,填写一个需要移动的目标点
                val animation = TranslateAnimation(target)
                // The curve is 0 at input 0, rises to 0.5 at input 0.5, then falls back to 0 at
                // input 1; for example, 0.25 gives 0.375 and 0.75 gives about 0.067. The pin
                // therefore leaps up and lands back where it started.
                animation.setInterpolator(Interpolator { input ->
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                    } else {
                        (0.5f - sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                    }
                })
                //整个移动所需要的时间
                animation.setDuration(600)
                //设置动画
                screenMarker?.setAnimation(animation)
                //开始动画
                screenMarker?.startAnimation()
            }
        } else {
            Log.e("amap", "screenMarker is null")
        }
    }

    /**
     * Each dialog lifecycle call is forwarded to the MapView, which needs them to manage its
     * rendering.
     */
    override fun onDestroy() {
        super.onDestroy()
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
        mBinding.mapView.onSaveInstanceState(outState)
    }

    /**
     * 输入提示搜索结果回调方法
     *
     * @param tipList 返回的结果列表
     * @param rCode   错误返回码，rCode为1000时为正确返回。
     */
    override fun onGetInputtips(tipList: List<Tip>, rCode: Int) {
        // rCode is not checked; only the list contents decide what is shown.
        if (tipList.isEmpty()) {
            mBinding.listView.visibility = View.GONE
        } else {
            val list = ArrayList<Tip>()
            for (tip in tipList) {
                // Tips without a point cannot be placed on the map, so they are dropped.
                if (tip.point != null) {
                    list.add(tip)
                }
            }
            // When every tip lacks a point, the list keeps its previous visibility and contents.
            if (list.isNotEmpty()) {
                mBinding.listView.visibility = View.VISIBLE
                adapter.setData(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDistrictSearched(districtResult: DistrictResult?) {
        // A null result or a non-success error code leaves the map unchanged.
        if (districtResult != null && districtResult.aMapException.errorCode == AMapException.CODE_AMAP_SUCCESS) {
            val list = districtResult.district
            if (list.isNotEmpty()) {
                // Only the centre of the first matched district is used, and a missing centre
                // places nothing.
                val center = list[0].center
                if (center != null) {
                    addMarkerInScreenCenter(LatLng(center.latitude, center.longitude))
                }
            }
        }
    }
}
