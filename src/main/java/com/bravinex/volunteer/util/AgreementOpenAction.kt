/*
 * Starts AgreementActivity for one list item when invoked, passing the item's title and
 * agreementContentId as string-keyed extras.
 */
package com.bravinex.volunteer.util

import android.content.Context
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.AgreementActivity

internal class AgreementOpenAction(
    private val context: Context,
    private val data: ViewModuleItemBean
) : () -> Unit {

    override fun invoke() {
        // The extras are keyed by plain strings, so renaming "title" or "content" here needs the
        // same change wherever they are read.
        IntentTool.internalStartActivity(
            context,
            AgreementActivity::class.java,
            arrayOf(
                "title" to data.title,
                "content" to data.agreementContentId
            ),
            false
        )
    }
}
