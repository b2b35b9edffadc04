/*
 * Shows menu module entries as a paged banner of rounded images and passes each tapped
 * MenuModuleDataBean on to ItemClickTool. The init block inflates the banner layout and registers
 * this view as both the BGABanner adapter and the click delegate. Callers set the margin first,
 * then call initBannerView to pad the list, give it to the banner and set up the ViewPager. The
 * banner then calls fillBannerItem to load each page's first image.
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
import com.bravinex.volunteer.response.business.menu.MenuModuleImageBean
import com.bravinex.volunteer.ui.view.transformer.ScaleInTransformer
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.util.ItemClickTool

/*
* 菜单模块的bannerView样式
*/
class DefaultBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs), BGABanner.Adapter<ImageView, MenuModuleDataBean> {

    private val bgaBanner: BGABanner
    private var margin = 16f

    init {
        val view = inflate(context, R.layout.view_module_default_banner, null)
        bgaBanner = view.findViewById(R.id.banner)!!
        view.layoutParams = LayoutParams(-1, -1)
        addView(view)
        bgaBanner.setAdapter(this)
        bgaBanner.setDelegate { banner: BGABanner?, itemView: View?, model: Any?, position: Int ->
            if (model != null) {
                // The delegate receives Any, so this cast depends on initBannerView having
                // supplied only MenuModuleDataBean items.
                val menuModuleDataBean = model as MenuModuleDataBean
                ItemClickTool.instance.itemClick(context, menuModuleDataBean)

            }
        }
    }

    fun setMargin(margin: Float) {
        this.margin = margin
    }

    fun initBannerView(list: MutableList<MenuModuleDataBean>) {
        if (list.isEmpty()) return
        //少于5个时循环补足到5个
        var byPosition = 0
        // Pads by cycling from the front and changes the caller's list in place: a single item A
        // becomes A, A, A, A, A.
        while (list.size < 5) {
            list.add(list[byPosition])
            byPosition++
        }
        bgaBanner.setData(list, null)
        val viewPager = bgaBanner.viewPager
        viewPager.offscreenPageLimit = 3
        var layoutParams = viewPager.layoutParams as RelativeLayout.LayoutParams
        //设置margin值
        layoutParams.leftMargin = dp2px(margin)
        layoutParams.rightMargin = dp2px(margin)
        viewPager.layoutParams = layoutParams
        viewPager.setPageTransformer(true, ScaleInTransformer())
        // After padding this flag is always true; auto-play is only enabled here, not started.
        bgaBanner.setAutoPlayAble(list.size > 1)
    }

    //图片加载方式
    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: ImageView,
        model: MenuModuleDataBean?,
        position: Int
    ) {
        model?.let {
            // Only the first imageList entry is shown; it is cast to MenuModuleImageBean and its
            // path goes through toAppNetUrl. An empty list loads the f8_radius_8 drawable itself
            // as the image.
            if (model.imageList.isNotEmpty()) {
                itemView.loadRoundCornerImage(context, (model.imageList[0] as MenuModuleImageBean).path.toAppNetUrl(), 8f,
                    R.drawable.f8_radius_8,
                    R.drawable.f8_radius_8)
            } else {
                itemView.loadRoundCornerImage(context, R.drawable.f8_radius_8, 8f)
            }
        }
    }


}
