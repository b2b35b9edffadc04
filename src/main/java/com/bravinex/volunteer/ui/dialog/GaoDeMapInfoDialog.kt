/*
 * Supplies one reusable marker popup for an AMap map, inflated once and returned from both adapter
 * callbacks. getInfoWindow copies the marker's position, its title (an activity id) and its
 * comma-separated snippet into shared fields, then fills the views and starts an async clock-in
 * count request. The button listeners, wired once in initView, read those fields at click time, so
 * they act on the marker shown last. Navigation hands the stored coordinates to an installed
 * external map app.
 */
package com.bravinex.volunteer.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.bravinex.library.httpData.httpCallResult
import com.bravinex.library.ui.base.activity.ChsActivity
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.isAppInstalled
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.openIntentUrl
import com.bravinex.library.util.showListDialog
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.ui.activity.activity.ActivityClockInActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.util.toNetUrl

/**
 * context must be a ChsActivity, because getInfoWindow casts it to reach its lifecycleScope.
 */
class GaoDeMapInfoDialog(val context:Context) : AMap.InfoWindowAdapter{

    private var view:View
    private var image:ImageView
    private var title:TextView
    private var titleDk:TextView
    private var btn1:LinearLayout
    private var activityId = 0
    private var activityType = 0
    private var activityTitle = ""
    private var activityCover = ""
    private var activityAddress = ""
    internal var latitude = 0.0
    internal var longitude = 0.0
    /**
     * packageNames and mapNames are parallel: the index picked in the list dialog selects both the
     * package checked and the label shown, and matches the 0/1 branches below.
     */
    internal val packageNames = arrayOf("com.autonavi.minimap","com.baidu.BaiduMap")
    internal val mapNames = arrayOf("高德地图","百度地图");

    init {
        this.view = LinearLayout.inflate(context, R.layout.dialog_map_marker,null)
        image = view.findViewById<ImageView>(R.id.image)!!
        title = view.findViewById<TextView>(R.id.title)!!
        titleDk = view.findViewById<TextView>(R.id.titleDk)!!
        btn1 = view.findViewById<LinearLayout>(R.id.btn1)!!
        // Runs after the views are looked up, since the listeners capture btn1 and the view.
        initView()
    }
    private fun initView(){
        btn1.setOnClickListener {
            // activityId is still 0 if clicked before any marker has filled it.
            IntentTool.internalStartActivity(context,ActivityInfoActivity::class.java, arrayOf(Pair("activityId",activityId)), false)
        }
        view.findViewById<LinearLayout>(R.id.btn2)!!.setOnClickListener {
            IntentTool.internalStartActivity(context,ActivityClockInActivity::class.java,
                arrayOf(Pair("activityId",activityId),Pair("activityAddress",activityAddress),
                Pair("activityCover",activityCover),Pair("activityTitle",activityTitle)), false)
        }

        view.findViewById<LinearLayout>(R.id.btn3)!!.setOnClickListener {

            // it is the index chosen in the dialog.
            context.showListDialog("选择导航", mapNames,{
                if (context.isAppInstalled(packageNames[it])){
                    when(it){
                        0 -> {
                            //url为（lat=纬度&lon=经度&dev=0）默认为gcj-02的经纬度
                            val buffer = StringBuffer("androidamap://navi")
                            buffer.append("?sourceApplication=桂志愿")
                            buffer.append("&lat=").append(latitude)
                            buffer.append("&lon=").append(longitude)
                            buffer.append("&dev=0")

                            val intent = Intent()
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.setPackage("com.autonavi.minimap")
                            intent.data = Uri.parse(buffer.toString())

                            context.startActivity(intent)
                        }
                        // The same stored coordinates are passed to the Baidu app tagged
                        // coord_type=gcj02.
                        1 -> openIntentUrl(context, "baidumap://map/navi?location=" + latitude + "," + longitude + "&coord_type=gcj02&query=目的地&src=" + context.packageName)
                    }
                }else{
                    "您尚未安装:${mapNames[it]}".toast()
                }
            }, true)
        }
    }

    override fun getInfoWindow(marker: Marker): View {
        return view.also {
            // A marker with a null title returns the view unchanged, still showing the previous
            // marker's data.
            marker.title?.let {
                latitude = marker.position.latitude
                longitude = marker.position.longitude
                // toInt throws if the title is not a plain integer.
                activityId = it.toInt()
                (context as ChsActivity).lifecycleScope.httpCallResult({}, {
                    HttpModule.instance.apiAppService.activityClockNum(activityId)
                }, {
                    // Counts above 99 are capped in the label, e.g. 150 shows 打卡(99+). The result
                    // arrives after the view is returned, so it updates the popup in place.
                    titleDk.text = "打卡(${if (it > 99)  "99+" else it})"
                },{},{})
                // The snippet must be non-null and hold cover,title,type,address. For example,
                // "a.jpg,Clean,3,Park" hides btn1. Any other part count, such as a title
                // containing a comma, skips the update and keeps the previous values.
                marker.snippet!!.let {
                    if (it.isNotBlank()){
                        val split = it.split(",")
                        if (split.size == 4){
                           activityCover = split[0]
                            activityTitle = split[1]
                            activityType = split[2].toInt()
                            activityAddress = split[3]
                            btn1.visibility = if (activityType == 3)View.GONE else View.VISIBLE
                            title.text = activityTitle
                            // A blank cover path falls back to the activity_null placeholder.
                            image.loadRoundCornerImage(context,activityCover.toNetUrl().ifBlank { R.mipmap.activity_null },8f,R.mipmap.activity_null,R.mipmap.activity_null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the shared view without reading this marker.
     */
    override fun getInfoContents(p0: Marker?): View {
        return view
    }

}
