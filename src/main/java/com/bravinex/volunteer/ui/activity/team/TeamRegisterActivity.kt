/*
 * Runs a five-step team registration flow in a navigation host and keeps a step indicator in line
 * with the current destination. On each destination change, the listener maps the first four
 * fragment ids to steps 0 to 3 and any other destination to step 4. setTeamProgress then restyles
 * the numbered circles, titles and connecting lines. navigate and navigateUp pass calls straight
 * to the same controller.
 */
package com.bravinex.volunteer.ui.activity.team

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamRegisterBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.util.showFloatingView

class TeamRegisterActivity : BaseActivity<ActivityTeamRegisterBinding>() {

    /**
     * Resolved on first use; the cast throws if the container view does not hold a
     * NavHostFragment.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
    }

    private val textList: List<TextView> by lazy {
        listOf(mBinding.text1, mBinding.text2, mBinding.text3, mBinding.text4, mBinding.text5)
    }
    private val titleList: List<TextView> by lazy {
        listOf(mBinding.title1, mBinding.title2, mBinding.title3, mBinding.title4, mBinding.title5)
    }
    /**
     * Four lines join five circles, so lineList[i - 1] is the line leading into circle i.
     */
    private val lineList by lazy {
        listOf(mBinding.line1, mBinding.line2, mBinding.line3, mBinding.line4)
    }

    override fun initCreate() {

        title = "团队注册"

        val activity = this

        // Any destination other than the first four fragments counts as the final step.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.teamRegisterFragment1 -> activity.setTeamProgress(0)
                R.id.teamRegisterFragment2 -> activity.setTeamProgress(1)
                R.id.teamRegisterFragment3 -> activity.setTeamProgress(2)
                R.id.teamRegisterFragment4 -> activity.setTeamProgress(3)
                else -> activity.setTeamProgress(4)
            }
        }
        mBinding.root.showFloatingView(this)
    }

    fun navigate(viewId: Int, bundle: Bundle? = null) = navController.navigate(viewId, bundle)

    fun navigateUp() {
        navController.navigateUp()
    }

    private fun setTeamProgress(progress: Int) {
        textList.forEachIndexed { index, textView ->
            if (index <= progress) {
                textView.setBackgroundResource(R.drawable.team_register_s)
                titleList[index].setTextColor(ContextCompat.getColor(this, R.color.item_title))
                // Circle 0 has no incoming line, so this guard keeps the index from going to -1.
                if (index != 0) lineList[index - 1].setBackgroundResource(R.color.colorAccent)
                if (index < progress) {
                    textView.text = "√"
                } else {
                    textView.text = (index + 1).toString()
                }
            } else {
                textView.setBackgroundResource(R.drawable.team_register_d)
                titleList[index].setTextColor(ContextCompat.getColor(this, R.color.item_hint))
                if (index != 0) lineList[index - 1].setBackgroundResource(R.color.line_d)
                textView.text = (index + 1).toString()
            }
        }
    }

    /**
     * Lets the toolbar's up button step back through the registration fragments.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
