/*
 * Second step of team registration, collecting a login name and password. initView builds three
 * required text fields through ListViewTool, prefilled from the view model's registerBean, and
 * observes the view model's dialog and login-check results. Next validates the form and compares
 * the two passwords, then asks the view model to check the login name. Only a true result copies
 * the credentials into the bean and navigates to step three with the team type.
 */
package com.bravinex.volunteer.ui.fragment.team

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister2Binding
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFormResult
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.TeamRegisterViewModel

class TeamRegisterFragment2 : ChsVMBaseFragment<TeamRegisterViewModel, FagmentTeamRegister2Binding>(true) {
    private lateinit var modelTeamRegisterBean: TeamRegisterBean //存储当前正在编辑的团队注册信息
    private lateinit var validatorForm: ValidatorFrom
    private lateinit var validatorResult: ValidatorFormResult //校验输入结果
    /**
     * Team type code under the same "teamType" key that step one puts in its bundle; it is
     * forwarded unchanged to step three.
     */
    private val teamType: String by Extras("teamType", "")
    private val listViewTool by lazy { ListViewTool() }

    override fun initCreate() {
        validatorForm = ValidatorFrom()
        with(mBinding) {
            //设置富文本
            SpannableString(mBinding.content.text).apply {
                // Colors characters 4 through 8 of the content text, since the end index 9 is
                // exclusive; INCLUSIVE_EXCLUSIVE lets text inserted at index 4 take the color too.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.team_register_hint2)),
                    4, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                content.text = this
            }
            btnNext.setOnClickListener {
                validatorResult = validatorForm.validator()
                if (validatorResult.success()) {
                    //两次密码一致后提交后台校验用户名
                    if (validatorResult.get("passWord2")?.value != validatorResult.get("passWord")?.value) {
                        validatorResult.get("passWord2")?.view?.showError("两次输入密码不一致")
                    } else {
                        // The answer arrives later through the checkTeamLogin observer set up in
                        // initView.
                        mViewModel.checkTeamLogin(validatorResult.get("loginName")?.value.toString())
                    }
                }
            }
            btnUp.setOnClickListener { (requireActivity() as TeamRegisterActivity).navigateUp() }
        }
        initView()
    }

    private fun initView() {
        with(mViewModel) {
            mDialog.observe(this@TeamRegisterFragment2) { ShowDialogUtils.instance.dialog(it, requireContext()) }
            // This reads validatorResult, which is assigned by the Next click, so the credentials
            // saved are the values that were submitted for checking.
            checkTeamLogin.observe(this@TeamRegisterFragment2) {
                if (it) {
                    //用户名验证成功
                    modelTeamRegisterBean.apply {
                        loginName = validatorResult.get("loginName")?.value.toString()
                        password = validatorResult.get("passWord")?.value.toString()
                    }
                    // Stored back so step three, and a later return to this step, see the entered
                    // credentials.
                    mViewModel.registerBean = modelTeamRegisterBean
                    val bundle = Bundle()
                    bundle.putString("teamType", teamType)
                    (requireActivity() as TeamRegisterActivity).navigate(R.id.teamRegisterFragment3, bundle)
                } else {
                    // A false result means the name is taken; the user stays on this step.
                    validatorResult.get("loginName")?.view?.showError("用户名已存在")
                }
            }
            modelTeamRegisterBean = mViewModel.registerBean
            // Each field carries its own limits (login name 6 to 20 characters, passwords 8 to
            // 20), and its id is the key later read from validatorResult.
            val list = ArrayList<ViewModuleItemBean>().apply {
                add(
                    ViewModuleItemBean(
                        viewType = ViewType.EDIT,
                        title = "用户名",
                        editHint = "请输入用户名",
                        textHint = "用户名长度6～20个字符，以字母a～z开头，且只能由字母、数字0～9和下划线组成",
                        must = true, inputType = EditInputType.LOGIN_NAME,
                        minLength = 6, maxLength = 20,
                        value = modelTeamRegisterBean.loginName,
                        id = "loginName"
                    )
                )
                add(ViewModuleItemBean())
                add(
                    ViewModuleItemBean(
                        viewType = ViewType.EDIT,
                        title = "密码",
                        editHint = "请输入密码",
                        textHint = "密码长度为8-20个字符，且必须同时包含数字、大写字母和小写字母",
                        must = true, inputType = EditInputType.PASSWORD,
                        minLength = 8, maxLength = 20,
                        value = modelTeamRegisterBean.password,
                        id = "passWord"
                    )
                )
                add(ViewModuleItemBean())
                // The confirm field is also prefilled with the saved password, so returning to
                // this step starts with two matching values.
                add(
                    ViewModuleItemBean(
                        viewType = ViewType.EDIT,
                        title = "确认密码",
                        editHint = "请再次输入密码",
                        must = true, inputType = EditInputType.PASSWORD,
                        minLength = 8, maxLength = 20,
                        id = "passWord2",
                        value = modelTeamRegisterBean.password
                    )
                )
                add(ViewModuleItemBean())
            }
            // validatorForm is passed along with the field list, and the Next handler calls
            // validator() on this same object.
            listViewTool.initView(requireContext(), mBinding.layout, childFragmentManager, list, validatorForm)
        }
    }
}
