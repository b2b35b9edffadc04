/*
 * A review screen for supplementary volunteer-hour requests for one activity, spread over three
 * ManageAdditionalHourFragment pages built with page indexes 0, 1 and 2. The search, select-all
 * and batch-mode buttons post LiveDataBus messages that carry the current page index. Approve and
 * reject read the checked items from the current page's fragment, join their ids and call
 * additionalBatchAudit with status 1 or 2. When the view model's success emits, the screen shows a
 * toast, toggles batch mode and runs the search again. The pager and the radio group keep each
 * other in sync.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ManageAdditionalHourListBinding
import com.bravinex.volunteer.response.bus.MemberManagementBus
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.ui.fragment.manage.ManageAdditionalHourFragment
import com.bravinex.volunteer.viewModel.ActivityViewModel

class ManageAdditionalHourListActivity : BaseVMActivity<ActivityViewModel, ManageAdditionalHourListBinding>() {

    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true).setToolbar(false)

    /**
     * Read from the intent extras, defaulting to 0, and passed to every page fragment.
     */
    private val activityId:Int by Extras("activityId",0)
    /**
     * Assigned near the end of initView. The approve and reject handlers index its fragmentList by
     * the pager's currentItem.
     */
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * Only drives the select-all icon. It flips on every click, whatever the fragments actually
     * select.
     */
    private var checkTag = false

    override fun initCreate() {
        // The keyboard search action is routed through btnSearch, so both paths post the same
        // message. Only the search action is consumed (true); other actions return false.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if(actionId == EditorInfo.IME_ACTION_SEARCH){
                mBinding.btnSearch.performClick()
                true
            }else false
        }

        mBinding.btnSearch.setOnClickListener {
            // SearchBus carries the query text and the index of the page the search was made on.
            LiveDataBus.instance.post("manageActivityHourSearch",SearchBus(
                mBinding.search.text()
                ,mBinding.viewPage.currentItem))
        }

        initView()
    }

    private fun initView() {
        mBinding.btnBk.setOnClickListener {
            finish()
        }

        // The icon forwards to btnCheckAll, so both controls share one toggle of checkTag.
        mBinding.checkAll.setOnClickListener {
            mBinding.btnCheckAll.performClick()
        }

        mBinding.btnCheckAll.setOnClickListener {
            LiveDataBus.instance.post("manageActivityHourSelectAll",MemberManagementBus(mBinding.viewPage.currentItem))
            checkTag = !checkTag
            mBinding.checkAll.setImageResource(
                if(checkTag) R.mipmap.team_list_check_s else R.mipmap.team_list_check_d
            )
        }


        mMDialogObserve()

        // A value of 1 means an approval; any other value is reported as a rejection. The btnAll
        // click then flips batch mode through its own handler, and the search click re-posts the
        // current query.
        mViewModel.success.observe(this) {
            toast(when (it) {
                1 -> "通过审核"
                else -> "驳回成功"
            })

            mBinding.btnAll.performClick()

            mBinding.btnSearch.performClick()
        }

        mBinding.btnReject.setOnClickListener {
            // The cast holds because all three pages are ManageAdditionalHourFragment instances
            // built below.
            val checkList = (viewPageAdapter.fragmentList[mBinding.viewPage.currentItem] as ManageAdditionalHourFragment).getCheckList()

            if (checkList.isEmpty()){
                toast("请选择要驳回的志愿者!")
                return@setOnClickListener
            }

            showConfirmDialogs("驳回申请","确认驳回所选的时长补录申请吗？ ", mListener = {
                onConfirmCallBack {
                    // The reject reason dialog opens only after the confirmation. Its callback
                    // value is passed as the third argument of the status-2 audit.
                    RejectDialog{
                        // The ids are joined with commas, e.g. ids 5, 8 and 9 give "5,8,9". The
                        // list is never empty here because of the check above.
                        var activityIds = ""
                        checkList.forEach { d ->
                            activityIds = if (activityIds.isBlank()) {
                                d.id.toString()
                            } else {
                                "${activityIds},${d.id}"
                            }
                        }
                        mViewModel.additionalBatchAudit(activityIds, 2, it)

                    }.showDialog(supportFragmentManager)

                }
            })


        }

        mBinding.btnOk.setOnClickListener {

            val checkList = (viewPageAdapter.fragmentList[mBinding.viewPage.currentItem] as ManageAdditionalHourFragment).getCheckList()

            if (checkList.isEmpty()){
                toast("请选择要通过审核的志愿者!")
                return@setOnClickListener
            }

            showConfirmDialogs("申请通过","确认通过所选的时长补录申请吗？ ", mListener = {
                onConfirmCallBack {
                    var activityIds = ""
                    checkList.forEach { d ->
                        activityIds = if (activityIds.isBlank()) {
                            d.id.toString()
                        } else {
                            "${activityIds},${d.id}"
                        }
                    }
                    // Approval sends status 1 with no third argument.
                    mViewModel.additionalBatchAudit(activityIds, 1)
                }
            })
        }

        mBinding.btnAll.setOnClickListener {
            // Batch mode is read from the button label. "完成" means batch mode is on, so this click
            // turns it off.
            val isEnd = mBinding.btnAll.text.toString() == "完成"

            if (isEnd) {
                // Leaving batch mode re-enables the radio buttons and swiping. Entering it
                // disables both, so the page cannot change while items are being selected.
                for (i in 0 until mBinding.radioGroup.childCount) {
                    mBinding.radioGroup.getChildAt(i).isEnabled = true
                }
                mBinding.viewPage.isUserInputEnabled = true
                mBinding.btnAll.text = "批量操作"
                LiveDataBus.instance.post("manageActivityHourOpen", MemberManagementBus(mBinding.viewPage.currentItem,false))
                mBinding.allLayout.visibility = View.GONE
            } else {
                for (i in 0 until mBinding.radioGroup.childCount) {
                    mBinding.radioGroup.getChildAt(i).isEnabled = false
                }
                mBinding.viewPage.isUserInputEnabled = false
                mBinding.btnAll.text = "完成"
                LiveDataBus.instance.post("manageActivityHourOpen", MemberManagementBus(mBinding.viewPage.currentItem, true))
                mBinding.allLayout.visibility = View.VISIBLE
            }
        }

        viewPageAdapter = ChsBaseFragmentStateAdapter(this, mutableListOf(
                ManageAdditionalHourFragment.newInstance(0,activityId),
                ManageAdditionalHourFragment.newInstance(1,activityId),
                ManageAdditionalHourFragment.newInstance(2,activityId)
        ))

        mBinding.viewPage.adapter = viewPageAdapter
        // Sets the limit to 3, one per page, so every page's fragment is kept beside the visible
        // one.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount

        mBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Batch mode, and its btnAll button, is offered only on page 0.
                mBinding.btnAll.visibility = if (position == 0) View.VISIBLE else View.GONE
                mBinding.radioGroup.check(
                        when (position) {
                            0 -> R.id.radio1
                            1 -> R.id.radio2
                            else -> R.id.radio3
                        }
                )
            }
        })

        // Reverse sync from the radio group to the pager. When onPageSelected calls check(), this
        // listener sets the same position that triggered it.
        mBinding.radioGroup.setOnCheckedChangeListener { group, _ ->
            mBinding.btnAll.visibility = if(group.checkedRadioButtonId == R.id.radio1) View.VISIBLE else View.GONE
            mBinding.viewPage.currentItem = when (group.checkedRadioButtonId) {
                R.id.radio1 -> 0
                R.id.radio2 -> 1
                else -> 2
            }
        }

    }

    private fun mMDialogObserve() {
        // Each value from the view model's mDialog is handed to ShowDialogUtils along with this
        // activity.
        mViewModel.mDialog.observe(this, androidx.lifecycle.Observer {
            ShowDialogUtils.instance.dialog(it, this)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the bus keys this screen uses, and also "refreshList", which nothing in this
        // activity posts.
        LiveDataBus.instance.remove("manageActivityHourSelectAll","manageActivityHourOpen","manageActivityHourSearch","refreshList")
    }
}
