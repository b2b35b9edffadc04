/*
 * Shows the details of one past activity as a single list. The activity id comes from the intent
 * extras, and the view model loads that activity. Each loaded result is turned into a fixed,
 * ordered list of typed rows, which the multi-item adapter draws in the recycler view. The rows
 * are a header, the cover image, labelled fields, the description, a spacer, then the contact
 * details.
 */
package com.bravinex.volunteer.ui.activity.activity

import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ActivityHistoryActivityListBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class ActivityHistoryInfoActivity : BaseVMActivity<ActivityViewModel, ActivityHistoryActivityListBinding>() {

    private val activityId by Extras("activityId", 0)
    /**
     * Lazy, so one adapter is built on first use and reused for every later result.
     */
    private val adapter by lazy {
        ListInfoMultiItemAdapter(this@ActivityHistoryInfoActivity)
    }

    override fun initCreate() {
        getActivityInfo_2()

    }

    private fun getActivityInfo_2() {
        // Observing with this activity as owner ties the callback to its lifecycle; each result
        // rebuilds the whole row list from scratch.
        mViewModel.activityHistoryInfo(activityId).observe(this) {
            val arrayList = arrayListOf<ListInfoBean>()
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TOP, title = it.title, line = false))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_IMAGE, content = it.cover.toNetUrl()))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目开始日期", content = it.startTime))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目结束日期", content = it.endTime))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目预计时长", content = "${it.activityHour}"))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目地点", content = it.address))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_CONTENT, title = "项目描述", content = it.detail, line = false))
            // The spacer row, 12 high, splits the activity block from the contact block.
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "联系人姓名", content = it.contactPerson))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "手机号码", content = it.contactMobile))
            arrayList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "电子邮箱", content = it.contactEmail, line = false))
            adapter.setData(arrayList)
            // The adapter is attached after its data is set, and again on every later result.
            mBinding.recyclerView.adapter = adapter
        }
    }

}
