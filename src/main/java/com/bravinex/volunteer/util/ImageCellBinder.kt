/*
 * Binds one image-list cell by looking up the R.id.image view in the holder, then sizing and
 * loading it in one chain.
 */
package com.bravinex.volunteer.util

import android.content.Context
import android.widget.ImageView
import com.bravinex.library.ui.base.adapter.list.ListViewHolder
import com.bravinex.library.util.loadImageByProportion
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import kotlin.jvm.internal.Lambda

internal class ImageCellBinder(private val context: Context) : Lambda<Unit>(3),
    Function3<ListViewHolder, String, Int, Unit> {
    /**
     * Sizes each cell's image with loadImageByProportion first. Then path is loaded with rounded
     * corners using context.
     */
    override fun invoke(listHolder: ListViewHolder, path: String, position: Int) {
        val imageView = listHolder.getView<ImageView>(R.id.image)
        // loadRoundCornerImage is called on the value that loadImageByProportion returns, so the
        // size is set before the load starts.
        imageView.loadImageByProportion(0.33f, 1f, 54f)
            .loadRoundCornerImage(context, path, 8f)
    }
}
