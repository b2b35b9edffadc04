/*
 * Shows three login-identity buttons. Each one opens the same login destination with an integer
 * "loginType" argument, so the next screen can tell which identity was picked.
 */
package com.bravinex.volunteer.ui.fragment.login

import android.os.Bundle
import androidx.navigation.Navigation
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentLoginSelectBinding

/**
 * 选择登录身份
 */

class LoginSelectFragment : ChsBaseFragment<FragmentLoginSelectBinding>() {

    override fun initCreate() {
        mBinding.btnVolunteer.setOnClickListener {
            val bundle = Bundle()
            // The values map to buttons: volunteer sends 1, team sends 2 and region sends 3. The
            // login screen must read the same "loginType" key.
            bundle.putInt("loginType", 1)
            Navigation.findNavController(it).navigate(R.id.loginFragment, bundle)
        }
        mBinding.btnTeam.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("loginType", 2)
            Navigation.findNavController(it).navigate(R.id.loginFragment, bundle)
        }
        mBinding.btnRegion.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("loginType", 3)
            Navigation.findNavController(it).navigate(R.id.loginFragment, bundle)
        }
    }
}
