/*
 * A form input widget built from an inflated layout: an edit text with a clear button, a
 * password-visibility eye and an error line. Each text change may show the clear button, then runs
 * the attached validator, then the caller's callback. Focus changes decide which helper buttons
 * show. The validator reports back through showError and hindError.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ValidatorEditLayoutBinding
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

/**
 * 可验证的输入View
 */
@SuppressLint("CustomViewStyleable")
class ValidatorEditLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),ValidatorInterface {
	//布局
	private val binding: ValidatorEditLayoutBinding
	//校验
	private var validatorField: BaseValidatorField<TextView>? = null
	/**
	 * Called with the current text on every change, after validation. This includes clears and
	 * programmatic setText.
	 */
	private var mAfterTextChanged:((text:String)->Unit)? = null
	//变量
	private var mFocus = false
	/**
	 * Only the value 1 matters. It marks password mode, set by setInputType, in which setF shows
	 * or hides the eye button along with focus.
	 */
	private var inputType = 0
	/**
	 * True while the password is masked. Each eye click flips it together with the input type.
	 */
	private var passwordTag:Boolean = true

	init {
		val mLayoutInflater = LayoutInflater.from(context)
		binding = ValidatorEditLayoutBinding.inflate(mLayoutInflater,this, true)

		//初始化
		passwordTag = true
		binding.passwordImage.isVisible = false
		binding.hint.isVisible = false
		binding.errorHint.isVisible = false
		// Listeners are attached after the eye, hint and error views are hidden. The clear
		// button's starting visibility comes from the layout.
		initView()
	}

	fun textHint():TextView{
		return binding.hint
	}


	fun setAfterTextChanged(mAfterTextChanged:(t:String)->Unit){
		this.mAfterTextChanged = mAfterTextChanged
	}

	@SuppressLint("SetTextI18n")
	private fun initView() {
		binding.editText.addTextChangedListener(object :TextWatcher{
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

			}

			override fun afterTextChanged(s: Editable?) {
				// Without focus the clear button is left as it is, so a programmatic setText does
				// not reveal it.
				if(mFocus){
					binding.clean.isVisible = s.toString().isNotEmpty()
				}
				// Validation runs before the callback, so the callback sees any error already
				// shown or hidden.
				validatorField?.validate()
				mAfterTextChanged?.invoke(s.toString())
			}
		})

		binding.editText.setOnFocusChangeListener { _, b ->
			mFocus = b
			setF()
		}

		// Clearing goes through setText, so the watcher fires and both validation and the callback
		// run with an empty string.
		binding.clean.setOnClickListener {
			//点击清除按钮
			binding.editText.setText("")
		}

		binding.passwordImage.setOnClickListener {
			if(passwordTag){
				//这里是显示密码
				passwordTag = false
				binding.passwordImage.setBackgroundResource(R.mipmap.login_btn_eye_open)
				//显示密码
				binding.editText.setInputType(InputType.TYPE_CLASS_TEXT)
				//防止切换后字符串不在末尾
				val length = binding.editText.getText()
				// The cursor is put after the last character once the input type changes. For
				// example, with 6 characters the selection becomes 6.
				if(length.isNotBlank()){
					binding.editText.setSelection(binding.editText.getText().length)
				}
			}else{
				//这里是隐藏密码
				passwordTag = true
				binding.passwordImage.setBackgroundResource(R.mipmap.login_btn_eye)
				//隐藏密码
				binding.editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
				//防止切换后字符串不在末尾
				val length = binding.editText.getText()
				if(length.isNotBlank()){
					binding.editText.setSelection(binding.editText.getText().length)
				}
			}
		}
	}

	/**
	 * On gaining focus, the clear button shows only for non-blank text and the eye only in
	 * password mode. On losing focus, both hide. While focused with blank text, the clear button
	 * keeps its current visibility.
	 */
	private fun setF(){
		if(mFocus){
			val text = binding.editText.getText()
			if(text.isNotBlank()){
				binding.clean.setVisibility(VISIBLE)
			}
			if(inputType == 1){
				binding.passwordImage.setVisibility(VISIBLE)
			}
		}else{
			binding.clean.setVisibility(GONE)
			if(inputType == 1){
				binding.passwordImage.setVisibility(GONE)
			}
		}
	}

	/**
	 * 1 selects masked password input and shows the eye at once, 2 selects phone input, and
	 * anything else selects plain text. Only 1 is stored.
	 */
	fun setInputType(myInputType: Int) {
		when (myInputType) {
			1 -> {
				//密码输入框
				inputType = 1
				binding.passwordImage.setVisibility(VISIBLE)
				binding.editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
			}
			2 -> //手机号码输入框
				binding.editText.setInputType(InputType.TYPE_CLASS_PHONE)
			else -> //普通文本输入框
				binding.editText.setInputType(InputType.TYPE_CLASS_TEXT)
		}
	}

	fun setHint(hint: String) {
		binding.editText.setHint(hint)
	}

	fun setText(text: String) {
		binding.editText.setText(text)
	}

	fun setMaxLength(maxLength: Int) {
		binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
	}

	fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
		this.validatorField = validatorField
	}

	override fun hindError() {
		if(binding.errorHint.visibility != GONE) {
			binding.errorHint.isVisible = false
		}
	}
	/**
	 * Shows the error view if it is hidden and replaces its text. hindError only hides the view
	 * and leaves the old text in place.
	 */
	override fun showError(error: String) {
		if(!binding.errorHint.isVisible) {
			binding.errorHint.isVisible = true
		}
		binding.errorHint.text = error
	}

	override fun editView(): TextView {
		return binding.editText
	}

	override fun errorView(): TextView {
		return binding.errorHint
	}
}
