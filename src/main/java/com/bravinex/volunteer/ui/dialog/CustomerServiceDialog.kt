/*
 * Shows a popup with the contact options from a menu bean, where ext1 is the phone number to call
 * and ext2 is the email address. In onViewCreated, a blank value hides its whole group. A
 * non-blank value wires its button to a confirmation dialog, and only the confirm callback opens
 * the dialer or the mail app. The popup sits at the left, vertically centred, slides in from the
 * right and slides back out to the right.
 */
package com.bravinex.volunteer.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.Group
import com.bravinex.library.util.openCallButton
import com.bravinex.library.util.openEmail
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import android.widget.TextView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class CustomerServiceDialog(context: Context, val menuModuleDataBean: MenuModuleDataBean) :
    BasePopupWindow(context) {

    init {
        setContentView(R.layout.dialog_customer_service)
        // A transparent background leaves only the layout's own drawing visible.
        setBackgroundColor(Color.TRANSPARENT)
        setPopupGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
    }

    override fun onViewCreated(contentView: View) {
        if (menuModuleDataBean.ext1.isBlank()) {
            // Hiding the Group hides every view it references, so the phone row disappears
            // entirely.
            contentView.findViewById<Group>(R.id.phoneLayout)!!.visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(R.id.btnPhone)!!.setOnClickListener {
                // The call starts only from onConfirmCallBack, so dismissing the confirmation
                // places no call.
                context.showConfirmDialogs("提示", "是否确认拨打电话？", mListener = {
                    onConfirmCallBack {
                        context.openCallButton(menuModuleDataBean.ext1)
                    }
                })
            }
        }
        if (menuModuleDataBean.ext2.isBlank()) {
            contentView.findViewById<Group>(R.id.emailLayout)!!.visibility = View.GONE
        } else {
            // The email button displays the address itself. The phone button keeps whatever text
            // the layout gives it.
            contentView.findViewById<TextView>(R.id.btnEmail)!!.text = menuModuleDataBean.ext2
            contentView.findViewById<TextView>(R.id.btnEmail)!!.setOnClickListener {
                context.showConfirmDialogs("提示", "是否确认发送邮件？", mListener = {
                    onConfirmCallBack {
                        context.openEmail(menuModuleDataBean.ext2)
                    }
                })
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_RIGHT)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        // Mirrors the show animation, so the popup leaves the way it came in.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_RIGHT)
            .toDismiss()
    }
}
