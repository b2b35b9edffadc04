/*
 * Shows the clock-in feed for one activity. The header text and cover come from launch extras, and
 * a paged list of ClockInBean entries is loaded through ClockInViewModel into a shared recycler
 * adapter. initCreate fills the header, wires the comment button and attaches the adapter. It then
 * calls getData, which registers its observers before loadPage starts requesting pages. An entry
 * posted from the comment dialog is built on the device and inserted at the top of the same
 * adapter, with no reload.
 */
package com.bravinex.volunteer.ui.activity.activity

import android.widget.ImageView
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.view.FlowLayout
import com.bravinex.library.util.Extras
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.loadImageByProportion
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityClockInBinding
import com.bravinex.volunteer.response.business.ImageInfoBean
import com.bravinex.volunteer.response.business.clock.ClockInBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.CommentsDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.showPreviewImageInfo
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ClockInViewModel

class ActivityClockInActivity : BaseVMActivity<ClockInViewModel, ActivityClockInBinding>() {

    /**
     * Stays 0 unless a user bean exists when initCreate runs, and only the values 1 or 2 let the
     * comment dialog open.
     */
    private var userType = 0

    private val adapter by lazy {
        CommonRecyclerAdapter<ClockInBean>(this, R.layout.view_module_recycler_item_clock_in) {
            bindHolder { holder, data, _ ->
                (holder.getView(R.id.image) as ImageView).loadCircleImage(this@ActivityClockInActivity, data.headUrl.toNetUrl(), R.mipmap.com_headscu_con, R.mipmap.com_headscu_con)
                holder.setText(R.id.name, data.userName)
                holder.setText(R.id.content, data.content)
                // Reformats the stored full timestamp so the row shows month, day, hour and minute
                // without the year or seconds.
                holder.setText(R.id.time, TimeUtils.formatTime(data.createTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"))
                if (data.imageList.isNotEmpty()) {
                    holder.setVisible(R.id.imageLayout, true)
                    val layout = (holder.getView(R.id.imageLayout) as FlowLayout)
                    // Rows are recycled, so thumbnails left from a previously bound entry are
                    // cleared before this entry's images are added.
                    layout.removeAllViews()
                    data.imageList.forEachIndexed { index, _ ->
                        val view = ImageView(this@ActivityClockInActivity)
                        // The click handler reads this tag to choose which image the preview opens
                        // at.
                        view.tag = index
                        view.setOnClickListener { view1 ->
                            showPreviewImageInfo(view1.tag as Int, data.imageList, true,data.imageList[index].tag)
                        }
                        layout.addView(view)
                        // An image tagged true is loaded from its path as is, while any other
                        // image path is first turned into a network URL with toAppNetUrl.
                        view.loadImageByProportion(
                            0.33f,
                            1f,
                            104f
                        ).loadRoundCornerImage(this@ActivityClockInActivity, if (data.imageList[index].tag) data.imageList[index].path else data.imageList[index].path.toAppNetUrl(), 8f, R.drawable.f8_radius_8,R.drawable.f8_radius_8)
                    }
                } else {
                    (holder.getView(R.id.imageLayout) as FlowLayout).removeAllViews()
                    holder.setVisible(R.id.imageLayout, false)
                }
            }
        }
    }

    private val activityId by Extras("activityId", 0)

    private val activityTitle by Extras("activityTitle", "")

    private val activityAddress by Extras("activityAddress", "")

    private val activityCoverUrl by Extras("activityCover", "")

    override fun initCreate() {
        initLoading(mBinding.loadingLayout)
        mBinding.address.text = activityAddress
        mBinding.title.text = activityTitle
        mBinding.activityCover.loadRoundCornerImage(
            this,
            activityCoverUrl.toNetUrl(),
            8f,
            R.mipmap.activity_cover_null,
            R.mipmap.activity_cover_null
        )
        // Read only once at creation, so a change of login while this screen is open does not
        // update userType.
        UserModule.instance.userBean?.let { userType = it.userType }
        mBinding.comment.setOnClickListener {
            if (userType == 1 || userType == 2) {
                CommentsDialog(activityId, activityTitle) { bean, selectImageList ->
                    val list = mutableListOf<ImageInfoBean>()
                    selectImageList.forEach {
                        // Marks each picked image with tag true, so row binding loads its realPath
                        // directly instead of treating it as a server path.
                        list.add(ImageInfoBean(it.realPath, true))
                    }
                    bean.run {
                        // createTime is the current time in the same pattern that row binding
                        // parses, so a local entry formats like a loaded one.
                        val clockInBean = ClockInBean(
                            activityId = this@ActivityClockInActivity.activityId,
                            activityTitle = this@ActivityClockInActivity.activityTitle,
                            content = content,
                            createTime = TimeUtils.formatTime("yyyy-MM-dd HH:mm:ss"),
                            headUrl = headUrl,
                            userId = userId,
                            userName = userName,
                            userType = userType,
                            imageList = list
                        )
                        // An empty adapter may mean the empty state is showing, so showSuccess
                        // switches the loading layout back before the first entry is added.
                        if (adapter.itemCount == 0) {
                            showSuccess()
                        }
                        // Index 0 puts the new entry at the top, above the loaded pages.
                        adapter.add(clockInBean, 0)
                    }
                }.showDialog(supportFragmentManager)
            } else {
                toast("请先登录")
            }
        }
        mBinding.recyclerView.adapter = adapter
        getData()
    }

    private fun getData() {
        // An error only ends the refresh or load-more state, and the list already shown is left in
        // place.
        mViewModel.error.observe(this) { mBinding.refreshLayout.finish() }
        mViewModel.clockList().observe(this) {
            mBinding.count.text = "热门打卡 ${it.count}"
            // The empty state appears only for a refreshed first page with no items; an empty
            // later page just goes to showData.
            if (it.refresh && it.list.isEmpty()) showEmpty()
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // This same map, with activityId as a string, is sent with every page request.
        val extra = mutableMapOf("activityId" to activityId.toString())
        // Each page's result comes back through the clockList observer above, which is why the
        // observers are set up before loading starts.
        mBinding.refreshLayout.loadPage { page ->
            mViewModel.getClockList(extra, page)
        }
    }
}
