/*
 * Creates a new ListViewTool on every call, so each caller gets its own instance.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import com.bravinex.volunteer.util.ListViewTool

/**
 * 说明：PersonalData页面的listTool
 */
internal object PersonalDataListViewToolFactory : () -> ListViewTool {
    override fun invoke(): ListViewTool {
        return ListViewTool()
    }

}
