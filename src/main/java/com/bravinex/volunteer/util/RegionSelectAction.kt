/*
 * Fills a select item's field from a chosen region, combining the parent and region names.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.db.RegionBean

internal class RegionSelectAction(private val itemBinding: ViewModuleRecyclerItemSelectBinding) :
    (RegionBean) -> Unit {

    override fun invoke(region: RegionBean) {
        // The names are joined with no separator, so parent "A" and region "B" show "AB"; the
        // value is only the region id.
        itemBinding.editView.setText(region.regionParentName + region.regionName)
        itemBinding.editView.setValue(region.regionId.toString())
    }
}
