/*
 * Hosts the login navigation graph under a translucent status bar, with the root view not fitting
 * system windows. The title reads "账号管理" only on loginSelectFragment and is blank on every other
 * destination. Up navigation is handled by the nav controller.
 */
package com.bravinex.volunteer.ui.activity.login

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityLoginBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    private val navController: NavController by lazy {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        fragment.navController
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setRootViewFitsSystemWindows(false).setTranslucentStatus(true)
    }

    override fun initCreate() {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            setTitle(if (destination.id == R.id.loginSelectFragment) {
                "账号管理"
            } else {
                ""
            })
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
