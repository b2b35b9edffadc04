/*
 * Runs as a no-argument callback: unless isMD5 already accepts the stored password, it replaces
 * the bean's password with the MD5 digest as lowercase hex, and only after that sets the view
 * model's mDialog to true.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.response.business.volunteer.VolunteerRegisterBean
import com.bravinex.volunteer.util.isMD5
import java.security.MessageDigest

internal class VolunteerViewModelVolunteerRegisterStart(
    private val volunteerInfoBean: VolunteerRegisterBean,
    private val model: VolunteerViewModel,
) : Function0<Unit> {
    override fun invoke() {
        if (!volunteerInfoBean.password.isMD5()) {
            volunteerInfoBean.password.let {
                val md5: MessageDigest = MessageDigest.getInstance("MD5")
                val result: ByteArray = md5.digest(it.toByteArray())
                val sb = StringBuilder()
                for (b in result) {
                    val temp = Integer.toHexString(b.toInt() and 0xff)
                    // toHexString drops leading zeros, so a byte of 0x0a gives "a" and is padded
                    // to "0a"; every byte becomes two characters.
                    if (temp.length == 1) sb.append("0");
                    sb.append(temp)
                }
                volunteerInfoBean.password = sb.toString()
            }
        }

        model.mDialog.value = true
    }
}
