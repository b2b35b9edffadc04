/*
 * Shows one wish's details as a scrolling form and, depending on the mode passed in through the
 * extras, lets a manager either rule on whether the wish is compliant or record how a team handled
 * it. initCreate wires the submit button and the LiveData observers, then fetches the wish by id.
 * When the wish arrives, setData builds a list of ViewModuleItemBean rows and hands it, together
 * with the shared ValidatorFrom, to ListViewTool, which renders the rows into mBinding.layout. On
 * submit the same validator returns the entered values keyed by row id, so the ids chosen in
 * setData must match the keys read in the click handler. The submit button stays hidden until the
 * fetched wish turns out to be awaiting the action this mode allows.
 */
package com.bravinex.volunteer.ui.activity.manage

import androidx.core.view.get
import androidx.core.view.isVisible
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemContentLongBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.business.wish.UpdateBean
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.WishViewModel

class ManageWishInfoAuditActivity : BaseVMActivity<WishViewModel, ViewModuleScrollViewBinding>() {
    /**
     * Assigned only by the mCompleteListener of the editable violation-reason row, which exists
     * only when type is 1 and the wish's type is 0. The compliance select listener reads it, so
     * that row must have been rendered before the user picks an option, or accessing it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var violationReasonItemBinding: ViewModuleRecyclerItemContentLongBinding
    /**
     * One validator instance is shared by setData, through ListViewTool.initView, and by the
     * submit handler, so the fields registered while rendering are the ones checked and read on
     * submit.
     */
    private val validatorForm by lazy { ValidatorFrom() }
    private val listViewTool by lazy { ListViewTool() }
    /**
     * Falls back to 0 when the extra is absent, and that 0 is then used as the id for both the
     * fetch and the update.
     */
    private val wishId by Extras("wishId", 0)
    /**
     * A value of 1, which is also the default, selects compliance-audit mode; any other value
     * selects handling mode. Both initCreate and setData branch on it.
     */
    private val type by Extras("type", 1)
    override fun initCreate() {
        setTitle("心愿详情")
        // Hidden by default; the getWishInfo observer decides whether to reveal it.
        mBinding.submit.isVisible = false
        mBinding.submit.setOnClickListener {
            // Validates every registered field, and nothing is sent unless all of them pass.
            val result = validatorForm.validator()
            if (result.success()) {
                if (type == 1) {
                    val options = mutableMapOf<String, String>()
                    options["id"] = wishId.toString()
                    // Holds the select's DictBean value, "1" or "2". Because of the string
                    // template, a missing entry becomes the text "null" rather than failing.
                    options["type"] = "${result["type"]?.value}"
                    // Compliant sends status "0". Non-compliant sends status "2" plus the reason.
                    // For example, picking "2" yields {id, type=2, status=2,
                    // violationReason=<text>}.
                    if ("${result["type"]?.value}" == "1") {
                        options["status"] = "0"
                    } else {
                        options["status"] = "2"
                        options["violationReason"] = "${result["violationReason"]?.value}"
                    }
                    mViewModel.managementWishUpdate(options)
                } else {
                    // Handling mode sends a fixed 1 and 2 together with the three team text
                    // fields. The image list value goes as a separate string argument.
                    mViewModel.updateWish(
                        UpdateBean(
                            wishId,
                            1,
                            2,
                            "${result["teamPersonnel"]?.value}",
                            "${result["teamTime"]?.value}",
                            "${result["teamResults"]?.value}"
                        ),
                        "${result["imageList"]?.value}"
                    )
                }
            }
        }
        // Both update paths report completion through this one observer, which closes the screen
        // after the toast.
        mViewModel.success.observe(this) {
            toast("处理完成")
            finish()
        }
        // Forwards every dialog value the ViewModel emits to ShowDialogUtils, with this activity
        // as the host.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        mViewModel.getWishInfo(wishId).observe(this) {
            // In audit mode the button is shown only for a wish whose type is still 0. In handling
            // mode it is shown only when status is 1. These are the same conditions under which
            // setData adds editable rows. Nothing here hides the button again if a later emission
            // no longer matches.
            if (if (type == 1) it.type == 0 else it.status == 1) mBinding.submit.isVisible = true
            setData(it)
        }
    }

    /**
     * Rebuilds the whole row list from one WishInfoBean. An argument-less ViewModuleItemBean()
     * follows each row, except between the compliance select and the reason row.
     */
    private fun setData(wishInfoBean: WishInfoBean) {
        val list = mutableListOf<ViewModuleItemBean>()
        // The description row has no id, so it is never read on submit.
        list.add(ViewModuleItemBean(viewType = ViewType.TEXT, title = wishInfoBean.description))
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                title = "所属区域",
                viewType = ViewType.INFO,
                value = wishInfoBean.regionName,
                id = "regionName"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                title = "详细地址",
                viewType = ViewType.INFO,
                value = wishInfoBean.address,
                id = "address"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                title = "用户类型",
                viewType = ViewType.INFO,
                value = if (wishInfoBean.userType == 0) "群众" else "志愿者",
                id = "userType"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                title = "用户姓名",
                viewType = ViewType.INFO,
                value = wishInfoBean.name,
                id = "name"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                title = "联系方式",
                viewType = ViewType.INFO,
                value = wishInfoBean.userPhone,
                id = "userPhone"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                title = "创建时间",
                viewType = ViewType.INFO,
                value = wishInfoBean.createTime,
                id = "createTime"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                title = "是否公开",
                viewType = ViewType.INFO,
                value = if (wishInfoBean.isPublic == 0) "未公开" else "公开",
                id = "isPublic"
            )
        )
        list.add(ViewModuleItemBean())
        // Mirrors the visibility test at the submit button: type 1 with wish type 0 gives the
        // editable audit rows.
        if (type == 1) {
            if (wishInfoBean.type == 0) {
                list.add(ViewModuleItemBean(
                    title = "是否合规",
                    viewType = ViewType.SELECT,
                    id = "type",
                    list = mutableListOf(
                        DictBean(label = "合规", value = "1"),
                        DictBean(label = "不合规", value = "2")
                    ),
                    must = true,
                    editHint = "请选择",
                    mSelectListener = { binding, position, _ ->
                        // The violation reason row follows this one; it is only shown and required when not compliant
                        if ((binding as ViewModuleRecyclerItemSelectBinding).editView.value == "1") {
                            // Compliant hides the reason row and registers its field with an empty
                            // rule block, instead of the isNotEmpty() rule used in the other
                            // branch.
                            mBinding.layout[position + 1].isVisible = false
                            validatorForm.input(violationReasonItemBinding.editView, "violationReason") {}
                        } else {
                            mBinding.layout[position + 1].isVisible = true
                            validatorForm.input(violationReasonItemBinding.editView, "violationReason") { isNotEmpty() }
                        }
                    }
                ))
                // Placed directly after the select with no blank row between them, because the
                // select listener reaches this row as layout[position + 1]. Inserting a row in
                // between would make the listener toggle the wrong view.
                list.add(
                    ViewModuleItemBean(
                        title = "违规理由",
                        viewType = ViewType.CONTENT_LONG,
                        must = true,
                        id = "violationReason",
                        maxLength = 200,
                        editHint = "请输入违规理由",
                        mCompleteListener = { binding, _ ->
                            violationReasonItemBinding =
                                (binding as ViewModuleRecyclerItemContentLongBinding)
                        },
                        visibility = 1
                    ))
                list.add(ViewModuleItemBean())
            } else {
                list.add(
                    ViewModuleItemBean(
                        title = "是否合规",
                        viewType = ViewType.INFO,
                        value = if (wishInfoBean.type == 1) "合规" else "不合格",
                        id = "type"
                    )
                )
                list.add(ViewModuleItemBean())
                // The recorded violation reason is shown only for type 2.
                if (wishInfoBean.type == 2) {
                    list.add(
                        ViewModuleItemBean(
                            title = "违规理由",
                            viewType = ViewType.INFO_LONG,
                            value = wishInfoBean.violationReason,
                            id = "violationReason"
                        )
                    )
                    list.add(ViewModuleItemBean())
                }
            }
        } else {
            // In handling mode compliance is always read-only, whatever the wish's type.
            list.add(
                ViewModuleItemBean(
                    title = "是否合规",
                    viewType = ViewType.INFO,
                    value = if (wishInfoBean.type == 1) "合规" else "不合格",
                    id = "type"
                )
            )
            list.add(ViewModuleItemBean())
            // Status 1 gets the editable handling form. Any other status gets the read-only record
            // of a finished handling.
            if (wishInfoBean.status == 1) {
                list.add(
                    ViewModuleItemBean(
                        title = "处理状态",
                        viewType = ViewType.INFO,
                        value = "处理中",
                        id = "status"
                    )
                )
                list.add(ViewModuleItemBean())
                list.add(
                    ViewModuleItemBean(
                        title = "处理团队",
                        viewType = ViewType.INFO,
                        value = wishInfoBean.teamName,
                        id = "teamName",
                        must = true,
                        editHint = "请输入处理团队名称"
                    )
                )
                list.add(ViewModuleItemBean())
                // The ids teamTime, teamPersonnel, teamResults and imageList on these rows are
                // exactly the keys the submit handler reads into UpdateBean.
                list.add(
                    ViewModuleItemBean(
                        title = "处理时间",
                        viewType = ViewType.TIME,
                        id = "teamTime",
                        must = true,
                        editHint = "请输入处理时间",
                        timeType = 1
                    )
                )
                list.add(ViewModuleItemBean())
                list.add(
                    ViewModuleItemBean(
                        title = "服务人员",
                        viewType = ViewType.EDIT,
                        id = "teamPersonnel",
                        must = true,
                        editHint = "请输入处理的人员名称",
                        maxLength = 50
                    )
                )
                list.add(ViewModuleItemBean())
                list.add(
                    ViewModuleItemBean(
                        title = "处理结果",
                        viewType = ViewType.CONTENT_LONG,
                        id = "teamResults",
                        must = true,
                        editHint = "请输入处理结果",
                        maxLength = 200
                    )
                )
                list.add(ViewModuleItemBean())
                // Lets the user upload at most 6 images; must = true makes at least an image value
                // required by the validator.
                list.add(
                    ViewModuleItemBean(
                        title = "图片列表",
                        viewType = ViewType.UP_IMAGE_LIST,
                        id = "imageList",
                        must = true,
                        imageMax = 6
                    )
                )
                list.add(ViewModuleItemBean())
            } else {
                list.add(
                    ViewModuleItemBean(
                        title = "处理状态",
                        viewType = ViewType.INFO,
                        value = "已处理",
                        id = "status"
                    )
                )
                list.add(ViewModuleItemBean())
                list.add(
                    ViewModuleItemBean(
                        title = "处理团队",
                        viewType = ViewType.INFO,
                        value = wishInfoBean.teamName,
                        id = "teamName"
                    )
                )
                list.add(ViewModuleItemBean())
                list.add(
                    ViewModuleItemBean(
                        title = "处理时间",
                        viewType = ViewType.INFO,
                        value = wishInfoBean.teamTime,
                        id = "teamTime"
                    )
                )
                list.add(ViewModuleItemBean())
                list.add(
                    ViewModuleItemBean(
                        title = "服务人员",
                        viewType = ViewType.INFO,
                        value = wishInfoBean.teamPersonnel,
                        id = "teamPersonnel"
                    )
                )
                list.add(ViewModuleItemBean())
                list.add(
                    ViewModuleItemBean(
                        title = "处理结果",
                        viewType = ViewType.INFO_LONG,
                        value = wishInfoBean.teamResults,
                        id = "teamResults"
                    )
                )
                list.add(ViewModuleItemBean())
                // Each stored path is converted with toNetUrl before display. An empty imageList
                // yields an empty list rather than a missing row.
                val listUrl = mutableListOf<String>()
                wishInfoBean.imageList.forEach {
                    listUrl.add(it.path.toNetUrl())
                }
                list.add(
                    ViewModuleItemBean(
                        title = "图片列表",
                        viewType = ViewType.INFO_IMAGE_LIST,
                        editTag = false,
                        id = "imageList",
                        imageList = listUrl
                    )
                )
                list.add(ViewModuleItemBean())
            }
        }
        // Runs after the list is complete and again on every emission of the getWishInfo observer,
        // each time passing the same validator so the fields register for submit.
        listViewTool.initView(this, mBinding.layout, supportFragmentManager, list, validatorForm)
    }
}
