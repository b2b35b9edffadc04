/*
 * Hosts one of three sections, chosen by the "type" argument (0 video courses, 1 certificates, 2
 * class hours), as a two-page ViewPager2 switched by a radio group. newInstance stores type in the
 * arguments, and the Extras delegate reads it back. initCreate uses type to pick the tab labels
 * and the two list fragments. Swiping is disabled, so the radio group is the only way to change
 * pages.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.college

import android.os.Bundle
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleCollegeTabListBinding

/**
 * 志愿者-志愿汇视频课程-界面容器
 * */
class VolunteerCollegeViewPageFragment : ChsBaseFragment<ViewModuleCollegeTabListBinding>() {

    /**
     * The type is kept in the arguments Bundle rather than a field, so it survives the fragment
     * being recreated by the system.
     */
    companion object {
        /**
         * type 0:视频课,1:证书,2：课时
         * */
        fun newInstance(type:Int) = VolunteerCollegeViewPageFragment().apply {
            this.arguments = Bundle().apply {
                this.putInt("type", type)
            }
        }
    }

    /**
     * 0:视频课,1:证书,2：课时
     * */
    private val type by Extras("type", 0)

    /**
     * Assigned only when type is 0, 1 or 2. Any other type leaves it unset, and reading it when
     * the pager is set up throws UninitializedPropertyAccessException.
     */
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter


    override fun initCreate() {
        when (type) {
            0 -> {
                mBinding.radio1.text = "邀请课"
                mBinding.radio2.text = "公开课"
                // In every branch, page 0 is newInstance(1) and page 1 is newInstance(0), matching
                // radio1 and radio2. For example, with type 0, "邀请课" shows the course list built
                // with 1.
                viewPageAdapter = ChsBaseFragmentStateAdapter(
                    this,
                    mutableListOf(
                        VolunteerCollegeCourseListFragment.newInstance(1),
                        VolunteerCollegeCourseListFragment.newInstance(0)
                    )
                )
            }
            1 -> {
                mBinding.radio1.text = "已获取"
                mBinding.radio2.text = "未获取"
                viewPageAdapter = ChsBaseFragmentStateAdapter(
                    this,
                    mutableListOf(
                        VolunteerCollegeCertificateListFragment.newInstance(1),
                        VolunteerCollegeCertificateListFragment.newInstance(0)
                    )
                )
            }
            2 -> {
                mBinding.radio1.text = "已获取"
                mBinding.radio2.text = "学习中"
                viewPageAdapter = ChsBaseFragmentStateAdapter(
                    this,
                    mutableListOf(
                        VolunteerCollegeClassHourListFragment.newInstance(1),
                        VolunteerCollegeClassHourListFragment.newInstance(0)
                    )
                )
            }
        }
        mBinding.viewPage.adapter = viewPageAdapter
        // With swiping off, the page changes only through the radio group, which keeps the checked
        // button and the visible page in step.
        mBinding.viewPage.isUserInputEnabled = false
        // radio1 maps to page 0, and any other checked id maps to page 1.
        mBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            mBinding.viewPage.currentItem = if (checkedId == R.id.radio1) 0 else 1
        }
    }
}
