/*
 * Builds a form for a supplementary activity record with two required fields, a reason text and up
 * to four images, and submits it through the activity view model. On submit it validates the form,
 * joins the selected individual and team volunteers into the shared save object, and adds the
 * current team. The save object comes from the view model and is written back before the request.
 * When the view model reports success, the volunteer selections in UserModule are cleared and the
 * host activity finishes. Dialog events from the view model are shown as dialogs.
 */
package com.bravinex.volunteer.ui.fragment.main.team.additional

import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ActivityViewModel

/*
* 布局
* */
class TeamAdditionalActivityAddCompleteFragment : ChsBaseFragment<ViewModuleScrollViewBinding>() {

    /**
     * Filled by listViewTool.initView with the fields from kVIM; validator() later reads their
     * values back by id.
     */
    private val validatorForm: ValidatorFrom by lazy {
        ValidatorFrom()
    }

    private val listViewTool: ListViewTool by lazy { ListViewTool() }
    private val activityViewModel: ActivityViewModel by lazy {
        getActivityViewModel(ActivityViewModel::class.java) as ActivityViewModel
    }

    /**
     * Lazy, so it is fetched from the view model once; building kVIM during initCreate triggers
     * that first read, before any submit.
     */
    private val activityAdditionalSave: ActivityAdditionalSave by lazy {
        activityViewModel.getActivityAdditionalSave()
    }

    override fun initCreate() {
        activityViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        // The selections are cleared only on success, so they are still there if the request does
        // not succeed.
        activityViewModel.mSuccess.observe(this) {
            UserModule.activityAdditionalAddTeamVolunteerList.clear()
            UserModule.activityAdditionalAddVolunteerList.clear()
            activity?.finish()
        }

        mBinding.submit.setOnClickListener {
            val result = validatorForm.validator()
            if (result.success()) {
                // 单独志愿者信息数据转换
                if (UserModule.activityAdditionalAddVolunteerList.isEmpty().and(UserModule.activityAdditionalAddTeamVolunteerList.isEmpty())) {
                    // Submission stops here when both selection lists are empty, before any field
                    // of the save object is changed.
                    toast("请添加补录志愿者！")
                    return@setOnClickListener
                }

                // Rebuilds volunteerIds from the selection lists, joined with commas, e.g.
                // ids 3 and 7 gives "3,7". Individual volunteers come first, then team volunteers.
                activityAdditionalSave.volunteerIds = ""
                UserModule.activityAdditionalAddVolunteerList.forEach {
                    activityAdditionalSave.volunteerIds =
                        if (activityAdditionalSave.volunteerIds.isBlank())
                            "${it.volunteerId}"
                        else activityAdditionalSave.volunteerIds + "," + "${it.volunteerId}"
                }

                // 全体志愿者信息数据转换
                UserModule.activityAdditionalAddTeamVolunteerList.forEach {
                    // Same join rule as above, continuing the string already built from individual
                    // volunteers.
                    activityAdditionalSave.volunteerIds =
                        if (activityAdditionalSave.volunteerIds.isBlank())
                            "${it.volunteerId}"
                        else activityAdditionalSave.volunteerIds + "," + "${it.volunteerId}"
                }

                // Values are looked up by the ids given to the items in kVIM.
                activityAdditionalSave.additionalRecordingReason =
                    result.get("additionalRecordingReason")?.value.toString()
                activityAdditionalSave.fileNames = result.get("fileNames")?.value.toString()
                // With no current team, the click ends here and sends no request, though
                // volunteerIds and the form values are already written to the save object.
                UserModule.instance.teamInfoBean?.let {
                    activityAdditionalSave.teamId = it.teamId
                } ?: return@setOnClickListener
                // Stored back first, so the view model holds the edited values that this fragment
                // reads on its next creation.
                activityViewModel.setActivityAdditionalSave(activityAdditionalSave)
                activityViewModel.additionalActivityApp(activityAdditionalSave)
            }
        }

        // The empty ViewModuleItemBean() entries sit after each field. Both fields start from the
        // save object's current values.
        val kVIM: ArrayList<ViewModuleItemBean> = arrayListOf(
            ViewModuleItemBean(
                viewType = ViewType.CONTENT_LONG,
                title = "补录原因",
                editHint = "请输入补录原因",
                must = true,
                maxLength = 100,
                id = "additionalRecordingReason",
                value = activityAdditionalSave.additionalRecordingReason
            ),

            ViewModuleItemBean(),

            ViewModuleItemBean(
                viewType = ViewType.UP_IMAGE_LIST,
                title = "补录图片",
                must = true,
                imageMax = 4,
                id = "fileNames",
                value = activityAdditionalSave.fileNames
            ),
            ViewModuleItemBean(),
        )

        // Renders kVIM into mBinding.layout and registers its fields with validatorForm, which the
        // submit handler relies on.
        listViewTool.initView(
            requireContext(),
            mBinding.layout,
            childFragmentManager,
            kVIM,
            validatorForm
        )
    }
}
