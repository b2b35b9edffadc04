/*
 * Collects a form that marks a wish as completed and submits it through WishViewModel. setData
 * describes the fields as ViewModuleItemBean entries and hands them, together with the shared
 * ValidatorFrom, to ListViewTool, which builds the views into mBinding.layout. On submit, the
 * validator result is read by the same ids the fields were declared with and sent to
 * wishTeamSubmit along with wishId. When the view model reports success, the screen posts
 * "finishWish" on the bus, shows a toast and closes.
 */
package com.bravinex.volunteer.ui.activity.team.user.wish

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.WishViewModel

class TeamAccomplishWishActivity :BaseVMActivity<WishViewModel, ViewModuleScrollViewBinding>() {

    private val validatorForm: ValidatorFrom by lazy { ValidatorFrom() }
    private val listViewTool: ListViewTool by lazy { ListViewTool() }

    private val wishId: Int by Extras("wishId",0)

    override fun initCreate() {
        setTitle("完成心愿")
        mBinding.submit.setOnClickListener {
            // Nothing is sent unless result.success() holds; the keys read below must match the id
            // strings given in setData.
            val result = validatorForm.validator()
            if (result.success()){
                mViewModel.wishTeamSubmit(wishId,
                    result["teamPersonnel"]?.value.toString(),
                    result["teamTime"]?.value.toString(),
                    result["teamResults"]?.value.toString(),
                    result["imageList"]?.value.toString())
            }
        }

        mViewModel.success.observe(this){
            "心愿处理完成".toast()
            // The bus post comes before finish(), so listeners hear of the completed wish as this
            // screen closes.
            LiveDataBus.instance.post("finishWish",1)
            finish()
        }
        // Dialog state from the view model is forwarded unchanged to ShowDialogUtils.
        mViewModel.mDialog.observe(this){state ->
            ShowDialogUtils.instance.dialog(state,this)
        }
        setData()
    }

    private fun setData(){
        val list = mutableListOf<ViewModuleItemBean>()
        list.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "服务人员", editHint = "请输入志愿者姓名",
            must = true,
            id = "teamPersonnel"))
        // A default-constructed item follows each field; how it renders is left to ListViewTool.
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.TIME, title = "处理时间", editHint = "请选择处理时间",
            must = true,timeType = 1,
            id = "teamTime"))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.CONTENT_LONG, title = "处理结果", editHint = "请输入心愿内容",
            must = true,
            maxLength = 100,
            id = "teamResults"))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.UP_IMAGE_LIST, title = "上传图片",
            must = true,
            id = "imageList"))
        list.add(ViewModuleItemBean())
        // The same validatorForm instance passed here is the one the submit handler later calls
        // validator() on.
        listViewTool.initView(this,mBinding.layout,supportFragmentManager,list, validatorForm)
    }
}
