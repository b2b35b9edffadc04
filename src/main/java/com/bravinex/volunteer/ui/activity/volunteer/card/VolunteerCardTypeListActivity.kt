/*
 * Shows the card type screen inside a Navigation host fragment and sets its title. The controller
 * is looked up lazily, on the first Up press, and Up then steps back through that host's
 * navigation stack.
 */
package com.bravinex.volunteer.ui.activity.volunteer.card

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCardTypeListBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class VolunteerCardTypeListActivity : BaseActivity<ActivityCardTypeListBinding>() {
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
    }

    override fun initCreate() {
        title = "申请志愿者联名卡"
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
