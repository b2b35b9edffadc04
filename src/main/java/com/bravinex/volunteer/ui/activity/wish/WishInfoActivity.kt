/*
 * Shows one wish as a list of rows and, depending on the wish state from the intent extras, adds
 * handling details or a rejection reason, or shows an action button. The view model's getWishInfo
 * result is turned into ListInfoBean rows for ListInfoMultiItemAdapter. A "finishWish" bus event
 * sends the list position back to the caller and closes the screen. The button either opens
 * WishReceiveDialog, whose action calls receiveWishTeam (the outcome arrives through the success
 * observer), or starts TeamAccomplishWishActivity.
 */
package com.bravinex.volunteer.ui.activity.wish

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.wish.TeamAccomplishWishActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.wish.WishReceiveDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.WishViewModel

class WishInfoActivity : BaseVMActivity<WishViewModel, ViewModuleRecyclerBtnBinding>() {

    /**
     * Defaults to 1 when the extra is absent. The value picks the branch used when building rows:
     * 0 adds handling details, 2 adds the rejection reason, and 1 or 3 may show the button.
     */
    private val wishType: Int by Extras("wishType", 1)
    /**
     * Defaults to 0 when absent, and that value is then passed to getWishInfo, receiveWishTeam and
     * the accomplish screen.
     */
    internal val wishId: Int by Extras("wishId", 0)
    /**
     * Defaults to -1 and is only echoed back in the result when a finishWish event arrives.
     */
    private val position: Int by Extras("position", -1)
    private val adapter: ListInfoMultiItemAdapter by lazy { ListInfoMultiItemAdapter(this) }
    /**
     * Stays 0 when no user is logged in. Only 2 shows the button and allows its actions.
     */
    private var userType = 0
    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Read once at creation, so a later change to the user bean is not picked up by this
        // screen.
        UserModule.instance.userBean?.let { userType = it.userType }

        title = "心愿详情"

        // The posted int value is ignored. Any event sets RESULT_OK carrying the original position
        // and finishes the screen.
        LiveDataBus.instance.with("finishWish", LiveDataBus.intClass)
            .observe(this) {
                setResult(RESULT_OK, Intent().apply {
                    IntentTool.fillIntentArguments(this, arrayOf("position" to position))
                })
                finish()
            }


        // Each emission builds a new list from scratch, so repeated emissions replace rows rather
        // than append them.
        mViewModel.getWishInfo(wishId).observe(this) {
            val wishList = mutableListOf<ListInfoBean>()
            // The five common rows come first in a fixed order, before any state-specific rows.
            wishList.add(
                ListInfoBean(
                    Enumeration.INFO_TOP,
                    title = it.description
                )
            )
            wishList.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    title = "所属区域",
                    content = it.regionName
                )
            )
            wishList.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    title = "许愿人",
                    content = it.name
                )
            )
            // This row is coloured like the team link, but the click handler deliberately does
            // nothing for it.
            wishList.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    title = "联系方式",
                    content = it.userPhone,
                    contentColor = R.color.colors_3E4ADE
                )
            )
            wishList.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    title = "许愿时间",
                    content = it.createTime
                )
            )
            // A wishType outside 0–3 adds no extra rows and leaves the button as the layout
            // defines it.
            when (wishType) {
                0 -> {
                    mBinding.btn.visibility = View.GONE
                    // Section header built with positional arguments: empty content and both
                    // boolean flags false.
                    wishList.add(
                        ListInfoBean(
                            Enumeration.INFO_TOP,
                            "处理详情",
                            "",
                            false,
                            false
                        )
                    )
                    // The team id is stored as a string in id so the click handler can parse it
                    // back with toInt to open the team screen.
                    wishList.add(
                        ListInfoBean(
                            Enumeration.INFO_TITLE,
                            title = "服务团队",
                            content = it.teamName,
                            id = it.handleTeamId.toString(),
                            contentColor = R.color.colors_3E4ADE
                        )
                    )
                    wishList.add(
                        ListInfoBean(
                            Enumeration.INFO_TITLE,
                            title = "服务人员",
                            content = it.teamPersonnel
                        )
                    )
                    wishList.add(
                        ListInfoBean(
                            Enumeration.INFO_TITLE,
                            title = "处理时间",
                            content = it.teamTime
                        )
                    )
                    wishList.add(
                        ListInfoBean(
                            Enumeration.INFO_CONTENT,
                            title = "处理结果",
                            content = it.teamResults
                        )
                    )
                    // Each stored image path is turned into a full URL with toNetUrl before
                    // display.
                    wishList.add(
                        ListInfoBean(
                            Enumeration.INFO_IMAGE_LIST,
                            title = "处理图片",
                            imageList = it.imageList.map { s -> s.path.toNetUrl() }
                        )
                    )

                    // The evaluation section, a header plus a star row using score, is only added
                    // when the evaluation text is non-blank.
                    if (it.evaluation.isNotBlank()) {
                        wishList.add(
                            ListInfoBean(
                                Enumeration.INFO_TOP,
                                "许愿人评价",
                                "",
                                false,
                                false
                            )
                        )
                        wishList.add(
                            ListInfoBean(
                                Enumeration.INFO_WISH,
                                starCount = it.score,
                                content = it.evaluation
                            )
                        )
                    }

                }
                1, 3 -> {
                    // For states 1 and 3 the button is shown only to userType 2, with its text
                    // chosen by wishType. Otherwise its visibility is left unchanged.
                    if (userType == 2) {
                        mBinding.btn.text =
                            if (wishType == 1) "帮他实现心愿" else "完成"
                        mBinding.btn.visibility = View.VISIBLE

                    }
                }
                2 -> {
                    mBinding.btn.visibility = View.GONE
                    wishList.add(
                        ListInfoBean(
                            Enumeration.INFO_CONTENT,
                            title = "不合规理由",
                            content = it.violationReason
                        )
                    )
                }
            }
            adapter.setData(wishList)
            // The adapter is reattached on every emission after setData.
            mBinding.recyclerView.adapter = adapter
        }


        // Clicks are dispatched by matching the row title text, so these strings must stay
        // identical to the titles used when building the rows.
        adapter.setOnItemListener {
            onItemChildClick { holder, childView, item, childPosition ->
                when {
                    // contact rows have no click action
                    item.title == "联系方式" -> {
                    }
                    item.title == "服务团队" -> {
                        IntentTool.internalStartActivity(
                            this@WishInfoActivity, TeamInfoActivity::class.java,
                            arrayOf("teamId" to item.id.toInt()),
                            false, false, 0, 0
                        )
                    }
                }
            }
        }


        // The !! throws if the view model ever posts null here.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, this)
        }
        // Only code 0 is handled: it shows the success toast and closes without setting a result.
        // Other codes are ignored.
        mViewModel.success.observe(this) {
            if (it == 0) {
                toast("心愿领取成功")
                finish()
            }
        }
        mBinding.btn.setOnClickListener {
            if (userType == 2) {
                if (wishType == 1) {
                    // When no team info is stored, the click does nothing and shows no message.
                    UserModule.instance.teamInfoBean?.let { team ->
                        WishReceiveDialog {
                            mViewModel.receiveWishTeam(wishId, team.teamId)
                        }.showDialog(supportFragmentManager)
                    }
                } else if (wishType == 3) {
                    // State 3 opens the accomplish screen for this wish instead of the receive
                    // dialog. State 1 is the only one that receives.
                    IntentTool.internalStartActivity(
                        this,
                        TeamAccomplishWishActivity::class.java,
                        arrayOf("wishId" to wishId),
                        false, false, 0, 0
                    )
                }
            } else {
                // Reached by any non-team user who can still see and press the button.
                toast("仅限团队操作")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the "finishWish" channel from the bus when this screen goes away.
        LiveDataBus.instance.remove("finishWish")
    }
}
