/*
 * Fills a select item's field from a chosen region, showing the region name with a fixed suffix.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.db.RegionBean

internal class RegionBureauSelectAction(private val itemBinding: ViewModuleRecyclerItemSelectBinding) :
    (RegionBean) -> Unit {

    override fun invoke(region: RegionBean) {
        // The suffix is added only to the displayed text; the stored value is just the region id
        // as a string.
        itemBinding.editView.setText(region.regionName + "民政局")
        itemBinding.editView.setValue(region.regionId.toString())
    }
}
