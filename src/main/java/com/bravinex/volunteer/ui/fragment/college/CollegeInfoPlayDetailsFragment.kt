/*
 * Shows a video's title, presenter and introduction as plain text. newInstance stores the three
 * values in the arguments under matching keys, and initCreate copies them into the bound views
 * once.
 */
package com.bravinex.volunteer.ui.fragment.college

import android.os.Bundle
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.FragmentCollegeInfoPlayDetailsBinding

/**
 * 播放简介页面
 */
class CollegeInfoPlayDetailsFragment : ChsBaseFragment<FragmentCollegeInfoPlayDetailsBinding>() {

    companion object {
        fun newInstance(title: String, presenter: String, introduce: String): CollegeInfoPlayDetailsFragment {
            val fragment = CollegeInfoPlayDetailsFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("presenter", presenter)
            bundle.putString("introduce", introduce)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each value falls back to an empty string when its argument is missing, so the views show
     * blank text rather than failing.
     */
    private val title by Extras("title", "")
    private val presenter by Extras("presenter", "")
    private val introduce by Extras("introduce", "")
    override fun initCreate() {
        mBinding.title.text = title
        mBinding.presenter.text = presenter
        mBinding.introduce.text = introduce

    }
}
