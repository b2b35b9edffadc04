/*
 * Shows the current volunteer's service certificate details as a list of rows. The volunteer
 * record comes from UserModule, and its service region id is sent to RegionToolViewModel. When
 * that region info arrives, the rows are built and bound to the recycler. Taps on the file row's
 * two buttons ask VolunteerViewModel for a certificate or a time list. The resulting URL opens in
 * a browser, and any dialog message from the view model is shown.
 */
package com.bravinex.volunteer.ui.activity.volunteer

import android.view.View
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.openBrowse
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.RegionToolViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class VolunteerServiceActivity : BaseVMActivity<VolunteerViewModel, ViewModuleRecyclerBtnBinding>() {


    /**
     * Set only in initCreate from UserModule. It is read inside the region observer, which can
     * only fire after getRegionInfo has been called with this field already assigned.
     */
    lateinit var volunteerInfoBean: VolunteerInfoBean
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }
    private val regionToolViewModel by lazy { getActivityViewModel(RegionToolViewModel::class.java) }

    override fun initCreate() {

        setTitle("服务证明")
        // The shared layout's button is not used on this screen, so it is hidden.
        mBinding.btn.visibility = View.GONE

        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }

        mViewModel.downloadUrl.observe(this) {
            openBrowse(this, it, true)
        }

        // Registered before the request at the end of initCreate. Each emission rebuilds the whole
        // list and rebinds the adapter.
        regionToolViewModel.regionInfo().observe(this) { itBean ->

            val listBeans = ArrayList<ListInfoBean>()

            listBeans.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "姓名", content = volunteerInfoBean.name))
            // Only the string "1" maps to the first label; any other value, including an empty
            // one, shows the second.
            listBeans.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "性别", content = if (volunteerInfoBean.gender == "1") "男" else "女"))
            listBeans.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "证件类型", content = volunteerInfoBean.certificateTypeLabel))

            // Mask the middle digits of the certificate number
            val serviceRegion = if (volunteerInfoBean.certificateCode.length >= 14) volunteerInfoBean.certificateCode.replace(
                volunteerInfoBean.certificateCode.substring(4, 14), "**********"
            ) else volunteerInfoBean.certificateCode
            // A certificateCode shorter than 14 characters is shown as it is. Every occurrence
            // of characters 4–13 is replaced, so an 18-character code shows its first 4 and last 4
            // around ten asterisks.
            listBeans.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "身份证号码", content = serviceRegion))

            listBeans.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE,
                    title = "注册日期",
                    content = TimeUtils.formatTime(volunteerInfoBean.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                )
            )
            // The parent region name and the region name are joined with no separator.
            listBeans.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE,
                    title = "注册地",
                    content = itBean.regionParentName + itBean.regionName
                )
            )
            listBeans.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE,
                    title = "服务时长（志愿服务时间明细附后）",
                    content = volunteerInfoBean.serviceHour.toString()
                )
            )

            // This row has no title or content. Its serviceTime and serviceTimeList child views
            // drive the click handling below.
            listBeans.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_SERVICE_FILE,
                )
            )

            adapter.setOnItemListener {
                // Both actions pass the volunteer id. Their results come back through the
                // downloadUrl or mDialog observers registered above.
                onItemChildClick { _, view, _, _ ->
                    if (view.id == R.id.serviceTime) {
                        mViewModel.serviceCertificate(volunteerInfoBean.volunteerId)
                    } else if (view.id == R.id.serviceTimeList) {
                        mViewModel.serviceTimeList(volunteerInfoBean.volunteerId)
                    }
                }
            }

            adapter.setData(listBeans)
            mBinding.recyclerView.adapter = adapter
        }

        // When no volunteer record is stored, no region request is made and the list stays empty.
        val queryVolunteerInfo = UserModule.instance.volunteerInfoBean
        queryVolunteerInfo?.let {
            volunteerInfoBean = it
            regionToolViewModel.getRegionInfo(it.serviceRegionId)
        }
    }
}
