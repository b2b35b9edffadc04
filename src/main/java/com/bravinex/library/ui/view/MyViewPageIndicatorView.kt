/*
 * Shows one dot per ViewPager page in a RecyclerView and highlights the dot of the current page.
 * Dot images come from the indicator_enabled and indicator_default attributes read at
 * construction, falling back to built-in drawables when those are unset. init must be called after
 * the ViewPager has an adapter; it fills the list with page indices, then listens for page
 * changes, storing the selected index and redrawing every dot.
 */
package com.bravinex.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.bravinex.library.R
import com.bravinex.library.databinding.ViewPageIndicatorBinding
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter

/**
 * 自定义小圆点View,需搭配ViewPager使用,且SetAdapter后才能使用
 */
class MyViewPageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding =
        ViewPageIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    //RecyclerView Adapter
    private val adapter by lazy {
        // Each item's data is just its index; the bind block compares the position with
        // selectPosition to pick the selected or default image.
        CommonRecyclerAdapter<Int>(
            context,
            R.layout.view_page_indicator_item
        ) {
            bindHolder { holder, data, position ->
                if (selectPosition == position) {
                    holder.setImageResource(
                        R.id.image,
                        if (indicatorEnabled == 0)
                            R.drawable.point_enabled
                        else indicatorEnabled
                    )
                } else {
                    holder.setImageResource(
                        R.id.image,
                        if (indicatorDefault == 0)
                            R.drawable.point_default
                        else indicatorDefault
                    )
                }
            }
        }
    }

    /**
     * Both hold resource ids from XML; 0 means the attribute was absent, and the bind block then
     * uses point_enabled or point_default.
     */
    private var indicatorEnabled: Int // 选中的小点资源,为0时使用默认资源
    private var indicatorDefault: Int // 未选中的小点资源,为0时使用默认资源

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.pageIndicator)
        indicatorEnabled = array.getResourceId(
            R.styleable.pageIndicator_indicator_enabled,
            0
        )
        indicatorDefault = array.getResourceId(
            R.styleable.pageIndicator_indicator_default,
            0
        )
        array.recycle()
    }

    private var selectPosition = 0

    /**
     * 仅用于 ViewPager 初始化小点
     */
    fun init(viewPager: ViewPager) {
        // Nothing happens if the pager has no adapter or zero pages; for 3 pages the list is [0,
        // 1, 2].
        viewPager.adapter?.count?.let {
            if (it <= 0) return
            val list = ArrayList<Int>()
            for (i in 0 until it) {
                list.add(i)
            }
            binding.recyclerView.adapter = adapter
            adapter.setData(list)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The modulo keeps the index within the dot count, so page 7 with 3 dots
                    // selects dot 1.
                    selectPosition = position % it
                    adapter.notifyDataSetChanged()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

}
