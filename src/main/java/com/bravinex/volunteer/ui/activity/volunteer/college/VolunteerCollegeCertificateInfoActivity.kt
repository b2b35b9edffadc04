/*
 * Shows a training certificate taken from the intent extra "bean" and lets the user download it.
 * The name, course text and date are filled from that bean and the current volunteer info. A menu
 * tap asks the view model to download by the bean's id, and each result it emits brings up a
 * confirm dialog that passes it to openBrowse. The view model's dialog flag drives a progress
 * dialog in the meantime.
 */
package com.bravinex.volunteer.ui.activity.volunteer.college

import android.view.Menu
import android.view.MenuItem
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.openBrowse
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityVolunteerCollegeCertificateBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoCertificateBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

class VolunteerCollegeCertificateInfoActivity : BaseVMActivity<TrainingVideoViewModel, ActivityVolunteerCollegeCertificateBinding>(){
    private lateinit var bean: TrainingVideoCertificateBean
    override fun initCreate() {
        title = "资质证书"
        // The cast throws if the extra is missing or of another type. onOptionsItemSelected reads
        // bean.id, so bean must be set here first.
        bean = intent.extras?.get("bean") as TrainingVideoCertificateBean
        // If volunteerInfoBean is null, none of the three texts are set and the layout's defaults
        // stay.
        UserModule.instance.volunteerInfoBean?.apply {
            mBinding.name.text = "亲爱的志愿者 $name:"
            mBinding.content.text = "       您参与的 \"${bean.trainingName}\" 课程培训已完成，符合广西壮族自治区志愿培训完成标准。"
            // Keeps only the date part, so a "yyyy-MM-dd HH:mm:ss" value loses its hours, minutes
            // and seconds.
            mBinding.time.text = TimeUtils.formatTime(bean.time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        }
        mViewModel.mDialog.observe(this){
            // The `!!` throws if the flag ever emits null.
            ShowDialogUtils.instance.dialog(it!!, this, "证书下载中...")
        }
        // This observer is registered once, so every download result shows a new confirm dialog.
        mViewModel.downCertificateInfo().observe(this){
            showConfirmDialogs("下载", "是否确认下载资质证书？", mListener = {
                onConfirmCallBack {
                    openBrowse(it, true)
                }
            })
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_college_certificate, menu)
        return true
    }

    /**
     * Any menu item starts a download, whatever its id, and the tap is consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mViewModel.downCertificate(bean.id)
        return true
    }
}
