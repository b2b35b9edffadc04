/*
 * Runs a three-step password-reset flow inside a navigation host and keeps a step indicator above
 * it in sync with the current destination. The login type is added to the navigation graph as a
 * default argument, so any destination can read it as "loginType". A destination-changed listener
 * maps forgotPasswordFragment1 to step 0, forgotPasswordFragment2 to step 1 and anything else to
 * step 2, then repaints the indicator. Up navigation goes to the same controller.
 */
package com.bravinex.volunteer.ui.activity.login

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityForgotPasswordBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class ForgotPasswordActivity : BaseActivity<ActivityForgotPasswordBinding>() {
    private val loginType: Int by Extras("loginType", 1)

    private val navController: NavController by lazy {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        fragment.navController
    }
    /**
     * The circles, titles and connectors line up by index: lineList[i - 1] is the connector
     * leading into circle i, so there is one fewer line than steps.
     */
    private val textList: List<TextView> by lazy { listOf(mBinding.text1, mBinding.text2, mBinding.text3) }
    private val titleList: List<TextView> by lazy { listOf(mBinding.title1, mBinding.title2, mBinding.title3) }
    private val lineList: List<View> by lazy { listOf(mBinding.line1, mBinding.line2) }
    override fun initCreate() {
        setTitle("忘记密码")
        navController.graph.addArgument(
                "loginType",
                NavArgument.Builder().apply {
                    setDefaultValue(loginType)
                }.build()
        )
        // The Navigation library also calls this listener right away for the current destination,
        // so the indicator shows the start step without a separate call.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.forgotPasswordFragment1 -> {
                    setTeamProgress(0)
                }
                R.id.forgotPasswordFragment2 -> {
                    setTeamProgress(1)
                }
                else -> {
                    setTeamProgress(2)
                }
            }
        }

    }

    private fun setTeamProgress(progress: Int) {
        for ((index, item) in textList.withIndex()) {
            if (index <= progress) {
                item.setBackgroundResource(R.drawable.team_register_s)
                titleList[index].setTextColor(ContextCompat.getColor(this, R.color.item_title))
                // Circle 0 has no connector before it, so index 0 must skip lineList.
                if (index != 0) {
                    lineList[index - 1].setBackgroundResource(R.color.colorAccent)
                }
                if (index < progress) {
                    item.text = "√"
                } else {
                    item.text = (index + 1).toString()
                }
            } else {
                item.setBackgroundResource(R.drawable.team_register_d)
                titleList[index].setTextColor(ContextCompat.getColor(this, R.color.item_hint))
                if (index != 0) {
                    lineList[index - 1].setBackgroundResource(R.color.line_d)
                }
                item.text = (index + 1).toString()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
