/*
 * Click handler for one image upload row. Every value is a val captured at construction, so the
 * listener acts on the bean, binding and position it was built with, and a rebound row needs a new
 * listener. The tapped view goes to handleClick last, and the Ref itself is passed rather than its
 * current list.
 */
package com.bravinex.volunteer.util

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Ref

/**
 * Forwards a click on an image upload item to ListViewTool.handleClick with the values captured at
 * bind time. The Ref lets handleClick read the current selection.
 */
class UpImageClickListener(
    val bean: ViewModuleItemBean,
    val context: Context,
    val selectImageList: Ref.ObjectRef<List<LocalMedia>>,
    val fragmentManager: FragmentManager,
    val itemBinding: ViewModuleRecyclerItemUpImageBinding,
    val dataPosition: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        ListViewTool.handleClick(
            this.bean,
            this.context,
            this.selectImageList,
            this.fragmentManager,
            this.itemBinding,
            this.dataPosition,
            view,
        )
    }
}
