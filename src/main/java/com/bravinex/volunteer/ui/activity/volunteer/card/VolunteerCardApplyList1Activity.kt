/*
 * Hosts a two-step card application flow inside a Navigation host fragment. areaCode, openBrhId
 * and bankType are read from the launch extras and packed into one Bundle. That Bundle is
 * registered on the navigation graph as the default value of its "bundle" argument. A
 * destination-change listener maps the current destination to a step number. setTeamProgress then
 * redraws the step indicator from that number: the circles, the titles and the line between them.
 */
package com.bravinex.volunteer.ui.activity.volunteer.card

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument.Builder as NavArgumentBuilder
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCardApplyList1Binding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class VolunteerCardApplyList1Activity : BaseActivity<ActivityCardApplyList1Binding>() {
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
    }
    private val areaCode by Extras("areaCode", "")
    private val openBrhId by Extras("openBrhId", "")
    private val bankType by Extras("bankType", 0)
    private val textList by lazy {
        listOf(
            mBinding.text1,
            mBinding.text2
        )
    }
    private val titleList by lazy {
        listOf(
            mBinding.title1,
            mBinding.title2
        )
    }
    private val lineList by lazy {
        listOf(
            mBinding.line1
        )
    }

    override fun initCreate() {
        title = "申请志愿者联名卡"
        init()
    }

    private fun init() {
        val bundle = Bundle()
        bundle.putInt("bankType", bankType)
        bundle.putString("areaCode", areaCode)
        bundle.putString("openBrhId", openBrhId)
        // The extras are wrapped as the default value of a graph-level argument named "bundle", so
        // the whole set travels under one key.
        NavArgumentBuilder().apply {
            setDefaultValue(bundle)
        }.also {
            navController.graph.addArgument("bundle", it.build())
        }
        // NavController also calls a newly added listener for the destination already shown, so
        // the indicator is right on first display too.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.volunteerCardApplyFragment1_1 -> {
                    setTeamProgress(0)
                }
                else -> {
                    setTeamProgress(1)
                }
            }
        }
    }

    /**
     * progress is the 0-based current step. Steps up to it get the selected background and title
     * colour, and steps after it get the dimmed ones. Completed steps show "√" and the current
     * step shows its 1-based number. For example, progress 1 gives "√" on the first circle, "2" on
     * the second, and an accent-coloured connector.
     */
    private fun setTeamProgress(progress: Int) {
        textList.forEachIndexed { index, imageView ->
            when {
                index <= progress -> {
                    imageView.setBackgroundResource(R.drawable.team_register_s)
                    titleList[index].setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.item_title
                        )
                    )
                    // lineList[index - 1] is the connector leading into step index. So there is
                    // one line fewer than steps, and step 0 has none.
                    if (index != 0) {
                        lineList[index - 1].setBackgroundResource(R.color.colorAccent)
                    }
                    if (index < progress) {
                        imageView.text = "√"
                    } else {
                        imageView.text = (index + 1).toString()
                    }
                }
                else -> {
                    imageView.setBackgroundResource(R.drawable.team_register_d)
                    titleList[index].setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.item_hint
                        )
                    )
                    if (index != 0) {
                        lineList[index - 1].setBackgroundResource(R.color.line_d)
                    }
                    imageView.text = (index + 1).toString()
                }
            }
        }
    }

    /**
     * The Up button goes back inside the flow's own back stack and returns whatever navigateUp
     * reports.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
