/*
 * Bottom dialog for picking a dictionary entry level by level. A strip of tabs shows the path
 * chosen so far, and a swipe-locked pager holds one CardDictListFragment per level, starting from
 * parent "0". The pages talk back only through LiveDataBus keys: "addFragment" drills down,
 * "editRegion" re-picks at the current level, "refreshTab" moves the tab underline, and
 * "selectRegionBean" hands the final entry to mListener and closes the dialog.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogRegionListBinding
import com.bravinex.volunteer.response.DialogRegionTabBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.ui.fragment.region.CardDictListFragment

class CardDictDialog(private val typeCode: String = "", private val bankCode: Int = 0, private val mListener: ((result: DictBean) -> Unit)? = null) :
    ChsDialogFragment<DialogRegionListBinding>() {
    private var selectRegionBean: DictBean? = null

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    private var tabSelect = -1
    private val fragmentList: MutableList<Fragment> by lazy {
        mutableListOf()
    }
    /**
     * Tabs whose pos is -1 get the accent colour and never show the underline. Other tabs are
     * underlined only when their index equals tabSelect.
     */
    private val tabAdapter: CommonRecyclerAdapter<DialogRegionTabBean> by lazy {
        CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_region_tab, listOf(DialogRegionTabBean("请选择"))) {
            bindHolder { holder, bean, pos ->
                holder.setText(R.id.title, bean.title)
                if (tabSelect == pos && bean.pos != -1) {
                    holder.setVisible(R.id.line, true)
                } else {
                    holder.setVisible(R.id.line, false)
                }
                holder.setTextColorRes(R.id.title, if (bean.pos == -1) R.color.colorAccent else R.color.item_title)
            }
        }
    }

    override fun getDialogConfig(): DialogConfig {
        return DialogConfig().setHeight((getScreenHeight() * 2) / 3).setDimAmount(0.7f)
    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        val content: View = mBinding.loading
        registerLogin(content)
        // There is no confirm button, so a choice is finished only by the "selectRegionBean"
        // event.
        mBinding.submit.visibility = View.GONE
        LiveDataBus.instance.with("selectRegionBean", DictBean::class.java).observe(this) {
            //选中了最高级的条目
            selectRegionBean = it
            if (selectRegionBean != null) {
                mListener?.invoke(selectRegionBean!!)
                dismiss()
            }
        }
        LiveDataBus.instance.with("addFragment", DictBean::class.java).observe(this) {
            //点击了任意一层级条目
            selectRegionBean = it
            tabSelect = -1
            // The last tab is always the placeholder tab. It takes the clicked value, then the new
            // tab is inserted in front of it. For example, with tabs [请选择] and pages [root],
            // clicking A (value 11) gives tabs [A, 请选择] and pages [root, 11], and the pager moves
            // to page 1.
            tabAdapter.data[tabAdapter.itemCount - 1].regionCode = it.value
            tabAdapter.add(DialogRegionTabBean(it.name, it.parent, 1), tabAdapter.itemCount - 1)
            viewPageAdapter.fragmentList.add(CardDictListFragment.newInstance(mBinding.viewPage, viewPageAdapter, it.value, typeCode, bankCode))
            viewPageAdapter.notifyItemInserted(viewPageAdapter.itemCount - 1)
            mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
        }
        LiveDataBus.instance.with("refreshTab", LiveDataBus.intClass).observe(this) {
            //只刷新顶部tab
            tabSelect = it
            tabAdapter.notifyDataSetChanged()
        }
        LiveDataBus.instance.with("editRegion", DictBean::class.java).observe(this) {
            //DictBean是哪一个被选中的
            selectRegionBean = it
            // Everything after the current level is dropped. For example, with tabs [A, B, 请选择]
            // and currentItem 1, the tabs become [A, X, 请选择]. The adapter's pages become the first
            // two pages plus a new page for X, and the pager shows page 2.
            val list: MutableList<DialogRegionTabBean> = tabAdapter.data.toMutableList().subList(0, mBinding.viewPage.currentItem)
            list.add(DialogRegionTabBean(it.name, it.parent, mBinding.viewPage.currentItem))
            list.add(DialogRegionTabBean("请选择", it.value))
            tabSelect = -1
            tabAdapter.setData(list)
            tabAdapter.notifyDataSetChanged()
            val listFragment = viewPageAdapter.fragmentList.subList(0, mBinding.viewPage.currentItem + 1)
            listFragment.add(CardDictListFragment.newInstance(mBinding.viewPage, viewPageAdapter, it.value, typeCode, bankCode))
            viewPageAdapter.fragmentList = listFragment
            viewPageAdapter.notifyDataSetChanged()
            mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
        }
        // This must be assigned before initFragment, because the root page is built with this
        // adapter.
        viewPageAdapter = ChsBaseFragmentStateAdapter(this, fragmentList)
        mBinding.viewPage.apply {
            offscreenPageLimit = 4
            // Swiping is off, so pages change only through tab clicks and the bus handlers.
            isUserInputEnabled = false
            adapter = viewPageAdapter
        }
        mBinding.tab.adapter = tabAdapter
        mBinding.close.setOnClickListener { dismiss() }
        tabAdapter.setOnItemListener {
            onItemClick { _, bean, position ->
                mBinding.viewPage.currentItem = position
                tabSelect = position
                tabAdapter.notifyDataSetChanged()
            }
        }
        initFragment()
    }

    private fun initFragment() {
        // The root page lists entries whose parent is "0".
        fragmentList.add(CardDictListFragment.newInstance(mBinding.viewPage, viewPageAdapter, "0", typeCode, bankCode))
        viewPageAdapter.fragmentList = fragmentList
        viewPageAdapter.notifyItemInserted(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the four keys observed in initCreate, so the next dialog starts without these
        // listeners.
        LiveDataBus.instance.remove("addFragment", "editRegion", "selectRegionBean", "refreshTab")
    }
}
