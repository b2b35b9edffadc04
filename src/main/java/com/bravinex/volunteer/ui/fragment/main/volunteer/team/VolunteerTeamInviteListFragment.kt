/*
 * Shows a paged, pull-to-refresh list of team invitations for the current volunteer, filtered by
 * the invite type passed in the fragment arguments. initCreate builds the adapter and its click
 * handling first, then calls getData, which links the view-model LiveData to the adapter and
 * refresh layout. Invitations with status 0 open a detail screen through a result launcher, and
 * when that screen returns OK with a position, the row is removed. Any other status opens the team
 * info screen directly.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.team

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.volunteer.InvitationBean
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamInviteInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.VolunteerViewModel
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData

/**
 * 志愿者社团
 * 加入社团列表
 */
class VolunteerTeamInviteListFragment : ChsVMBaseFragment<VolunteerViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Uses the same key that newInstance writes into the arguments, so the two strings must stay
     * identical.
     */
    private val teamInviteType by Extras("teamInviteType", 1)

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. The lateinit adapter is touched only inside the callback,
     * which runs after initCreate has assigned it.
     */
    val registerActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->
                    val position = intent.getIntExtra("position", -1)
                    if (position != -1) {
                        adapter.remove(position)
                    }
                }
            }
        }

    companion object{
        /**
         * Puts the type into the arguments bundle so that teamInviteType can read it back.
         */
        fun newInstance(type:Int):VolunteerTeamInviteListFragment{
            val fragment=VolunteerTeamInviteListFragment()
            val bundle=Bundle()
            bundle.putInt("teamInviteType",type)
            fragment.arguments=bundle
            return fragment
        }
    }

    private lateinit var adapter: CommonRecyclerAdapter<InvitationBean>
    override fun initCreate() {
        adapter = CommonRecyclerAdapter<InvitationBean>(
                requireContext(),
                R.layout.view_module_recycler_item_volunteer_team_invite,
                {
                    bindHolder { holder, bean, position ->
                        holder.setText(R.id.title,bean.title)
                        holder.setText(R.id.time,bean.createTime)
                        holder.setText(R.id.team,bean.teamName)
                    }
                }
            ).apply {
                setOnItemListener {
                    onItemClick { itemView, bean, position ->
                        if (bean.status==0){
                            val intent=Intent(this@VolunteerTeamInviteListFragment.activity, VolunteerTeamInviteInfoActivity::class.java)
                            intent.putExtra("id",bean.id)
                            intent.putExtra("status",bean.status)
                            intent.putExtra("teamName",bean.teamName)
                            intent.putExtra("title",bean.title)
                            intent.putExtra("createTime",bean.createTime)
                            intent.putExtra("position",position)
                            registerActivity.launch(intent)
                        }else{
                            // The volunteerId is sent as a string, while teamId is sent as it is.
                            IntentTool.internalStartActivity(
                                this@VolunteerTeamInviteListFragment.activity!!,
                                TeamInfoActivity::class.java,
                                arrayOf(Pair("teamId",bean.teamId),Pair("volunteerId",bean.volunteerId.toString())),
                                false,
                                false,
                                0,
                                0)
                        }

                    }
                }
            }
        mBinding.recyclerView.layoutManager=LinearLayoutManager(requireContext())

        mBinding.recyclerView.adapter=adapter

        getData()
    }

    private fun getData() {
        // If no volunteer info is loaded, nothing is observed and no page loader is set, so the
        // list stays empty.
        UserModule.instance.volunteerInfoBean?.apply {
            // Ends the refresh or load-more animation when a request fails, so the layout does not
            // stay in its loading state.
            mViewModel.error.observe(this@VolunteerTeamInviteListFragment) {
                mBinding.refreshLayout.finish()
            }

            mViewModel.invitationList().observe(this@VolunteerTeamInviteListFragment){ newData ->
                if (newData.refresh && newData.list.isEmpty()){
                    showEmpty()
                }
                adapter.showData(newData.refresh,newData.list)
                mBinding.refreshLayout.finish(newData.loadMore)
            }
            // Each page request sends its result back through the invitationList LiveData observed
            // above, not through this lambda.
            mBinding.refreshLayout.loadPage { page ->
                mViewModel.getVolunteerInvitationList(volunteerId,teamInviteType,page)
            }
        }
    }

}
