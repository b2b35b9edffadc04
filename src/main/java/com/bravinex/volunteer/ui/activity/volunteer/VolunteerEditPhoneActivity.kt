/*
 * Lets the signed-in volunteer change their phone number. The old number, new number and code
 * fields are registered with one validator. The code field's send action asks a separate tool view
 * model for a verification code. The next button submits the form through the volunteer view
 * model. On success, the new number is written into the locally stored volunteer row and the
 * screen closes.
 */
package com.bravinex.volunteer.ui.activity.volunteer

import android.content.ContentValues
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ActivityVolunteerEditPhoneBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ToolViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel
import org.litepal.LitePal

/**
 *  修改志愿者手机号码页面
 * */
class VolunteerEditPhoneActivity : BaseVMActivity<VolunteerViewModel, ActivityVolunteerEditPhoneBinding>() {

    //用户信息
    private lateinit var volunteerInfoBean: VolunteerInfoBean

    //表单验证
    private val validatorFrom by lazy { ValidatorFrom() }

    /**
     * Used only for requesting verification codes and for showing that request's loading dialog.
     */
    private val toolViewModel by lazy { getActivityViewModel(ToolViewModel::class.java) }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        //设置标题
        setTitle("修改手机号")

        //表单验证
        validatorFrom.input(mBinding.phoneOld, "phoneOld") {
            //不能为空
            isNotEmpty()
            //必须是手机号
            isPhone()
        }
        validatorFrom.input(mBinding.phoneNew, "phoneNew") {
            //不能为空
            isNotEmpty()
            //必须是手机号
            isPhone()
        }
        validatorFrom.input(mBinding.code, "code") {
            //不能为空
            isNotEmpty()
        }

        //结果监听
        mViewModel.apply {
            //loading
            mDialog.observe(this@VolunteerEditPhoneActivity) {
                // The non-null assertion throws if the loading LiveData ever emits null.
                ShowDialogUtils.instance.dialog(it!!, this@VolunteerEditPhoneActivity)
            }

            //更新结果
            success.observe(this@VolunteerEditPhoneActivity) {
                toast("手机号码更新成功")
                // Only reachable after a submit from the next button, which runs only once the
                // lateinit volunteerInfoBean is set below.
                val values = ContentValues()
                values.put("phone", mBinding.phoneNew.text())
                // Updates every local row whose volunteerId matches, so the cached profile shows
                // the new number without refetching.
                LitePal.updateAll(VolunteerInfoBean::class.java, values, "volunteerId = ?", volunteerInfoBean.volunteerId.toString())
                this@VolunteerEditPhoneActivity.finish()
            }
        }

        //发送验证码
        mBinding.code.codeListener {
            //再次验证一下新手机号是否合法
            val result = validatorFrom.validator("phoneNew")
            //验证合法才发送验证码
            if (result.success()) {
                //发送验证码
                toolViewModel.verificationCode(result.values()[0].value, 5)
            }
        }

        //发送验证码 loading
        toolViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, this)
        }

        //获取到了用户信息
        UserModule.instance.volunteerInfoBean?.let {
            // If the user module holds no volunteer record, the next button gets no listener and
            // pressing it does nothing.
            volunteerInfoBean = it
            //下一步
            mBinding.btnNext.setOnClickListener {
                // With no key, all three registered fields are checked.
                val result = validatorFrom.validator()
                if (result.success()) {
                    //与原手机号相同
                    if (result["phoneOld"]?.value.toString() == result["phoneNew"]?.value.toString()) {
                        result["phoneNew"]?.view?.showError("不能与原手机号相同")
                        return@setOnClickListener
                    }
                    //提交更新
                    mViewModel.updateVolunteerPhone(volunteerInfoBean.volunteerId, mBinding.phoneOld.text(), mBinding.phoneNew.text(), mBinding.code.text())
                }
            }
        }
    }
}
