/*
 * Shows the current team's volunteers chosen for an additional activity entry, reading and writing
 * the shared list UserModule.activityAdditionalAddTeamVolunteerList. The add button opens
 * TeamVolunteerSelectListActivity with the team id. When that activity returns RESULT_OK, the
 * adapter is reloaded from the shared list, so the selection reaches this fragment only through
 * that list. A right-side swipe menu, after a confirm dialog, removes a volunteer from both the
 * shared list and the adapter. initCreate loads the shared list once during setup, so entries
 * already present show immediately.
 */
package com.bravinex.volunteer.ui.fragment.main.team.additional

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.rv.RecyclerViewHolder
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentTeamAdditionalActivityAddVolunteerListBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.team.user.TeamVolunteerSelectListActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem

class TeamAdditionalActivityAddVolunteerByTeamFragment :
    ChsBaseFragment<FragmentTeamAdditionalActivityAddVolunteerListBinding>() {
    companion object {
        fun newInstance() = TeamAdditionalActivityAddVolunteerByTeamFragment()
    }

    /**
     * Stays 0 when UserModule.instance.teamInfoBean is null at initCreate, and that 0 is then sent
     * as the teamId extra.
     */
    private var teamId = 0

    /**
     * Lazy so that requireContext() is first reached in initCreate, once the fragment is attached,
     * rather than at construction.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<VolunteerInfoBean>(
            requireContext(),
            R.layout.view_module_recycler_item_team_volunteer_list,
        ) {
            bindHolder { holder: RecyclerViewHolder, bean: VolunteerInfoBean, _: Int ->
                holder.setVisible(R.id.check, false)
                holder.setText(R.id.name, bean.name)
                holder.getView<ImageView>(R.id.icon)
                    .loadCircleImage(
                        requireContext(),
                        bean.headUrl.toNetUrl(),
                        R.mipmap.com_headscu_con,
                        R.mipmap.com_headscu_con
                    )
                // Only gender "1" picks me_img_male2; any other value, including an empty one,
                // falls back to me_img_male.
                holder.setImageResource(
                    R.id.userGender, if (bean.gender == "1") {
                        R.mipmap.me_img_male2
                    } else {
                        R.mipmap.me_img_male
                    }
                )
            }
        }
    }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is started; registering from the click listener would throw
     * IllegalStateException.
     */
    private val registerActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            adapter.setData(
                UserModule.activityAdditionalAddTeamVolunteerList)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initCreate() {
        UserModule.instance.teamInfoBean?.let {
            teamId = it.teamId
        }
        mBinding.btnAdd.setOnClickListener {
            registerActivity.launch(
                Intent(requireContext(), TeamVolunteerSelectListActivity::class.java)
                    .apply {
                        putExtra("teamId", teamId)
                        putExtra("type", 1)
                        putExtra("title", "添加本团队志愿者")
                    }
            )
        }
        mBinding.recyclerView.setSwipeMenuCreator { _, menu, _ ->
            menu.addMenuItem(
                SwipeMenuItem(requireContext())
                    .setText("移除")
                    .setHeight(dp2px(72f))
                    .setWidth(dp2px(86f))
                    .setTextColorResource(R.color.white)
                    .setTextSize(14)
                    .setBackgroundColorResource(R.color.colors_EB3636)
            )

        }
        mBinding.recyclerView.setOnItemMenuClickListener { bridge: SwipeMenuBridge, position: Int ->
            // -1 is the right-side swipe menu
            if (bridge.direction == -1) {
                requireContext().showConfirmDialogs("移除", "是否确认移除该志愿者？",
                    mListener = {
                        onConfirmCallBack {
                            bridge.closeMenu()
                            // The bean is read by position before adapter.remove(position). If the
                            // adapter row were removed first, the position would point at the next
                            // row: with rows [A,B,C,D], position 2 would remove D from the shared
                            // list instead of C.
                            UserModule.activityAdditionalAddTeamVolunteerList.remove(
                                adapter.data[position]
                            )
                            adapter.remove(position)
                        }
                    })

            }
        }
        adapter.setData(
            UserModule.activityAdditionalAddTeamVolunteerList)
        mBinding.recyclerView.setAdapter(adapter)
    }
}
