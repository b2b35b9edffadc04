/*
 * An image field that keeps the image's string value in a text view, shows it as an image with a
 * delete button, and runs an attached validator whenever that value changes. setValue and a
 * confirmed delete both write to that text view, so each one triggers validation. Errors come back
 * through showError and hindError.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.databinding.ValidatorImageLayoutBinding
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

/**
 * 可验证的图片View
 */
class ValidatorImageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),ValidatorInterface {
	//布局
	private val binding: ValidatorImageLayoutBinding
	//校验
	private var validatorField: BaseValidatorField<TextView>? = null

	init {
		val mLayoutInflater = LayoutInflater.from(context)
		binding = ValidatorImageLayoutBinding.inflate(mLayoutInflater,this, true)

		binding.errorHint.isVisible = false
		initView()
	}

	@SuppressLint("SetTextI18n")
	private fun initView() {
		binding.value.addTextChangedListener(object :TextWatcher{
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
			}

			override fun afterTextChanged(s: Editable?) {
				validatorField?.validate()
			}

		})

		// Nothing is removed unless the dialog is confirmed. Then the value is cleared, which
		// revalidates, the delete button is hidden and the image is emptied.
		binding.delete.setOnClickListener {
			//点击删除图片按钮
			context.showConfirmDialogs("删除图片","是否确认删除图片？",
				mListener = {
					onConfirmCallBack {
						binding.value.setText("")
						binding.delete.isVisible = false
						binding.upImage.setImageResource(0)
					}
				})
		}
	}

	/**
	 * These accessors hand out inner views so callers can set up the upload and download areas
	 * directly.
	 */
	fun getDownLayout():LinearLayout{
		return binding.downLayout
	}

	fun getDownTitle():TextView{
		return binding.downTitle
	}

	fun getImageView():ImageView{
		return binding.upImage
	}

	fun getDeleteView():ImageView{
		return binding.delete
	}

	fun setHint(hint: String) {
		binding.hint.hint = hint
		// A blank hint hides the hint view entirely.
		binding.hint.isVisible = hint.isNotBlank()
	}

	fun getValue():String{
		return binding.value.text.toString()
	}

	fun setValue(value:String){
		binding.value.text = value
		// A blank value clears the image and hides delete. Any other value goes to the
		// rounded-corner loader with 8f, and delete is shown.
		if(value.isBlank()){
			binding.upImage.setImageResource(0)
			binding.delete.isVisible = false
		}else{
			binding.upImage.loadRoundCornerImage(context, value, 8f)
			binding.delete.isVisible = true
		}
	}

	fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
		this.validatorField = validatorField
	}

	override fun hindError() {
		if(binding.errorHint.visibility != GONE) {
			binding.errorHint.isVisible = false
		}
	}
	override fun showError(error: String) {
		if(!binding.errorHint.isVisible) {
			binding.errorHint.isVisible = true
		}
		binding.errorHint.text = error
	}

	override fun editView(): TextView {
		// The value view is returned as the edit view, so the interface sees the stored image
		// value as the field's text.
		return binding.value
	}

	override fun errorView(): TextView {
		return binding.errorHint
	}
}
