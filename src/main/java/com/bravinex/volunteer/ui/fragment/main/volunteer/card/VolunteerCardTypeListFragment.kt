/*
 * Shows one image per entry of the view model's dictionary list and, on a tap, navigates to the
 * card type info screen, passing that entry's value as "bankType".
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card

import android.os.Bundle
import android.widget.ImageView

import androidx.navigation.Navigation

import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentCardTypeListBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.viewModel.CardViewModel

class VolunteerCardTypeListFragment :
    ChsVMBaseFragment<CardViewModel, FragmentCardTypeListBinding>() {
    override fun initCreate() {
        mViewModel.cardDictList().observe(this) {
            // Each new emission rebuilds the images from scratch, so a repeated list does not add
            // duplicates.
            mBinding.layout.removeAllViews()

            it!!.forEach {
                val view = ImageView(requireContext())
                view.tag = it.value
                // An entry whose name matches none of these three gets no image resource but is
                // still added and clickable.
                when(it.name){
                    "广西农村信用社"->{
                        view.setImageResource(R.mipmap.card_type_1)
                    }
                    "广西北部湾银行"->{
                        view.setImageResource(R.mipmap.card_type_2)
                    }
                    "中国银行"->{
                        view.setImageResource(R.mipmap.card_type_3)
                    }
                }
                view.setOnClickListener {
                    val bundle = Bundle()
                    // Reads the value stored in the view's tag when it was built.
                    bundle.putString("bankType",it.tag as String)
                    Navigation.findNavController(it).navigate(R.id.volunteerCardTypeListInfoFragment,bundle)
                }
                mBinding.layout.addView(view)
            }
        }
        // The "bank" request comes after the observer is attached.
        mViewModel.cardDictList("bank")
    }

}
