/*
 * Hosts a ContentListFragment in a bare frame layout, titled from the intent's "title" extra. The
 * intent's category id is always passed to the fragment. The type extra is forwarded only when it
 * is not 1; type 1 uses the single-argument newInstance.
 */
package com.bravinex.volunteer.ui.activity.content

import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleFramelayoutBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.fragment.content.ContentListFragment
import com.bravinex.volunteer.viewModel.ContentViewModel

class ContentListActivity : BaseVMActivity<ContentViewModel, ViewModuleFramelayoutBinding>(){
    private val categoryId: String by Extras("categoryId", "")
    private val titles: String by Extras("title", "")
    private val type: Int by Extras("type", 1)
    override fun initCreate() {
        // A whitespace-only title is replaced by an empty string; any other title is shown as
        // given.
        setTitle(if (titles.isBlank()) "" else titles)
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout, if (type == 1) ContentListFragment.newInstance(categoryId) else ContentListFragment.newInstance(categoryId,type))
            .commit()
    }
}
