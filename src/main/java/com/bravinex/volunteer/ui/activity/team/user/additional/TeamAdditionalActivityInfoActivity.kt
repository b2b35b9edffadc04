/*
 * Shows the details of one supplementary record, built only from intent extras, as a list of
 * ListInfoBean rows drawn by ListInfoMultiItemAdapter. When type is 2, the rejection reason comes
 * first in red, followed by a 12-high spacer. Next come the record section (reason, then material
 * images), another spacer, and the activity section with a title row and a volunteers row. Child
 * clicks pick the target screen by a row's title or id, and both targets receive activityId.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl

class TeamAdditionalActivityInfoActivity : BaseActivity<ViewModuleRecyclerBtnBinding>() {

    private val adapter by lazy { ListInfoMultiItemAdapter(this) }

    /**
     * Only the value 2 changes the layout, adding the rejection rows at the top.
     */
    private val type by Extras("type", 0)
    private val activityId by Extras("activityId", 0)
    private val activityTitle by Extras("activityTitle", "")
    /**
     * A comma-separated list of names, each turned into an image URL with toNetUrl, e.g.
     * "a.jpg,b.jpg" gives two images.
     */
    private val fileNames by Extras("fileNames", "")
    private val additionalRecordingReason by Extras("additionalRecordingReason", "")
    private val refuseReason by Extras("refuseReason", "")

    override fun initCreate() {
        setTitle("详情")
        // The layout's button is hidden; this screen only shows rows.
        mBinding.btn.visibility = View.GONE
        val list = ArrayList<ListInfoBean>()
        // Rows are added in display order, so the rejection rows must come before the record
        // section.
        if (type == 2) {
            //被驳回
            list.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_CONTENT, title = "驳回理由", content = refuseReason, contentColor = R.color.colors_EB3636
                )
            )
            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
        }
        //补录详情
        list.add(ListInfoBean(viewType = Enumeration.INFO_TOP, title = "补录详情"))
        list.add(
            ListInfoBean(
                viewType = Enumeration.INFO_CONTENT, title = "补录理由", content = additionalRecordingReason.ifBlank { "暂无" }
            )
        )
        list.add(
            ListInfoBean(
                viewType = Enumeration.INFO_IMAGE_LIST, title = "说明材料", imageList = fileNames.split(",").map { it.toNetUrl() }
            )
        )
        list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))

        //活动详情
        list.add(ListInfoBean(viewType = Enumeration.INFO_TOP, title = "活动详情", lineColors = R.color.item_line))
        // The id "title" marks this row for the click handler, since its title text changes with
        // activityTitle.
        list.add(ListInfoBean(viewType = Enumeration.INFO_TEXT, title = activityTitle, id = "title", rightTag = true))
        list.add(ListInfoBean(viewType = Enumeration.INFO_TEXT, title = "参与的志愿者", rightTag = true))
        // The data is set before the adapter is attached, so the list is full when it is first
        // drawn.
        adapter.setData(list)
        mBinding.recyclerView.adapter = adapter
        adapter.setOnItemListener {
            this.onItemChildClick { holder, childView, bean, position ->
                when {
                    // This matches the literal label from the row above, so both strings must
                    // change together.
                    bean.title == "参与的志愿者" -> IntentTool.internalStartActivity(this@TeamAdditionalActivityInfoActivity, TeamAdditionalActivityVolunteerListActivity::class.java, arrayOf("activityId" to activityId), false, false, 0, 0)

                    bean.id == "title" -> IntentTool.internalStartActivity(this@TeamAdditionalActivityInfoActivity, ActivityInfoActivity::class.java, arrayOf("activityId" to activityId), false, false, 0, 0)
                }
            }
        }
    }

}
