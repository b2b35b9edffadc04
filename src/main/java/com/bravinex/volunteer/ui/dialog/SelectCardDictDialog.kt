/*
 * Shows a titled dialog that loads a dictionary list from the card repository for the given code
 * and bankCode, fills a list view with it, and passes the tapped entry and its position to the
 * listener before closing. The list and its click handler are set up only when a non-null result
 * arrives, so a null result leaves the list empty.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.httpData.httpCallResponse
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.screenHeight
import com.bravinex.volunteer.databinding.ViewModuleListDictBinding
import com.bravinex.volunteer.repository.CardRepository
import com.bravinex.volunteer.response.db.DictBean

class SelectCardDictDialog(
    private val code: String = "",
    private val bankCode: Int = 0,
    private val title: String = "",
    private val mListener: ((DictBean, Int) -> Unit)? = null,
) : ChsDialogFragment<ViewModuleListDictBinding>() {
    /**
     * Created on first use in initCreate, when the request is made.
     */
    private val cardRepository by lazy { CardRepository() }


    override fun getDialogConfig() = ChsDialogFragment.DialogConfig().setDimAmount(0.7f)


    override fun initCreate() {
        // A blank title falls back to the fixed prompt text.
        mBinding.title.text = title.ifBlank { "请选择" }
        registerLogin(mBinding.loading)
        lifecycleScope.httpCallResponse(
            { showLoad() },
            { cardRepository.bankCodeList(code, "0", bankCode) },
            { list ->
                if (list != null) {
                    // Each row shows the entry's label, or its name when the label is blank.
                    mBinding.listView.adapter =
                        BaseListAdapter(requireContext(), android.R.layout.simple_list_item_1, list) { holder, bean, position ->
                            holder.setText(
                                android.R.id.text1,
                                bean.label.ifBlank { bean.name })
                        }
                    // The item is read back from the adapter and cast to DictBean; with no
                    // listener, a tap only closes the dialog.
                    mBinding.listView.setOnItemClickListener { parent, view, position, id ->
                        mListener?.invoke(parent.adapter.getItem(position) as DictBean, position)
                        dismiss()
                    }
                    // Long lists get a fixed height of two thirds of the screen
                    if (list.size > 8) {
                        // -1 is MATCH_PARENT for the width; a screenHeight of 1800 px gives a
                        // height of 1200 px. The size is changed only here, so lists of 8 or fewer
                        // entries keep the default size.
                        dialog?.window?.setLayout(-1, screenHeight * 2 / 3)
                    }
                }
            },
            { showError() },
            { showSuccess() },
            200L
        )
    }


    override fun setWindow(window: Window) {
        super.setWindow(window)
        // Only 16 dp of horizontal padding is added on each side; top and bottom padding stay
        // zero.
        window.decorView.setPadding(dp2px(16f), 0, dp2px(16f), 0)
    }
}
