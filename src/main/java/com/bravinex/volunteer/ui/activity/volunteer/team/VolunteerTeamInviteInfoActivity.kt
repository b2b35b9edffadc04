/*
 * Shows one team invitation and lets the user accept or decline it only while it is still pending.
 * The invitation's fields are read through the Extras delegate. After a confirm dialog, the id and
 * an answer code go to VolunteerViewModel.invitation. When the view model's success stream emits,
 * the activity returns RESULT_OK with the list position and closes. Dialog requests from the view
 * model are shown through ShowDialogUtils. The info rows are built once as ListInfoBean items for
 * a multi-type adapter.
 */
package com.bravinex.volunteer.ui.activity.volunteer.team

import android.app.Activity
import android.content.Intent
import android.view.View

import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.fillIntentArguments
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityVlounteerTeamInviteInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class VolunteerTeamInviteInfoActivity : BaseVMActivity<VolunteerViewModel,ActivityVlounteerTeamInviteInfoBinding>() {


    private val adapter: ListInfoMultiItemAdapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    /**
     * Passed back unchanged in the result intent under the same key "position".
     */
    private val position:Int by Extras("position",-1)

    val id: Int by Extras("id", 0)
    private val status: Int by Extras("status", 0)
    private val createTime: String by Extras("createTime", "")
    private val teamTitle: String by Extras("title", "")
    private val teamName: String by Extras("teamName", "")
    override fun initCreate() {

        setTitle("队伍邀请")
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }

        // Any success emission ends the screen, and the result carries only the position, not
        // which answer was given.
        mViewModel.success.observe(this){
            val pairs : Array<Pair<String, Int>> = arrayOf(
                "position" to position ,
            )
            val intent = Intent()
            intent.fillIntentArguments(*pairs)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        // Only pending invitations (status 0) can be answered
        if (status != 0) {
            // The buttons are hidden rather than disabled, so an answered invitation shows only
            // its info rows.
            mBinding.btnReject.visibility = View.GONE
            mBinding.btnOk.visibility = View.GONE
        } else {
            // Neither button calls the view model directly; the request is sent only after the
            // user confirms in the dialog.
            mBinding.btnReject.setOnClickListener {
                showConfirmDialogs("谢绝邀请", "您确认拒绝加入该团队吗？", mListener = {
                    onConfirmCallBack {
                        // 2: decline
                        mViewModel.invitation(id, 2)
                    }
                })
            }
            mBinding.btnOk.setOnClickListener {
                showConfirmDialogs("确认加入", "您确认加入该团队吗？", mListener = {
                    onConfirmCallBack {
                        // 1: accept
                        mViewModel.invitation(id, 1)
                    }
                })
            }
        }

        // Row order is fixed: a heading row, the invitation title as the top row, the team name in
        // R.color.colors_3E4ADE, then the invitation time.
        val data = mutableListOf<ListInfoBean>()
        data.add(
            ListInfoBean(Enumeration.INFO_TITLE, "邀请留言", "", false, false)
        )
        data.add(
            ListInfoBean(
                viewType = Enumeration.INFO_TOP,
                title = teamTitle
            )
        )
        data.add(
            ListInfoBean(
                viewType = Enumeration.INFO_TITLE,
                title = "邀请团队",
                content = teamName,
                contentColor = R.color.colors_3E4ADE
            )
        )
        data.add(
            ListInfoBean(
                viewType = Enumeration.INFO_TITLE,
                title = "邀请时间",
                content = createTime,
            )
        )
        // The lazy adapter is first created here.
        adapter.setData(data)
        mBinding.recyclerView.adapter = adapter

    }
}
