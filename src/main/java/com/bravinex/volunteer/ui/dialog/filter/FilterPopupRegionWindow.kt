/*
 * Shows a region picker in a popup, with a row of tabs above a pager holding one
 * RegionListFragment per level; each tab names the region chosen at that level, and the last tab
 * is a "请选择" placeholder. Region pages talk back through RxBus events that add a deeper page,
 * re-pick at an earlier level, refresh the tab highlight or record the current choice. tabSelect,
 * the tab list and the page list must stay in step: tab i matches page i. Submit hands the latest
 * chosen region to the listener, and close rebuilds the picker from its first level.
 */
package com.bravinex.volunteer.ui.dialog.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.bus.rxbus2.RxBusBean
import com.bravinex.library.bus.rxbus2.Subscribe
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.DialogRegionTabBean
import com.bravinex.volunteer.response.db.RegionBean
import com.bravinex.volunteer.ui.fragment.region.RegionListFragment

import com.bravinex.volunteer.util.Enumeration
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class FilterPopupRegionWindow(private val context: Context, private val regionMaxLevel: Int, private val mListener: ((RegionBean?) -> Unit)? = null) : BasePopupWindow(context) {
    private lateinit var tab: RecyclerView
    /**
     * Index of the underlined tab; -1 means no tab is underlined.
     */
    var tabSelect: Int = -1
    private lateinit var close: TextView
    private lateinit var submit: TextView
    lateinit var viewPage: ViewPager2
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * Latest region reported over the bus; stays null until a pick, and is passed to the listener
     * as is.
     */
    private var selectRegionBean: RegionBean? = null

    @Subscribe(code = Enumeration.RX_SELECT_REGION_BEAN)
    fun selectRegionBean(regionBean: RegionBean) {
        this.selectRegionBean = regionBean
    }

    @Subscribe(code = Enumeration.RX_ADD_FRAGMENT)
    fun addFragment(it: RegionBean) {
        selectRegionBean = it
        // Taken before the insert, so it points at the new region's tab. Example: tabs [请选择] gives
        // 0, and the tabs become [X, 请选择].
        tabSelect = tabAdapter.itemCount - 1
        tabAdapter.apply {
            // The placeholder takes the new region's code as its own.
            data[itemCount - 1].regionCode = it.regionCode
            add(DialogRegionTabBean(it.regionName, it.regionParentCode, 1), itemCount - 1)
        }
        viewPageAdapter.apply {
            fragmentList.add(RegionListFragment.newInstance(viewPage, this, it.regionCode, maxLevel = regionMaxLevel, rxBusTag = true))
            notifyItemInserted(itemCount - 1)
        }
        viewPage.currentItem = viewPageAdapter.itemCount - 1
    }

    @Subscribe(code = Enumeration.RX_REFRESH_TAB)
    fun refreshTab(rxBusBean: RxBusBean) {
        // Points at the tab just before the last one, which is the placeholder when the tabs end
        // with it.
        tabSelect = tabAdapter.itemCount - 2
        tabAdapter.notifyDataSetChanged()
    }

    @Subscribe(code = Enumeration.RX_EDIT_REGION)
    fun editRegion(it: RegionBean) {
        this.selectRegionBean = it
        tabAdapter.apply {
            // Re-picking on page n keeps only tabs 0..n-1, then adds the new choice and a fresh
            // placeholder. Example: tabs [P, C, 请选择] with current page 0 become [P', 请选择], with
            // tabSelect 0.
            setData(data.toMutableList().subList(0, viewPage.currentItem).apply {
                add(DialogRegionTabBean(it.regionName, it.regionParentCode, viewPage.currentItem))
                add(DialogRegionTabBean("请选择", it.regionCode))
                tabSelect = size - 2
            })
            notifyDataSetChanged()
        }

        viewPageAdapter.apply {
            // Keeps pages up to the current one and appends a child page for the new region, so
            // the pager lands one level deeper.
            fragmentList = fragmentList.subList(0, viewPage.currentItem + 1).apply {
                add(RegionListFragment.newInstance(viewPage, viewPageAdapter, it.regionCode, maxLevel = regionMaxLevel, rxBusTag = true))
            }
            notifyDataSetChanged()
        }
        viewPage.currentItem = viewPageAdapter.itemCount - 1
    }

    override fun onViewCreated(contentView: View) {
        viewPage = contentView.findViewById<ViewPager2>(R.id.viewPage)!!
        tab = contentView.findViewById<RecyclerView>(R.id.tab)!!
        close = contentView.findViewById<TextView>(R.id.close)!!
        submit = contentView.findViewById<TextView>(R.id.submit)!!
        // Paired with unRegister in onDestroy; the @Subscribe methods only receive events while
        // registered.
        RxBus.getInstance().register(this)
        submit.setOnClickListener {
            mListener?.let { it1 -> it1(selectRegionBean) }
            dismiss()
        }
        close.setOnClickListener {
            // Resets pages, tabs and selection together, so the picker returns to one placeholder
            // tab over one root page.
            viewPageAdapter.apply {
                fragmentList.clear()
                notifyDataSetChanged()
            }
            tabSelect = -1
            tabAdapter.apply {
                clear()
                add(DialogRegionTabBean("请选择"))
                notifyDataSetChanged()
            }
            selectRegionBean = null
            initFragment()
        }
        // Requires the popup's context to be a FragmentActivity, or this cast throws.
        viewPageAdapter = ChsBaseFragmentStateAdapter(context as FragmentActivity, fragmentList)
        viewPage.apply {
            // Swiping is off, so pages change only through tab clicks and bus events.
            offscreenPageLimit = 4
            isUserInputEnabled = false
            adapter = viewPageAdapter
        }
        tab.adapter = tabAdapter
        tabAdapter.setOnItemListener {
            onItemClick { _, bean, position ->
                if (bean.title == "请选择") {
                    return@onItemClick
                }
                viewPage.currentItem = position
                tabSelect = position
                tabAdapter.notifyDataSetChanged()
            }
        }
        initFragment()
    }

    private fun initFragment() {
        fragmentList.clear()
        // A page with no region code is the root level.
        fragmentList.add(RegionListFragment.newInstance(viewPage, viewPageAdapter, maxLevel = regionMaxLevel, rxBusTag = true))
        viewPageAdapter.apply {
            // Gives the adapter the window's list again, since close and editRegion may have
            // replaced it.
            fragmentList = this@FilterPopupRegionWindow.fragmentList
            notifyItemInserted(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unRegister(this)
    }

    override fun onCreateShowAnimation(): Animation? {
        // Slides in from the top and, on dismiss, back out to the top.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss()
    }

    private val fragmentList: MutableList<Fragment> by lazy { mutableListOf() }
    val tabAdapter: CommonRecyclerAdapter<DialogRegionTabBean> by lazy {
        CommonRecyclerAdapter(
            context, R.layout.view_module_recycler_item_region_tab, listOf(DialogRegionTabBean("请选择")),
            recyclerBuilder = {
                bindHolder { holder, bean, position ->
                    holder.setText(R.id.title, bean.title)
                    // Only the selected tab is underlined, and never one whose pos is -1; those
                    // tabs use the hint color instead.
                    if (tabSelect == position && bean.pos != -1) {
                        holder.setVisible(R.id.line, true)
                    } else {
                        holder.setVisible(R.id.line, false)
                    }
                    holder.setTextColorRes(
                        R.id.title,
                        if (bean.pos == -1) R.color.main_home_search_hint else R.color.item_title
                    )
                }
            })
    }

    // Runs after the lazy properties above: setContentView calls onViewCreated at once, which uses them.
    init {
        setContentView(R.layout.view_filter_popup_region)
        // Sets where the popup sits: its background aligns from the top and the popup is placed
        // below its anchor.
        setAlignBackgroundGravity(Gravity.TOP)
        setPopupGravity(Gravity.BOTTOM)
        setMaxHeight(getScreenHeight() / 2) // 弹窗最大高度为屏幕高度的一半
        setAlignBackground(true)
    }
}
