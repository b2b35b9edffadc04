/*
 * Bottom-anchored dialog that takes a volunteer's name and ID-card number, validates both, asks
 * the view model to check the volunteer against the current team, and passes the returned
 * volunteer to the caller's listener. A volunteer whose volunteerId is already in the shared
 * UserModule list is rejected instead. The field rules are registered in initCreate, before any
 * click can run validator().
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.DialogTeamAdditionalActivityAddVolunteerBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class TeamAdditionalActivityAddVolunteerDialog(private val mListener: (VolunteerInfoBean) -> Unit = {}) :
    ChsDialogFragment<DialogTeamAdditionalActivityAddVolunteerBinding>() {

    // Stays 0 when UserModule holds no team info, and that 0 is then sent to the check.
    private var teamId: Int = 0

    private val volunteerViewModel: VolunteerViewModel by lazy {
        getFragmentViewModel(
            VolunteerViewModel::class.java
        )
    }

    private val validatorFrom: ValidatorFrom by lazy {
        ValidatorFrom()
    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        UserModule.instance.teamInfoBean?.let { teamId = it.teamId }
        validatorFrom.input(
            mBinding.name,
            "name"
        ) { isNotEmpty("请输入志愿者姓名") }
        validatorFrom.input(
            mBinding.code,
            "code"
        ) {
            isNotEmpty("请输入志愿者证件号码")
            isIdCard()
        }


        // Forwards each dialog value the view model emits to ShowDialogUtils while this fragment
        // observes.
        volunteerViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }

        mBinding.btnAdd.setOnClickListener {
            // The check is requested only when every registered field rule passes.
            if (validatorFrom.validator().success()) {
                volunteerViewModel.additionalCheck(
                    teamId,
                    mBinding.name.text(),
                    mBinding.code.text()
                ).observe(this) {
                    // Reject a volunteer that has already been added
                    UserModule.activityAdditionalAddVolunteerList.forEach { mVolunteerInfoBean ->
                        if (mVolunteerInfoBean.volunteerId == it.volunteerId) {
                            toast("志愿者已存在！请勿重复添加")
                            // Leaves the observer without calling the listener, so the dialog
                            // stays open for another entry.
                            return@observe
                        }
                    }
                    // The default listener does nothing, so the dialog simply closes.
                    mListener(it)
                    dismiss()
                }
            }
        }
    }
}
