/*
 * First step of team registration: the user picks one of three team types, and the choice is kept
 * in the shared TeamRegisterViewModel. initCreate wires the radio buttons and Next, then restores
 * a type already saved in registerBean. onCheckedChanged keeps the buttons mutually exclusive and
 * records the type code, and Next passes that code on to step two.
 */
package com.bravinex.volunteer.ui.fragment.team

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.RadioButton

import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister1Binding
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.viewModel.TeamRegisterViewModel

class TeamRegisterFragment1 : ChsVMBaseFragment<TeamRegisterViewModel, FagmentTeamRegister1Binding>(true),
    CompoundButton.OnCheckedChangeListener {
    private lateinit var modelTeamRegisterBean: TeamRegisterBean //存储当前正在编辑的团队注册信息
    private lateinit var radioList: MutableList<RadioButton>
    /**
     * Selected type code, "1", "2" or "3"; while it is empty, Next only shows a toast.
     */
    private var teamType = ""

    override fun initCreate() {
        radioList = mutableListOf(mBinding.radio1, mBinding.radio2, mBinding.radio3)
        with(mBinding) {
            radio1.setOnCheckedChangeListener(this@TeamRegisterFragment1)
            radio2.setOnCheckedChangeListener(this@TeamRegisterFragment1)
            radio3.setOnCheckedChangeListener(this@TeamRegisterFragment1)
            btnNext.setOnClickListener {
                if (teamType.isBlank()) {
                    toast("请选择团队类型！")
                } else {
                    // A changed type replaces the view model's bean, discarding anything entered
                    // for the old type; choosing the same type again keeps the earlier data.
                    if (modelTeamRegisterBean.genre != teamType) {
                        val bean = TeamRegisterBean()
                        bean.genre = teamType
                        // Type "2" gets isRegistered "0", and the other two types get "1".
                        bean.isRegistered = if (teamType == "2") "0" else "1"
                        mViewModel.registerBean = bean
                    }
                    val bundle = Bundle()
                    bundle.putString("teamType", teamType)
                    (requireActivity() as TeamRegisterActivity).navigate(R.id.teamRegisterFragment2, bundle)
                }
            }
        }
        modelTeamRegisterBean = mViewModel.registerBean
        if (modelTeamRegisterBean.genre.isNotBlank()) {
            teamType = modelTeamRegisterBean.genre
            // This is the inverse of onCheckedChanged: "1" checks radio1, "2" checks radio3, and
            // anything else checks radio2. Checking a button fires onCheckedChanged, which writes
            // the same code back.
            when (modelTeamRegisterBean.genre) {
                "1" -> radioList[0].isChecked = true
                "2" -> radioList[2].isChecked = true
                else -> radioList[1].isChecked = true
            }
        }
    }

    /**
     * Only checks act here: unchecking the other buttons calls back with check false, which is
     * ignored. The code comes from the checked button's id, so radio2 maps to "3" and radio3 to
     * "2".
     */
    override fun onCheckedChanged(view: CompoundButton, check: Boolean) {
        if (check) {
            radioList.forEach {
                if (it.id != view.id) {
                    it.isChecked = false
                }
                teamType = when (view.id) {
                    R.id.radio1 -> "1"
                    R.id.radio2 -> "3"
                    else -> "2"
                }
            }
        }
    }
}
