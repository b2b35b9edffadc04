/*
 * Shows the user tab to a visitor who is not signed in: a fixed menu list plus a few buttons,
 * where almost every tap leads to the login screen. initCreate wires the icon, login and register
 * buttons, then calls initView. initView builds ten fixed menu entries, binds them through a
 * CommonRecyclerAdapter and attaches the adapter to the recycler view. Only the register button
 * opens a different screen. Menu rows and the integral and coupon buttons show a login prompt
 * toast before opening LoginActivity.
 */
package com.bravinex.volunteer.ui.fragment.main.user

import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentUserNotLoginBinding
import com.bravinex.volunteer.response.UserItem
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerRegisterActivity

class MainTabUserNotLoginFragment : ChsBaseFragment<FragmentUserNotLoginBinding>() {

    private lateinit var adapter: CommonRecyclerAdapter<UserItem>

    override fun initCreate() {
        mBinding.apply {
            userIcon.setOnClickListener {
                // activity!! throws if the fragment is no longer attached to an activity when the
                // click arrives.
                IntentTool.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray(), false, false, 0, 0)
            }
            btnLogin.setOnClickListener {
                IntentTool.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray(), false, false, 0, 0)
            }
            btnRegister.setOnClickListener {
                IntentTool.internalStartActivity(activity!!, VolunteerRegisterActivity::class.java, emptyArray(), false, false, 0, 0)
            }
        }
        initView()
    }

    private fun initView() {
        val list: MutableList<UserItem> = mutableListOf()
        // Only this entry has non-empty content, so it is the only row whose content text is
        // shown.
        list.add(UserItem("我的信息", "完善信息", R.mipmap.user_message))
        list.add(UserItem("我的团队", "", R.mipmap.user_team))
        list.add(UserItem("我的活动", "", R.mipmap.user_activity))
        list.add(UserItem("我的培训", "", R.mipmap.user_training))
        list.add(UserItem("我的点单", "", R.mipmap.user_share))
        list.add(UserItem("我的派单", "", R.mipmap.user_order))
        list.add(UserItem("我的心愿", "", R.mipmap.user_wish))
        list.add(UserItem("服务证明", "", R.mipmap.user_service))
        list.add(UserItem("队伍邀请", "", R.mipmap.user_invite))
        list.add(UserItem("修改手机号", "", R.mipmap.user_phone))
        adapter = CommonRecyclerAdapter(
            this@MainTabUserNotLoginFragment.requireContext(),
            R.layout.view_module_recycler_item_user_list,
            list
        ) {
            bindHolder { holder, bean, _ ->
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.content, bean.content)
                // isNotBlank hides the content view for the empty strings of every other entry;
                // whitespace-only text would be hidden too.
                holder.setVisible(R.id.content, bean.content.isNotBlank())
                holder.setImageResource(R.id.icon, bean.icon)
            }
        }
        adapter.setOnItemListener {
            // All three callback arguments are ignored, so every row does the same thing whatever
            // its position.
            onItemClick { _, _, _ ->
                toast("请登录")
                IntentTool.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray(), false, false, 0, 0)
            }
        }
        mBinding.run {
            // These buttons repeat the menu rows' behaviour: a toast, then the login screen.
            btnIntegral.setOnClickListener {
                toast("请登录")
                IntentTool.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray(), false, false, 0, 0)
            }
            btnCoupons.setOnClickListener {
                toast("请登录")
                IntentTool.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray(), false, false, 0, 0)
            }
            recyclerView.adapter = adapter
        }

    }

}
