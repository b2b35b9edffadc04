/*
 * Shows and edits the volunteers held in UserModule.activityAdditionalAddVolunteerList. A dialog
 * adds one entry and a confirmed right-side swipe action removes one. Each change goes to both the
 * shared list and the adapter, so their order and indices stay matched. initCreate wires the
 * listeners first, then loads the adapter from the shared list.
 */
package com.bravinex.volunteer.ui.fragment.main.team.additional

import android.widget.ImageView

import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentTeamAdditionalActivityAddVolunteerListBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.dialog.TeamAdditionalActivityAddVolunteerDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.yanzhenjie.recyclerview.SwipeMenuItem

/**新增志愿者-面向没有支队人的(没有支队)*/
class TeamAdditionalActivityAddVolunteerByNoTeamFragment : ChsBaseFragment<FragmentTeamAdditionalActivityAddVolunteerListBinding>() {
    companion object {
        fun newInstance() = TeamAdditionalActivityAddVolunteerByNoTeamFragment()
    }

    /**
     * Lazy because requireContext only works once the fragment is attached; its first use is in
     * initCreate.
     */
    internal val adapter by lazy {
        CommonRecyclerAdapter<VolunteerInfoBean>(requireContext(), R.layout.view_module_recycler_item_team_volunteer_list) {
            bindHolder { holder, bean, _ ->
                holder.setVisible(R.id.check, false)
                holder.setText(R.id.name, bean.name)
                holder.getView<ImageView>(R.id.icon).loadCircleImage(requireContext(), bean.headUrl.toNetUrl(), R.mipmap.com_headscu_con, R.mipmap.com_headscu_con)
                // A gender equal to "1" picks me_img_male2; any other value, including null, picks
                // me_img_male.
                holder.setImageResource(R.id.userGender, if (bean.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male)
            }
        }
    }

    override fun initCreate() {
        mBinding.btnAdd.setOnClickListener {
            TeamAdditionalActivityAddVolunteerDialog {
                // Appending to both collections in the same order keeps a row index valid for
                // both, which the removal handler relies on.
                UserModule.activityAdditionalAddVolunteerList.add(it)
                adapter.add(it)
            }.showDialog(childFragmentManager)
        }

        mBinding.recyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            rightMenu.addMenuItem(SwipeMenuItem(requireContext())
                    .setText("移除")
                    .setHeight(dp2px(72f))
                    .setWidth(dp2px(86f))
                    .setTextColorResource(R.color.white)
                    .setTextSize(14)
                    .setBackgroundColorResource(R.color.colors_EB3636)
            )
        }
        mBinding.recyclerView.setOnItemMenuClickListener { menuBridge, i ->
            if (menuBridge.direction == -1) {
                requireContext().showConfirmDialogs("移除", "是否确认移除该志愿者？", mListener = {
                    onConfirmCallBack {
                        menuBridge.closeMenu()
                        // The bean is read at index i before adapter.remove(i) shifts the rows.
                        UserModule.activityAdditionalAddVolunteerList.remove(adapter.data[i])
                        adapter.remove(i)
                    }
                })
            }
        }
        // The list starts from whatever the shared list already holds.
        adapter.setData(UserModule.activityAdditionalAddVolunteerList)
        mBinding.recyclerView.adapter = adapter
    }
}
