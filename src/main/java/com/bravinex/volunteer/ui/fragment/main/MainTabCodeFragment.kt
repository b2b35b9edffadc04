/*
 * A tab screen bound to its layout, with an empty initCreate, so it sets up no listeners or data.
 */
package com.bravinex.volunteer.ui.fragment.main

import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.volunteer.databinding.FragmentMainTabCodeBinding

class MainTabCodeFragment : ChsBaseFragment<FragmentMainTabCodeBinding>() {

    override fun initCreate() {
    }


}
