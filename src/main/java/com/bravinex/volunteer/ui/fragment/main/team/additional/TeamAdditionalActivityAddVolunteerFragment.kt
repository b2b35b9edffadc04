/*
 * Hosts two volunteer lists for an additional activity entry in a ViewPager2 kept in step with a
 * radio group. The next button leads to the completion screen only once either shared UserModule
 * list has an entry. initCreate wires the next button, then builds the pager.
 */
package com.bravinex.volunteer.ui.fragment.main.team.additional

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentTeamAdditionalActivityAddVolunteerBinding
import com.bravinex.volunteer.util.UserModule

class TeamAdditionalActivityAddVolunteerFragment :
    ChsBaseFragment<FragmentTeamAdditionalActivityAddVolunteerBinding>() {
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    override fun initCreate() {
        mBinding.btnNext.setOnClickListener {
            // Navigation is blocked with a toast only when both lists are empty; one entry in
            // either list is enough to continue.
            if (UserModule.activityAdditionalAddVolunteerList.isEmpty() &&
                UserModule.activityAdditionalAddTeamVolunteerList.isEmpty()
            ) {
                toast("请添加补录志愿者！")
                return@setOnClickListener
            }
            Navigation.findNavController(it)
                .navigate(R.id.teamAdditionalActivityAddCompleteFragment)
        }
        initViewPage()
    }

    private fun initViewPage() {
        val list = mutableListOf<Fragment>()
        list.add(TeamAdditionalActivityAddVolunteerByTeamFragment.newInstance())
        list.add(TeamAdditionalActivityAddVolunteerByNoTeamFragment.newInstance())
        viewPageAdapter = ChsBaseFragmentStateAdapter(this, list)
        // Swiping is disabled, so the page changes only through the radio group listener below.
        mBinding.viewPage.isUserInputEnabled = false
        mBinding.viewPage.adapter = viewPageAdapter
        // With the limit equal to itemCount (2), both pages stay created, so the hidden tab keeps
        // its list and listeners.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 maps to radio1 and any other position to radio2; the listener below
                // maps the checked button back to a page the same way.
                mBinding.radioGroup.check(
                    if (position == 0) {
                        R.id.radio1
                    } else {
                        R.id.radio2
                    }
                )
            }
        })
        mBinding.radioGroup.setOnCheckedChangeListener { group, _ ->
            mBinding.viewPage.currentItem = if (group.checkedRadioButtonId == R.id.radio1) {
                0
            } else {
                1
            }
        }
    }

}
