/*
 * Hosts the three-step navigation flow for adding a supplementary record of a team activity, and
 * keeps a progress header in step with the current destination. The destination listener maps the
 * info fragment to step 0 and the volunteer fragment to step 1. Any other destination maps to step
 * 2. setTeamProgress then repaints the step circles, titles and connecting lines. The shared
 * volunteer list in UserModule is emptied on creation, so each flow starts with no volunteers.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamAdditionalActivityAddBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.util.UserModule

/**
 *团队活动的补录
 * */
class TeamAdditionalActivityAddActivity : BaseActivity<ActivityTeamAdditionalActivityAddBinding>() {

    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
    }

    private val textList by lazy { listOf(mBinding.text1, mBinding.text2, mBinding.text3) }
    private val titleList by lazy { listOf(mBinding.title1, mBinding.title2, mBinding.title3) }
    /**
     * Two lines join three steps; the line at index - 1 sits just before step index.
     */
    private val lineList by lazy { listOf(mBinding.line1, mBinding.line2) }

    override fun initCreate() {
        setTitle("补录")
        // Clearing before the listener is added keeps volunteers from an earlier flow out of this
        // one.
        UserModule.activityAdditionalAddVolunteerList.clear()
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.teamAdditionalActivityAddInfoFragment -> setTeamProgress(0)
                R.id.teamAdditionalActivityAddVolunteerFragment -> setTeamProgress(1)
                else -> setTeamProgress(2)
            }
        }
    }

    private fun setTeamProgress(progress: Int) {
        textList.forEachIndexed { index, textView ->
            when (index) {
                in 0..progress -> {
                    //完成
                    textView.setBackgroundResource(R.drawable.team_register_s)
                    titleList[index].setTextColor(ContextCompat.getColor(this, R.color.item_title))
                    // Step 0 has no line before it, so this guard keeps index - 1 from reaching
                    // -1.
                    if (0 != index) lineList[index - 1].setBackgroundResource(R.color.colorAccent)
                    // Passed steps show a check mark, while the current step keeps its number.
                    // With progress 1, step 0 shows √ and step 1 shows "2".
                    if (index < progress) textView.text = "√" else textView.text = "${index + 1}"
                }
                else -> {
                    //没完成
                    textView.setBackgroundResource(R.drawable.team_register_d)
                    titleList[index].setTextColor(ContextCompat.getColor(this, R.color.item_hint))
                    if (0 != index) lineList[index - 1].setBackgroundResource(R.color.line_d)
                    textView.text = "${index + 1}"
                }
            }
        }
    }

    /**
     * Up goes back one destination in the nav graph, and the result reports whether navigateUp
     * moved.
     */
    override fun onSupportNavigateUp() = navController.navigateUp()
}
