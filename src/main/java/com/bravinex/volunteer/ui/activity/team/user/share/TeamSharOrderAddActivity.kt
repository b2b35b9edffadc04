/*
 * Builds a form for accepting a shared order, in which the user picks a volunteer and a handling
 * time, then submits them through ShareViewModel. setData registers an activity-result launcher
 * and passes a list of form items to ListViewTool, which lays them out in mBinding.layout together
 * with validatorForm. The volunteer item opens TeamVolunteerSelectListActivity and writes the
 * returned names and ids into the captured item binding. When success emits, the activity finishes
 * with RESULT_OK and the position it was started with.
 */
package com.bravinex.volunteer.ui.activity.team.user.share

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.team.user.TeamVolunteerSelectListActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ShareViewModel

class TeamSharOrderAddActivity: BaseVMActivity<ShareViewModel, ViewModuleScrollViewBinding>() {
    /**
     * Set only when the volunteer item is tapped, so a result that arrives before any tap changes
     * nothing because of the safe calls.
     */
    private var volunteerBinding: ViewModuleRecyclerItemSelectBinding? = null //志愿者
    private val validatorForm: ValidatorFrom by lazy { ValidatorFrom() }
    private val listViewTool: ListViewTool by lazy { ListViewTool() }
    private val sharOrderId by Extras("sharOrderId",0)
    private val teamId by Extras("teamId",0)
    /**
     * Defaults to -1 when the caller passes no position, and is sent back unchanged in the result
     * intent.
     */
    private val position by Extras("position",-1)

    override fun initCreate() {
        setTitle("接单")
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it,this)
        }
        mViewModel.success.observe(this){
            setResult(RESULT_OK, Intent().apply {
                IntentTool.fillIntentArguments(this, arrayOf("position" to position))
            })
            finish()
        }
        mBinding.submit.setOnClickListener {
            val result = validatorForm.validator()
            if (result.success()) {
                // The keys match the id fields given to the items in setData, and string
                // templating turns a missing value into the text "null".
                val time = "${result["volunteerTime"]?.value}"
                val volunteerId = "${result["volunteerId"]?.value}"
                mViewModel.teamShareSubscribeReceive(sharOrderId,teamId,time,volunteerId)

            }

        }
        setData()
    }

    private fun setData() {
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it.resultCode == RESULT_OK){
                val data = it.data
                if(data!=null){
                    val selectNames = data.getStringExtra("selectNames")
                    val selectIds = data.getStringExtra("selectIds")
                    // A blank or absent name list only shows a toast and leaves any earlier
                    // selection in place.
                    if (selectNames.isNullOrBlank()){
                        toast("请选择志愿者！")
                    }else{
                        volunteerBinding?.editView?.setText(selectNames)
                        // The visible text holds the names while value holds the ids, and the ids
                        // are written only when the names were not blank.
                        if (selectIds != null) {
                            volunteerBinding?.editView?.value = selectIds
                        }
                    }
                }
            }
        }
        val list:MutableList<ViewModuleItemBean> = mutableListOf()
        list.add(ViewModuleItemBean(viewType = ViewType.VOLUNTEER_LIST,
            title = "指派志愿者",
            editHint = "请选择志愿者",
            must = true,
            id = "volunteerId",
            mSelectListener = { viewBinding, _, _ ->
                volunteerBinding = viewBinding as ViewModuleRecyclerItemSelectBinding
                //打开志愿者选择页
                val intent = Intent(this@TeamSharOrderAddActivity, TeamVolunteerSelectListActivity::class.java).apply {
                    putExtra("teamId",teamId)
                }
                launcher.launch(intent)
            },))
        // Default-constructed items sit between the two fields, and ListViewTool decides what they
        // render.
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.TIME,
            title = "处理时间",
            editHint = "请选择处理时间",
            must = true,
            timeType = 2,
            timeStatus = 1,
            id = "volunteerTime",))
        list.add(ViewModuleItemBean())
        listViewTool.initView(this@TeamSharOrderAddActivity, mBinding.layout, supportFragmentManager, list, validatorForm)
    }
}
