/*
 * Shows recommended coupon or promotion items as an auto-playing banner of rounded images. On tap
 * it opens either the coupon detail screen or a web page, depending on the item's content type.
 * The init block registers this view as both the BGABanner adapter and the click delegate.
 * setMargin must come before initBannerView, which pads the list to five, sets up the ViewPager
 * and starts auto-play. The banner then calls fillBannerItem to load each page image.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.coupons.PreferentialRecommendBean
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsInfoActivity
import com.bravinex.volunteer.ui.view.transformer.ScaleInTransformer
import com.bravinex.volunteer.util.toNetUrl

/**
 *Description bga banner样式
 */
class CouponsBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs), BGABanner.Adapter<ImageView, PreferentialRecommendBean> {

    private val bgaBanner: BGABanner
    /**
     * Horizontal margin in dp for the ViewPager; it is only applied when initBannerView runs.
     */
    private var margin = 16f

    init {
        val view = inflate(context, R.layout.view_module_default_banner, null)
        bgaBanner = view.findViewById(R.id.banner)!!
        view.layoutParams = LayoutParams(-1, -1)
        addView(view)
        bgaBanner.setAdapter(this)
        bgaBanner.setIndicatorVisibility(false)
        bgaBanner.setDelegate { banner: BGABanner?, itemView: View?, model: Any?, position: Int ->
            if (model != null) {
                (model as PreferentialRecommendBean).apply {
                    // contentType 1 opens CouponsInfoActivity with couponsId as a String under
                    // "id". Every other value, including 0, opens WebViewActivity with the item's
                    // url under "webUrl".
                    if (contentType==1){
                        IntentTool.internalStartActivity(
                            context,
                            CouponsInfoActivity::class.java,
                            arrayOf<Pair<String, Any?>>("id" to couponsId.toString()),
                            false
                        )
                    }else{
                        IntentTool.internalStartActivity(
                            context,
                            WebViewActivity::class.java,
                            arrayOf<Pair<String, Any?>>("webUrl" to model.url),
                            false
                        )
                    }
                }
            }
        }

    }

    fun setMargin(margin: Float) {
        this.margin = margin
    }

    fun initBannerView(list: MutableList<PreferentialRecommendBean>) {
        if (list.isEmpty()) return
        //少于5个时循环补足到5个
        var byPosition = 0
        // Pads by cycling from the front and changes the caller's list in place: A, B, C becomes
        // A, B, C, A, B.
        while (list.size < 5) {
            list.add(list[byPosition])
            byPosition++
        }
        bgaBanner.setData(list, null)
        val viewPager = bgaBanner.viewPager
        // Keeps up to three pages on each side of the current page attached while swiping.
        viewPager.offscreenPageLimit = 3
        var layoutParams = viewPager.layoutParams as RelativeLayout.LayoutParams
        //设置margin值
        layoutParams.leftMargin = dp2px(margin)
        layoutParams.rightMargin = dp2px(margin)
        viewPager.layoutParams = layoutParams
        viewPager.setPageTransformer(true, ScaleInTransformer())
        // Auto-play is enabled without any condition and started at once, whereas the other
        // banners in this package only enable it.
        bgaBanner.setAutoPlayAble(true)
        bgaBanner.startAutoPlay()
    }

    //图片加载方式
    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: ImageView,
        model: PreferentialRecommendBean?,
        position: Int
    ) {
        // A null model leaves the ImageView untouched; otherwise the item's image path goes
        // through toNetUrl before loading.
        model?.let {
            itemView.loadRoundCornerImage(context, it.image.toNetUrl(), 8f,
                R.drawable.f8_radius_8,
                R.drawable.f8_radius_8)
        }
    }

}
