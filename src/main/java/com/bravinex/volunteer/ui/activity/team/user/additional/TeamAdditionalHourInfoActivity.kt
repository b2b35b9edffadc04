/*
 * Shows a read-only detail page for one supplementary volunteer-hour request, built only from the
 * values read by the Extras delegates under the keys shown, each falling back to 0 or an empty
 * string. initCreate builds an ordered list of ListInfoBean rows, hands it to
 * ListInfoMultiItemAdapter and attaches the adapter to the recycler view. The adapter's
 * child-click listener then opens ActivityInfoActivity with activityId, but only for the activity
 * row.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import androidx.core.view.isGone
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration

/**
 * 志愿者服务补录申请详情
 */
class TeamAdditionalHourInfoActivity : BaseActivity<ViewModuleRecyclerBtnBinding>() {

    /**
     * Created on first use inside initCreate, where it receives the row list and the click
     * listener.
     */
    private val adapter: ListInfoMultiItemAdapter by lazy { ListInfoMultiItemAdapter(this) }

    //审核状态(0待审核 1已通过 2被驳回)
    private val additionalStatus: Int by Extras("additionalStatus", 0)
    /**
     * Not shown in any row; it is only forwarded when the activity row is clicked, so a missing
     * extra sends 0.
     */
    private val activityId: Int by Extras("activityId", 0)

    //活动主题
    private val activityTitle: String by Extras("activityTitle", "")

    //志愿者姓名
    private val volunteerName: String by Extras("volunteerName", "")

    //志愿者身份证号
    private val volunteerCertificateCode: String by Extras("volunteerCertificateCode", "")

    //补录理由
    private val additionalRecording: String by Extras("additionalRecording", "")

    //驳回原因
    private val additionalRefuseReason: String by Extras("additionalRefuseReason", "")

    //补录图片
    private val imageList: String by Extras("imageList", "")


    override fun initCreate() {
        setTitle("详情")
        // The layout's button is hidden, so this screen has no action of its own.
        mBinding.btn.isGone = true
        val infoList = arrayListOf<ListInfoBean>()

        // Status 2 puts the rejection reason first, then a 12-high separator and a "补录详情" heading.
        // Status 0, 1 or a missing extra skips this and starts directly with the name row.
        if (additionalStatus == 2) {//当前审核未通过
            infoList.add(ListInfoBean(Enumeration.INFO_CONTENT, "驳回理由", additionalRefuseReason, line = false))

            infoList.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            infoList.add(ListInfoBean(Enumeration.INFO_TOP, "补录详情", line = false))
        }

        infoList.add(ListInfoBean(Enumeration.INFO_TITLE, "姓名", volunteerName))

        // A certificate code shorter than 14 characters, including the empty default, is shown as
        // it is. For an 18-character code, the first 4 and last 4 characters stay visible and the
        // 10 in between become asterisks.
        val startCode = if (volunteerCertificateCode.length >= 14) volunteerCertificateCode.replace(
            volunteerCertificateCode.substring(4, 14), "**********"
        ) else volunteerCertificateCode
        infoList.add(ListInfoBean(Enumeration.INFO_TITLE, "身份证号", startCode))

        infoList.add(ListInfoBean(Enumeration.INFO_CONTENT, "补录理由", additionalRecording))

        // An empty or whitespace-only string adds neither the image row nor its trailing
        // separator. For "a.jpg,b.jpg", split gives two entries in that order.
        if (imageList.isNotBlank()) {
            val list: MutableList<String> = mutableListOf()
            imageList.split(",").forEach {
                list.add(it)
            }
            infoList.add(
                ListInfoBean(
                    Enumeration.INFO_IMAGE_LIST,
                    "补录图片",
                    imageList = list
                )
            )

            // This separator exists only when images were added, so without images the reason row
            // sits directly above the "活动详情" heading.
            infoList.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
        }

        infoList.add(ListInfoBean(Enumeration.INFO_TOP, "活动详情", line = false))
        infoList.add(
            ListInfoBean(
                Enumeration.INFO_TEXT,
                activityTitle,
                rightTag = true,
                id = "activityId"
            )
        )

        adapter.setData(infoList)
        mBinding.recyclerView.adapter = adapter
        adapter.setOnItemListener {
            // Every child click lands here, and only the row tagged "activityId" navigates.
            onItemChildClick { holder, view, data, position ->
                if (data.id == "activityId") {//跳转活动详情
                    IntentTool.internalStartActivity(
                        this@TeamAdditionalHourInfoActivity,
                        ActivityInfoActivity::class.java,
                        arrayOf("activityId" to activityId)
                    )
                }
            }
        }
    }
}
