/*
 * Shows a paged, refreshable list of wishes for a management user to review, filtered by region,
 * by a screening dialog and by search text. Every filter lives in one WishAppBean, which each page
 * load hands to the view model's managementWishList. The region dialog, screening dialog and
 * search button each change that bean and then call autoRefresh. Results and delete outcomes come
 * back through LiveData observed in getData, which fills the adapter or removes a row.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.view.inputmethod.EditorInfo
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleTabSearchManageBinding
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.management.WishAppBean
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.ScreenWishDialog
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.WishViewModel

class ManageWishActivity: BaseVMActivity<WishViewModel, ViewModuleTabSearchManageBinding>() {

    /**
     * Read from the launching intent and defaulting to 1; 1 picks the first title, any other value
     * picks the second, and it is also sent with the query and to the detail screen.
     */
    private val viewType by Extras("viewType",1)

    /**
     * Holds the current filters and page number; the screening dialog swaps it out for a new
     * instance.
     */
    private var wishAppBean = WishAppBean()

    private lateinit var adapter: CommonRecyclerAdapter<WishInfoBean>

    internal lateinit var manageInfoBean: RegionalManagementUserBean


    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true).setToolbar(false)
    }

    override fun initCreate() {
        with(mBinding) {
        initLoading(refreshLayout)

        title.text = if (viewType == 1) "心愿审核"  else  "心愿归档审核"
        wishAppBean.viewType = viewType
        // The region label, region filter and region picker are set up only when UserModule has
        // manage info.
        UserModule.instance.manageInfoBean?.let { manageInfoBean = it
            regionName.text = manageInfoBean.regionName1

            wishAppBean.regionId = manageInfoBean.regionId

            regionName.setOnClickListener {
                // The fifth argument is the count of comma-separated region codes minus two, so
                // "a,b,c" gives 1; the fourth is true unless the user's regionId is 2.
                RegionDialog(wishAppBean.regionId.toString(),0,true,manageInfoBean.regionId != 2,manageInfoBean.regionCodes.split(",").size - 2,){
                    regionName.text = it.regionName
                    wishAppBean.regionId = it.regionId
                    showSuccess()
                    refreshLayout.autoRefresh()
                }.showDialog(supportFragmentManager)
            }
        }


        btnBk.setOnClickListener {
            finish()
        }
        searchName.setOnClickListener {
            // The dialog returns a new bean, so viewType and the user's own region are written
            // back into it, and the label resets to that region.
            ScreenWishDialog(wishAppBean,viewType){
                regionName.text = manageInfoBean.regionName
                wishAppBean = it
                wishAppBean.viewType = viewType
                wishAppBean.regionId = manageInfoBean.regionId
                showSuccess()
                refreshLayout.autoRefresh()
            }.showDialog(supportFragmentManager)
        }

        // The keyboard search action reuses btnSearch's handler; other actions return false and
        // keep their default handling.
        search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        btnSearch.setOnClickListener {
            wishAppBean.description = search.text()
            showSuccess()
            refreshLayout.autoRefresh()
        }
        // Each row shows the description, the wisher's name and the creation time.
        adapter = CommonRecyclerAdapter<WishInfoBean>(this@ManageWishActivity,R.layout.view_module_recycler_item_manage_wish){
            bindHolder { holder, bean, position ->
                holder.setText(R.id.content, bean.description)
                holder.setText(R.id.name,"许愿用户:${bean.name}")
                holder.setText(R.id.time, "创建时间：${bean.createTime}")
            }
        }.apply {
            setOnItemListener {
                onItemClick { view, bean, position ->
                    IntentTool.internalStartActivity(this@ManageWishActivity, ManageWishInfoAuditActivity::class.java,
                        arrayOf<Pair<String, Any?>>("wishId" to bean.id, "type" to viewType), false, false, 0, 0)
                }
                // A long press asks for confirmation, then deletes; the position goes with the id
                // so the delete result can name the row to drop.
                onItemLongClick { view, bean, position ->
                    showConfirmDialogs("提示","是否确认删除这条心愿数据？", mListener = {
                        onConfirmCallBack {
                            mViewModel.deleteManagementWish(bean.id,position)
                        }
                    })
                }
            }
        }

        recyclerView.adapter = adapter

        getData()
        }
    }

    /**
     * Registers the observers and then the page loader; it runs after the adapter is assigned
     * because the observers use it.
     */
    private fun getData(){
        mViewModel.run {

            mDialog.observe(this@ManageWishActivity){
                ShowDialogUtils.instance.dialog(it,this@ManageWishActivity)
            }
            getDelete().observe(this@ManageWishActivity){
                adapter.remove(it)
            }
            error.observe(this@ManageWishActivity){
                mBinding.refreshLayout.finish()
            }
            wishList().observe(this@ManageWishActivity){
                // The empty state appears only when a refresh returns nothing; an empty later page
                // just appends nothing.
                if(it.refresh && it.list.isEmpty())showEmpty()
                adapter.showData(it.refresh,it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
            // loadPage supplies the page number, and each request carries the current filters.
            mBinding.refreshLayout.loadPage {
                wishAppBean.pageNo = it
                managementWishList(wishAppBean)
            }
        }
    }

}
