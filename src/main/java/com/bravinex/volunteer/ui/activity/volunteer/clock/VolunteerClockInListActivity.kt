/*
 * Shows the current volunteer's clock-in records in a paged, searchable list, with a swipe menu
 * that deletes a record. initCreate sets up the swipe menu, the observers and the search controls.
 * If the volunteer info is present, it stores the id and calls getData, which wires row clicks,
 * the list observer and the page loader. Deletion goes through the menuBridge and selectPos
 * fields: a menu click saves them before calling deleteClock, and the success observer later reads
 * them to close the menu and remove that row.
 */
package com.bravinex.volunteer.ui.activity.volunteer.clock

import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.ui.view.FlowLayout
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadImageByProportion
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSearchSwipeRecyclerBinding
import com.bravinex.volunteer.response.business.clock.ClockInBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.showPreviewImageInfo
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.viewModel.ClockInViewModel
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem

class VolunteerClockInListActivity : BaseVMActivity<ClockInViewModel, ViewModuleSearchSwipeRecyclerBinding>() {
    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true)

    /**
     * Filled from the volunteer info in initCreate. If that info is null, it stays empty and
     * getData never runs.
     */
    private var userId=""

    /**
     * Lazy, so the adapter is built on first use, after the activity exists and can serve as its
     * context.
     */
    private val adapter: CommonRecyclerAdapter<ClockInBean> by lazy {
        CommonRecyclerAdapter<ClockInBean>(this, R.layout.view_module_recycler_item_clock_in_volunteer) {
            bindHolder { holder, bean, _ ->
                holder.setText(R.id.activityTitle, bean.activityTitle)
                holder.setText(R.id.content, bean.content)
                holder.setText(R.id.time, TimeUtils.formatTime(bean.createTime,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))
                // A record with images shows the image layout and rebuilds it. One without images
                // clears and hides it.
                val isVisibility = bean.imageList.isNotEmpty()
                if (isVisibility) {
                    holder.setVisible(R.id.imageLayout, true)
                    val flowLayout = holder.getView<FlowLayout>(R.id.imageLayout)
                    // Holders are recycled, so views added for an earlier record are removed
                    // first. Without this, images from several records would pile up in one row.
                    flowLayout.removeAllViews()
                    for (i in bean.imageList.indices) {
                        //动态添加图片
                        val iv = ImageView(this@VolunteerClockInListActivity)
                        // The tag carries this image's index, so the shared click lambda can tell
                        // which image to open in the preview.
                        iv.tag = i
                        iv.setOnClickListener { v ->
                            val index = v.tag as Int
                            showPreviewImageInfo(index, bean.imageList, true)
                        }
                        flowLayout.addView(iv)
                        val ivL = iv.loadImageByProportion(0.33f, 1f, 104f)
                        ivL.loadRoundCornerImage(
                            this@VolunteerClockInListActivity,
                            bean.imageList[i].path.toAppNetUrl(),
                            8f,
                            R.drawable.f8_radius_8,
                            R.drawable.f8_radius_8
                        )
                    }
                } else {
                    // Cleared as well as hidden, so a holder that last showed images holds none
                    // when it is reused.
                    val flowLayout = holder.getView<FlowLayout>(R.id.imageLayout)
                    flowLayout.removeAllViews()
                    holder.setVisible(R.id.imageLayout, false)
                }
            }
        }
    }

    override fun initCreate() {
        setTitle("我的打卡")
        val refreshLayout = mBinding.refreshLayout
        initLoading(refreshLayout)

        //注册一个右侧的侧滑菜单。
        mBinding.recyclerView.setSwipeMenuCreator { _, menu, _ ->
            val imageItem = SwipeMenuItem(this)
                .setText("删除")
                .setHeight(dp2px(87f))
                .setWidth(dp2px(78f))
                .setImage(R.mipmap.com_iocn_del)
                .setTextColorResource(R.color.white)
                .setTextSize(12)
                .setBackgroundColorResource(R.color.main_home_message_bg_2)
            menu.addMenuItem(imageItem)
        }
        mBinding.recyclerView.setOnItemMenuClickListener { menuBridge, selectPos ->
            menuBridge.apply {
                // Only this direction starts a delete. Clicks from any other direction do nothing.
                if (direction == -1) {//右侧
                    // Both values are kept for the success observer, which needs the open menu and
                    // the row position once the delete completes.
                    this@VolunteerClockInListActivity.menuBridge = menuBridge
                    this@VolunteerClockInListActivity.selectPos = selectPos
                    mViewModel.deleteClock(userId, adapter.data[selectPos].id)
                }
            }

        }
        mBinding.recyclerView.adapter = adapter

        val error = mViewModel.error
        // This observer and the one added in getData both react to the same error LiveData, so
        // every error shows this toast and also ends the refresh.
        error.observe(this) {
            toast("删除失败，请稍后再试...")
        }

        val success = mViewModel.success
        success.observe(this){
            menuBridge?.closeMenu()
            // A value of -1 means no delete is pending. It is reset after removal, so a repeated
            // success emission cannot remove another row.
            if(selectPos!=-1){
                adapter.remove(selectPos)
                selectPos=-1
            }
        }

        // The keyboard search action reuses the button's click handler, so both paths run the same
        // refresh.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            // The normal state is shown first, so an earlier empty screen does not hide the
            // refreshed results.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }


            UserModule.instance.volunteerInfoBean?.apply {
                userId = volunteerId.toString()
                getData()
            }

    }


    private var menuBridge: SwipeMenuBridge? = null
    private var selectPos=-1

    /**
     * Called once from initCreate. It registers the row click handler, both observers and the page
     * loader.
     */
    private fun getData() {

        adapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    this@VolunteerClockInListActivity,
                    VolunteerClockInInfoActivity::class.java,
                    arrayOf(
                        "activityId" to bean.activityId,
                        "time" to bean.createTime,
                        "content" to bean.content,
                        "imageList" to bean.imageList,
                    ),
                    false,
                    false,
                    0,
                    0
                )
            }
            onItemChildClick { _, _, _, _ ->
                //子控件点击
            }

        }

        val error = mViewModel.error
        error.observe(this) {
            val refreshLayout = mBinding.refreshLayout
            refreshLayout.finish()
        }
        val clockListData = mViewModel.clockList()
        clockListData.observe(this) {
            // The empty view appears only when a refresh returns no records. An empty later page
            // just adds nothing.
            if (it.refresh) {
                if (it.list.isEmpty()) showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            val refreshLayout = mBinding.refreshLayout
            // The refresh or load-more is ended with the loadMore flag, which tells the layout
            // whether more pages can follow.
            refreshLayout.finish(it.loadMore)
        }
        // The same map is reused for every page request. Only the content entry is replaced, with
        // the search text read at request time.
        val map = mutableMapOf(
            "userId" to userId,
            "status" to "1"
        )
        val refreshLayout = mBinding.refreshLayout
        refreshLayout.loadPage { pageNum ->
            map["content"]=mBinding.search.text()
            mViewModel.getClockList(map, pageNum)
        }

    }

    /**
     * Retrying leaves the loading or error state and starts a full refresh from the first page.
     */
    override fun onReLoad() {
        super.onReLoad()
        showSuccess()
        mBinding.refreshLayout.autoRefresh()
    }

}
