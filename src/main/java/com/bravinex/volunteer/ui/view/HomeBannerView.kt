/*
 * Shows a looping carousel of menu module images on BGABanner, with this view serving as the
 * banner's item adapter. Construction wires the adapter and click delegate and hides the
 * indicator. initBannerView must then supply data, padding the list, tuning the inner ViewPager
 * and starting autoplay. Each page is filled by fillBannerItem, and a tap passes its module to
 * ItemClickTool.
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
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.view.transformer.ScaleInTransformer
import com.bravinex.volunteer.util.ItemClickTool
import com.bravinex.volunteer.util.toAppNetUrl

/**
 *    : 首页Banner
 */
class HomeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BGABanner.Adapter<ImageView, MenuModuleDataBean> {

    private lateinit var bgaBanner: BGABanner

    init {
        inflate(context, R.layout.view_module_home_banner, this)
        bgaBanner = findViewById(R.id.banner)!!
        bgaBanner.setAdapter(this)
        bgaBanner.setIndicatorVisibility(false)
        // A null model makes the tap do nothing.
        bgaBanner.setDelegate { banner: BGABanner?, itemView: View?, model: MenuModuleDataBean?, position: Int ->
            model?.apply {
                ItemClickTool.instance.itemClick(context, model)
            }
        }
    }

    /**
     * Changes the caller's list in place; an empty list returns before any banner setup.
     */
    fun initBannerView(list: MutableList<MenuModuleDataBean>) {
        if (list.isEmpty()) {
            return
        }
        // Repeat items until there are at least 5 so the carousel can loop smoothly
        var index = 0
        // list[index] stays in range because index trails size; [A, B] becomes [A, B, A, B, A].
        while (list.size < 5){
           list.add(list[index])
           index++
        }
        bgaBanner.setData(list, null)
        bgaBanner.setClipChildren(false)
        bgaBanner.setClipToOutline(false)
        bgaBanner.viewPager.apply {
            setClipChildren(false)
            setClipToOutline(false)
            setPageMargin(dp2px(11f))
            setOffscreenPageLimit(3)
            // The cast throws ClassCastException unless the ViewPager sits in a RelativeLayout;
            // the side margins plus disabled clipping let neighbouring pages show at the edges.
            val layoutParams = layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = dp2px(24f)
            layoutParams.rightMargin = dp2px(24f)
            setLayoutParams(layoutParams)
            setPageTransformer(true, ScaleInTransformer())
        }
        bgaBanner.setAutoPlayAble(true)
    }

    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: ImageView,
        model: MenuModuleDataBean?,
        position: Int
    ) {
        model?.let {
            // Only the first image is loaded, with the same drawable as placeholder and error
            // image; with no images that drawable is shown alone.
            if (it.imageList.isNotEmpty()) {
                itemView.loadRoundCornerImage(
                    context,
                    it.imageList[0].path.toAppNetUrl(),
                    8f,
                    R.drawable.f8_radius_8, R.drawable.f8_radius_8
                )
            }else{
                itemView.loadRoundCornerImage(context, R.drawable.f8_radius_8,8f)
            }

        }
    }
}
