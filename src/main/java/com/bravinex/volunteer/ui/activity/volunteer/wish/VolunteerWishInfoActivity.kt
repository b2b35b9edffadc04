/*
 * Fetches one wish by the "wishId" extra through WishViewModel and shows it as a read-only list of
 * ListInfoBean rows in a ListInfoMultiItemAdapter, with the layout's button hidden. Each emission
 * from the LiveData rebuilds the whole list: a header row with the description, five title/content
 * rows, then rows that depend on status and type. When status and type are both 2, one content row
 * with violationReason is appended. When status is 2 and type is 1, a block with the processing
 * team, time, result, images and an optional evaluation is appended. Any other combination shows
 * only the first six rows.
 */
package com.bravinex.volunteer.ui.activity.volunteer.wish

import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.WishViewModel

class VolunteerWishInfoActivity : BaseVMActivity<WishViewModel, ViewModuleRecyclerBtnBinding>() {

    /**
     * Built lazily on first use, which is inside the observer below, so it needs the activity
     * already created.
     */
    private val adapter: ListInfoMultiItemAdapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    /**
     * Falls back to 0 when the intent carries no "wishId", and 0 is then passed unchanged to
     * getWishInfo.
     */
    private val wishId: Int by Extras("wishId", 0)

    override fun initCreate() {
        setTitle("心愿详情")
        // The shared layout has a button that this screen does not use.
        mBinding.btn.visibility = View.GONE
        // The observer is tied to this activity's lifecycle; each value it receives replaces the
        // list instead of appending to it.
        mViewModel.getWishInfo(wishId)
            .observe(this) {
                val list = arrayListOf<ListInfoBean>()
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_TOP,
                        title = it.description
                    )
                )
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_TITLE,
                        title = "许愿时间",
                        content = it.createTime
                    )
                )
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_TITLE,
                        title = "姓名",
                        content = it.name
                    )
                )
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_TITLE,
                        title = "手机号",
                        content = it.userPhone
                    )
                )
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_TITLE,
                        title = "所在区域",
                        content = it.regionName
                    )
                )
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_TITLE,
                        title = "详细地址",
                        content = it.address
                    )
                )
                // Checked in order: status 2 with type 2 adds only the rejection reason, status 2
                // with type 1 adds the processing block, and anything else adds nothing more.
                if (it.status == 2 && it.type == 2) {
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_CONTENT,
                            title = "驳回理由",
                            content = it.violationReason
                        )
                    )
                } else if (it.status == 2 && it.type == 1) {
                    // This row reads teamTime, the same field shown again as the processing time
                    // further down, and sets line = false as the header row below does.
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_TITLE,
                            title = "点亮时间",
                            content = it.teamTime,
                            line = false
                        )
                    )
                    // Spacer row 12 high that separates the wish details from the processing
                    // block.
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_LINE,
                            lineHeight = 12
                        )
                    )
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_TOP,
                            title = "处理详情",
                            line = false
                        )
                    )
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_TITLE,
                            title = "服务团队",
                            content = it.teamName
                        )
                    )
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_TITLE,
                            title = "服务人员",
                            content = it.teamPersonnel
                        )
                    )
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_TITLE,
                            title = "处理时间",
                            content = it.teamTime
                        )
                    )
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_CONTENT,
                            title = "处理结果",
                            content = it.teamResults
                        )
                    )
                    // Each image's path is converted with toNetUrl before display; an empty
                    // imageList still produces the image row, with an empty pathList.
                    val pathList: ArrayList<String> = arrayListOf()
                    it.imageList.forEach { path ->
                        pathList.add(path.path.toNetUrl())
                    }
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_IMAGE_LIST,
                            title = "处理图片",
                            imageList = pathList
                        )
                    )
                    // The evaluation row, which also carries score as the star count, is added
                    // only when evaluation has a non-whitespace character.
                    if (!it.evaluation.isBlank()) {
                        list.add(
                            ListInfoBean(
                                Enumeration.INFO_APPRAISE,
                                title = "我的评价",
                                content = it.evaluation,
                                starCount = it.score,
                            )
                        )
                    }
                }
                adapter.setData(list)
                // The adapter is attached after setData, and reattached on every emission, so the
                // RecyclerView binds the rows just built.
                mBinding.recyclerView.adapter = adapter
            }

    }
}
