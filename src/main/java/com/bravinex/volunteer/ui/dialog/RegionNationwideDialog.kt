/*
 * Shows a bottom-sheet region picker in which each tab in a row matches, by index, a page of
 * region lists in a pager. The list pages talk back only through LiveDataBus keys. A drill-down
 * adds a tab and page, an edit cuts off every level after the current page, a refresh moves the
 * underline, and a final pick builds the full name and closes the dialog. Tab data, the pager's
 * fragment list and tabSelect must change together to keep that index match.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogRegionListBinding
import com.bravinex.volunteer.response.DialogRegionTabBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.ui.fragment.region.RegionNationwideListFragment

/**
 * mListener gets the chosen DictBean, with its name already prefixed by the earlier tab titles,
 * just before the dialog dismisses.
 */
class RegionNationwideDialog(
    private val mListener: ((DictBean) -> Unit)? = null
) : ChsDialogFragment<DialogRegionListBinding>() {
    private var selectRegionBean: DictBean? = null
    /**
     * Index of the underlined tab; -1 underlines none.
     */
    private var tabSelect = -1
    /**
     * Keeps the tab that was selected before a drill-down, so only that row is redrawn to drop its
     * underline.
     */
    private var posTag = 0
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    private val fragmentList: MutableList<Fragment> by lazy { ArrayList() }
    /**
     * Starts with one placeholder tab; that placeholder is always the last tab.
     */
    private val tabAdapter by lazy {
        CommonRecyclerAdapter<DialogRegionTabBean>(
            requireContext(),
            R.layout.view_module_recycler_item_region_tab,
            listOf(DialogRegionTabBean("请选择"))
        ) {
            bindHolder { holder, bean, pos ->
                holder.setText(R.id.title, bean.title)
                // The underline needs both the selected index and a pos other than -1, so a -1 tab
                // never shows one.
                if (tabSelect == pos && bean.pos != -1) {
                    holder.setVisible(R.id.line, true)
                } else {
                    holder.setVisible(R.id.line, false)
                }
                holder.setTextColorRes(
                    R.id.title,
                    if (bean.pos == -1) R.color.colorAccent else R.color.item_title
                )
            }
        }
    }

    /**
     * The dialog takes two thirds of the screen height, e.g. 1800 px gives 1200 px.
     */
    override fun getDialogConfig(): DialogConfig = DialogConfig()
        .setHeight(getScreenHeight() * 2 / 3)
        .setDimAmount(0.7f)

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        registerLogin(mBinding.loading)
        // There is no submit button; a pick arrives through the "selectRegionBean" event.
        mBinding.submit.visibility = View.GONE
        LiveDataBus.instance.with("selectRegionBean", DictBean::class.java)
            .observe(this@RegionNationwideDialog, Observer {
                selectRegionBean = it
                selectRegionBean?.let { bean ->
                    // Prefix the chosen name with the titles of every tab except the trailing one
                    var selectRegional = ""
                    // Joins the titles of every tab except the trailing placeholder. With tabs [A,
                    // B, placeholder], itemCount is 3, so indexes 0 and 1 give "AB" and the name
                    // becomes "AB" + name.
                    tabAdapter.data.forEachIndexed { index, dialogRegionTabBean ->
                        if (index < tabAdapter.itemCount - 1) {
                            if (selectRegional.isBlank()) {
                                selectRegional = dialogRegionTabBean.title
                            } else {
                                selectRegional += dialogRegionTabBean.title
                            }
                        }
                    }
                    bean.name = "$selectRegional${bean.name}"
                    mListener?.invoke(bean)
                    dismiss()
                }
            })
        LiveDataBus.instance.with("addFragment", DictBean::class.java)
            .observe(this@RegionNationwideDialog, Observer { bean ->
                selectRegionBean = bean
                posTag = tabSelect
                // This index is read before the insert below, so afterwards it points at the new
                // tab. With [placeholder], tabSelect becomes 0, and after the insert the list is
                // [bean, placeholder].
                tabSelect = tabAdapter.itemCount - 1
                tabAdapter.notifyItemChanged(posTag)
                // The trailing placeholder keeps the code of the region just entered.
                tabAdapter.data[tabAdapter.itemCount - 1].regionCode = bean.value
                tabAdapter.add(DialogRegionTabBean(bean.name, bean.parent, 1), tabAdapter.itemCount - 1)
                viewPageAdapter.fragmentList.add(
                    RegionNationwideListFragment.newInstance(
                        mBinding.viewPage,
                        viewPageAdapter,
                        bean.value
                    )
                )
                viewPageAdapter.notifyItemInserted(viewPageAdapter.itemCount - 1)
                // Jumps to the newly appended page, which lists the children of bean.value.
                mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
            })
        LiveDataBus.instance.with("refreshTab", LiveDataBus.intClass)
            .observe(this@RegionNationwideDialog, Observer {
                // Underlines the last real tab, the one just before the placeholder.
                tabSelect = tabAdapter.itemCount - 2
                tabAdapter.notifyDataSetChanged()
            })
        LiveDataBus.instance.with("editRegion", DictBean::class.java)
            .observe(this@RegionNationwideDialog, Observer { bean ->
                selectRegionBean = bean
                // Keeps the tabs before the current page, then adds the edited region and a new
                // placeholder. With [A, B, C, placeholder] and currentItem 1, the result is [A, X,
                // placeholder] and tabSelect is 1.
                tabAdapter.data.toMutableList()
                    .subList(0, mBinding.viewPage.currentItem).also {
                        it.add(
                            DialogRegionTabBean(
                                bean.name,
                                bean.parent,
                                mBinding.viewPage.currentItem
                            )
                        )
                    }
                    .also {
                        it.add(DialogRegionTabBean("请选择", bean.value))
                        tabSelect = it.size - 2
                        tabAdapter.setData(it)
                        tabAdapter.notifyDataSetChanged()
                    }
                // Keeps the pages up to and including the current one and appends the child page.
                // With four pages and currentItem 1, this gives three pages, and the pager shows
                // index 2.
                viewPageAdapter.fragmentList
                    .subList(0, mBinding.viewPage.currentItem + 1)
                    .also {
                        it.add(
                            RegionNationwideListFragment.newInstance(
                                mBinding.viewPage,
                                viewPageAdapter,
                                bean.value
                            )
                        )
                    }.also {
                        viewPageAdapter.fragmentList = it
                        viewPageAdapter.notifyDataSetChanged()
                        mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
                    }
            })
        // Must be created before initFragment, which reads viewPageAdapter.
        viewPageAdapter = ChsBaseFragmentStateAdapter(this, fragmentList)
        mBinding.viewPage.run {
            offscreenPageLimit = 4
            // Swiping is off, so the page changes only through tab clicks and bus events.
            isUserInputEnabled = false
            this.adapter = viewPageAdapter
        }
        mBinding.tab.adapter = tabAdapter
        mBinding.close.setOnClickListener { dismiss() }

        tabAdapter.setOnItemListener {
            onItemClick { _, _, position ->
                mBinding.viewPage.currentItem = position
                tabSelect = position
                tabAdapter.notifyDataSetChanged()
            }
        }
        initFragment()
    }

    private fun initFragment() {
        // The first page gets no region code, so it is the top level.
        fragmentList.add(RegionNationwideListFragment.newInstance(mBinding.viewPage, viewPageAdapter))
        viewPageAdapter.fragmentList = fragmentList
        viewPageAdapter.notifyItemInserted(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same four keys that initCreate observes.
        LiveDataBus.instance
            .remove("addFragment", "editRegion", "selectRegionBean", "refreshTab")
    }
}
