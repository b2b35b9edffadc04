/*
 * Shows one of four child fragments in the user tab, chosen by login state and user type, and
 * keeps the push alias in step with that choice. The fragment registers with RxBus in initCreate
 * and unregisters in onDestroyView, and both bus events it handles end in refreshLoginView, which
 * replaces the content of fragmentLayout.
 */
package com.bravinex.volunteer.ui.fragment.main

import cn.jpush.android.api.JPushInterface
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.bus.rxbus2.Subscribe
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentUserBinding
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.fragment.main.user.MainTabUserManageMainFragment
import com.bravinex.volunteer.ui.fragment.main.user.MainTabUserNotLoginFragment
import com.bravinex.volunteer.ui.fragment.main.user.MainTabUserTeamMainFragment
import com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule

/**
 * 个人页面 TabUser
 */
class MainTabUserFragment : ChsBaseFragment<FragmentUserBinding>() {
    override fun initCreate() {
        RxBus.getInstance().register(this)
        refreshLoginView()
    }


    /**
     * Runs on the refresh-login bus event; the type argument is ignored and the view is rebuilt
     * from the current login state.
     */
    @Subscribe(code = Enumeration.RX_REFRESH_LOGIN)
    fun refreshLogin(type: String) {
        refreshLoginView()
    }

    @Subscribe(code = Enumeration.RX_LOGIN_OUT)
    fun loginOut(type: String) {
        // The alias is removed using the user id read before loginOut runs.
        UserModule.instance.userBean?.let {
            JPushInterface.deleteAlias(activity, it.userId)
        }
        // type must be a numeric string; anything else makes toInt throw a NumberFormatException.
        UserModule.instance.loginOut(type.toInt())
        //刷新
        refreshLoginView()
        // Only type 4 shows the message and opens the login screen; other logout types just
        // refresh the view.
        if (type.toInt() == 4) {
            toast("\u767b\u5f55\u8d85\u65f6\uff01\u8bf7\u91cd\u65b0\u767b\u5f55\uff01")
            IntentTool.internalStartActivity(requireActivity(), LoginActivity::class.java, arrayOf(), false, false, 0, 0)
        }
    }

    /**
     * 刷新登录
     */
    private fun refreshLoginView() {
        // When logged in with a null userBean, nothing is replaced and the previous child fragment
        // stays.
        if (UserModule.instance.isLogin()) {
            //登录 区分身份
            val userBean = UserModule.instance.userBean
            userBean?.let {
                // userType 1 maps to volunteer and 2 to team, and any other value falls through to
                // the manager screen, each with a matching alias tag.
                when (userBean.userType) {
                    //志愿者
                    1 -> {
                        // commitAllowingStateLoss lets the replace run from bus events even after
                        // the fragment's state has been saved.
                        childFragmentManager.beginTransaction()
                            .replace(R.id.fragmentLayout, MainTabUserVolunteerMainFragment())
                            .commitAllowingStateLoss()
                        JPushInterface.setAlias(activity, userBean.userId,"volunteer")
                    }
                    //志愿队
                    2 -> {
                        childFragmentManager.beginTransaction()
                            .replace(R.id.fragmentLayout, MainTabUserTeamMainFragment())
                            .commitAllowingStateLoss()
                        JPushInterface.setAlias(activity, userBean.userId,"team")
                    }
                    else -> {
                        //各级管理员
                        childFragmentManager.beginTransaction()
                            .replace(R.id.fragmentLayout, MainTabUserManageMainFragment())
                            .commitAllowingStateLoss()
                        JPushInterface.setAlias(activity, userBean.userId,"manage")
                    }
                }
            }
        } else {
            //未登录
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentLayout, MainTabUserNotLoginFragment())
                .commitAllowingStateLoss()
        }
    }

    /**
     * Unregistering here pairs with the register call in initCreate, so bus events stop reaching a
     * fragment whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.getInstance().unRegister(this)
    }
}
