/*
 * Hosts a four-step card application flow in a Navigation host fragment. It forwards areaCode,
 * openBrhId and bankType from the launch extras as the default of the graph's "bundle" argument. A
 * listener turns the shown destination into a step index from 0 to 3. setTeamProgress draws the
 * four-circle indicator from that index, with three connectors between the circles.
 */
package com.bravinex.volunteer.ui.activity.volunteer.card

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument.Builder as NavArgumentBuilder
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCardApplyList2Binding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class VolunteerCardApplyList2Activity : BaseActivity<ActivityCardApplyList2Binding>() {
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
    }
    private val areaCode by Extras("areaCode", "")
    private val openBrhId by Extras("openBrhId", "")
    private val bankType by Extras("bankType", 0)
    private val textList by lazy {
        listOf(
            mBinding.text1,
            mBinding.text2,
            mBinding.text3,
            mBinding.text4
        )
    }
    private val titleList by lazy {
        listOf(
            mBinding.title1,
            mBinding.title2,
            mBinding.title3,
            mBinding.title4
        )
    }
    private val lineList by lazy {
        listOf(
            mBinding.line1,
            mBinding.line2,
            mBinding.line3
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
        // All three extras share a single graph argument, "bundle", which the graph's destinations
        // can read as a Bundle default.
        NavArgumentBuilder().apply {
            setDefaultValue(bundle)
        }.also {
            navController.graph.addArgument("bundle", it.build())
        }
        // The listener fires straight away for the destination already shown, and then on every
        // navigation, including back navigation. This keeps the indicator in step when the user
        // goes backwards.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.volunteerCardApplyFragment2_1 -> {
                    setTeamProgress(0)
                }
                R.id.volunteerCardApplyFragment2_2 -> {
                    setTeamProgress(1)
                }
                R.id.volunteerCardApplyFragment2_3 -> {
                    setTeamProgress(2)
                }
                else -> {
                    setTeamProgress(3)
                }
            }
        }
    }

    /**
     * Each circle is compared with progress. With progress 2, circles 0 and 1 show "√", circle 2
     * shows "3", and circle 3 is dimmed and shows "4". Connectors line1 and line2 turn
     * accent-coloured and line3 stays dimmed. textList, titleList and lineList are indexed
     * together, so titleList must have the same size as textList and lineList one fewer.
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
                    // Circle index is joined to the one before it by lineList[index - 1], so its
                    // colour follows whether this circle is reached.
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
     * Up is passed to the navigation controller so it leaves the current step for the previous one
     * in the flow.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
