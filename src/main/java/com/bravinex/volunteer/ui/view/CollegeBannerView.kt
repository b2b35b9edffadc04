/*
 * Shows training video themes as a paged, auto-playing banner of rounded poster images with its
 * own page indicator, and opens CollegeSubjectMainActivity with the theme id when a page is
 * tapped. The init block inflates the layout and registers this view as both the BGABanner adapter
 * and the click delegate. Callers may call setMargin and then call initBannerView, which pads the
 * list, gives it to the banner and sets up its ViewPager. The banner then calls fillBannerItem for
 * each page to load its poster.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.bravinex.library.ui.base.activity.ChsActivity
import com.bravinex.library.ui.view.MyViewPageIndicatorView
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeBean
import com.bravinex.volunteer.ui.activity.college.CollegeSubjectMainActivity
import com.bravinex.volunteer.ui.view.transformer.ScaleInTransformer
import com.bravinex.volunteer.util.toNetUrl

/**
 *Description bga banner样式
 */
class CollegeBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs), BGABanner.Adapter<ImageView, TrainingVideoThemeBean> {

    private val bgaBanner: BGABanner
    private val indicatorViews: MyViewPageIndicatorView
    /**
     * Horizontal margin in dp for the ViewPager. It is read only inside initBannerView, so
     * setMargin must be called before that to take effect.
     */
    private var margin = 16f
    init {
        val view = inflate(context, R.layout.view_module_default_banner_college, null)
        bgaBanner = view.findViewById(R.id.banner)!!
        indicatorViews = view.findViewById(R.id.indicatorViews)!!
        // The banner's built-in indicator is hidden because indicatorViews shows the page position
        // instead.
        bgaBanner.setIndicatorVisibility(false)
        bgaBanner.setAdapter(this)
        // -1 is MATCH_PARENT; it is set by hand because inflating with a null root leaves the view
        // without layout params.
        view.layoutParams = LayoutParams(-1, -1)
        addView(view)
        bgaBanner.setDelegate { banner: BGABanner?, itemView: View?, model: Any?, position: Int ->
            if (model != null) {
                // The cast requires the hosting context to be a ChsActivity; with any other
                // context a tap throws ClassCastException.
                IntentTool.internalStartActivity(
                    context as ChsActivity,
                    CollegeSubjectMainActivity::class.java,
                    arrayOf<Pair<String, Any?>>("id" to (model as TrainingVideoThemeBean).id),
                    false,
                    false,
                    0,
                    0
                )
            }
        }

    }

    fun setMargin(margin: Float) {
        this.margin = margin
    }

    fun initBannerView(list: MutableList<TrainingVideoThemeBean>) {
        if (list.isEmpty()) return
        //少于5个时循环补足到5个
        var byPosition = 0
        // Pads by cycling from the front and changes the caller's list in place: A, B becomes A,
        // B, A, B, A, and a single item becomes five copies.
        while (list.size < 5) {
            list.add(list[byPosition])
            byPosition++
        }
        bgaBanner.setData(list, null)
        val viewPager = bgaBanner.viewPager
        viewPager.offscreenPageLimit = 3
        // The cast requires the banner's ViewPager to carry RelativeLayout params, or it throws
        // here.
        var layoutParams = viewPager.layoutParams as RelativeLayout.LayoutParams
        //设置margin值
        layoutParams.leftMargin = dp2px(margin)
        layoutParams.rightMargin = dp2px(margin)
        viewPager.layoutParams = layoutParams
        viewPager.setPageTransformer(true, ScaleInTransformer())
        // Runs after setData and the page transformer are applied, so the indicator is attached to
        // the fully configured pager.
        indicatorViews.init(viewPager)
        // After padding the list holds at least five items, so auto-play is turned on whenever
        // this line runs.
        bgaBanner.setAutoPlayAble(list.size > 1)
    }

    //图片加载方式
    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: ImageView,
        model: TrainingVideoThemeBean?,
        position: Int
    ) {
        // A null model leaves the ImageView untouched; otherwise the poster path goes through
        // toNetUrl before loading.
        model?.let {
            itemView.loadRoundCornerImage(context, it.poster.toNetUrl(), 8f,
                R.drawable.f8_radius_8,
                R.drawable.f8_radius_8)
        }
    }


}
