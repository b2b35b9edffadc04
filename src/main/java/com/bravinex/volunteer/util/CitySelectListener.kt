/*
 * City picker callback that writes the chosen province and city into a select item's field.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean

class CitySelectListener(private val itemBinding: ViewModuleRecyclerItemSelectBinding) : OnCityItemClickListener() {
    /**
     * Cancelling leaves the field as it was.
     */
    override fun onCancel() {
    }

    override fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean) {
        // Text and value both get the string forms of province and city, joined by a slash; the
        // district is not used.
        itemBinding.editView.setText("$province/${city}")
        itemBinding.editView.setValue("$province/${city}")
    }
}
