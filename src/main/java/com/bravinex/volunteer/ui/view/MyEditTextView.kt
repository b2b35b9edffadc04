/*
 * A compound input row inflated from view_module_edit that reads its custom attributes, configures
 * the inner EditText and adds extras chosen by an input-type code: an eye icon that toggles
 * password masking, a code button whose click runs the listener given to codeListener, or a
 * VerifyCode view. A TextWatcher installed in initView runs on every edit: it shows or hides the
 * clear icon, passes the text to the doAfterTextChanged callback, then asks the validator field,
 * if any, to validate. The check methods toast a hint and return false on failure. Through
 * ValidatorInterface a validator reaches the inner EditText and the error label, which hindError
 * and showError hide and show.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.sp2px
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Request

class MyEditTextView : LinearLayout, ValidatorInterface {
    constructor(context: Context) : this(context, null)
    /**
     * Inflation must come first because every findViewById below looks up children of the inflated
     * layout. The text size defaults to 14sp already converted to pixels, so it is applied later
     * with COMPLEX_UNIT_PX to avoid scaling it twice.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_module_edit, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyEditTextView)
        val myInputType = typedArray.getInteger(R.styleable.MyEditTextView_MyInputType, 0)
        val myHintColor = typedArray.getColor(R.styleable.MyEditTextView_myHintColor, ContextCompat.getColor(context, R.color.item_hint))
        val myTextColor = typedArray.getColor(R.styleable.MyEditTextView_MyTextColor, ContextCompat.getColor(context, R.color.item_title))
        val myHint = typedArray.getString(R.styleable.MyEditTextView_MyHint)
        val myLength = typedArray.getInt(R.styleable.MyEditTextView_MyLength, 0)
        val myLine = typedArray.getInt(R.styleable.MyEditTextView_MyLine, 0)
        val mySingleLine = typedArray.getBoolean(R.styleable.MyEditTextView_MySingleLine, false)
        val myTextSize = typedArray.getDimensionPixelSize(R.styleable.MyEditTextView_MyTextSize, sp2px(14f))
        val myBackground = typedArray.getResourceId(R.styleable.MyEditTextView_MyBackground, 0)
        val myHeight = typedArray.getDimension(R.styleable.MyEditTextView_MyHeight, 0f)
        val onSend = typedArray.getBoolean(R.styleable.MyEditTextView_onSend, false)
        // All attribute values are copied out before recycling, since the TypedArray can't be read
        // afterwards.
        typedArray.recycle()

        // The non-null assertions make construction fail at once if the layout lacks one of these
        // ids.
        layout = findViewById(R.id.layout)!!
        imageClean = findViewById(R.id.clean)!!
        imagePassword = findViewById(R.id.passwordImage)!!
        editText = findViewById(R.id.editText)!!
        errorHint = findViewById(R.id.errorHint)!!
        editText.setSingleLine(mySingleLine)
        // Only the keyboard's action key changes here; no editor-action listener is attached.
        if (onSend) editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.setTextColor(myTextColor)
        editText.hint = myHint
        editText.setHintTextColor(myHintColor)
        if (myBackground != 0) layout.setBackgroundResource(myBackground)
        // The height from getDimension is in pixels and truncated, e.g. 45.6 becomes 45.
        if (myHeight > 0) layout.layoutParams.height = myHeight.toInt()
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myTextSize.toFloat())
        if (myLine > 0) editText.maxLines = myLine
        // A length of 0 means no limit; setMaxLength later replaces this filter array rather than
        // adding to it.
        if (myLength != 0) editText.filters = arrayOf<InputFilter>(LengthFilter(myLength))
        setInputType(myInputType)
        initView()
        verifyCodeKey = ""
    }

    private lateinit var layout: LinearLayout
    private lateinit var imageClean: ImageView
    private lateinit var imagePassword: ImageView
    private lateinit var errorHint: TextView
    lateinit var editText: EditText
        private set
    private var verificationButton: Button? = null
    private var codeView: VerifyCode? = null
    private var verifyCodeKey: String? = null

    /**
     * 有些提交信息需要验证码功能才有这个变量，点击获取验证码之后回调
     */
    private var mListener: (() -> Unit)? = null

    /**
     * 输入框内文字变化回调
     */
    private var mTextChanged: ((s: String) -> Unit)? = null

    /**
     * The clear icon is hidden on every call, including when enabling; it shows again only after
     * the text changes.
     */
    fun setMyEnabled(enabled: Boolean) {
        editText.isEnabled = enabled
        imageClean.visibility = View.GONE
    }

    fun setCleanImage(imageId: Int) {
        imageClean.setImageResource(imageId)
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    /**
     * Replaces all input filters, so any earlier length limit is dropped.
     */
    fun setMaxLength(maxLength: Int) {
        editText.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
    }

    /**
     * Does nothing unless input type 3 created the button.
     */
    fun setButtonStyle() {
        verificationButton?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.colors_4336DD))
            setBackgroundResource(R.drawable.btn_verification_2)
        }
    }

    /**
     * True while the password is masked, matching the masked input type that type 1 sets.
     */
    private var passwordTag: Boolean = true

    /**
     * 输入框类别：1 密码，2 手机号，3 带获取验证码按钮，4 带图形验证码，其他为普通文本
     */
    fun setInputType(myInputType: Int) {
        // Types 2 and 3 both use the phone keypad. Types 3 and 4 append a new child to the row
        // each time they run, so calling this again adds a second button or code view.
        when (myInputType) {
            1 -> {
                imagePassword.visibility = VISIBLE
                editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            2 -> {
                editText.inputType = InputType.TYPE_CLASS_PHONE
            }
            3 -> {
                editText.inputType = InputType.TYPE_CLASS_PHONE
                verificationButton = Button(context)
                verificationButton?.apply {
                    text = "获取验证码"
                    setTextColor(Color.WHITE)
                    textSize = 12f
                    setBackgroundResource(R.drawable.btn_verification)
                    // The listener is read at click time, so codeListener may be called before or
                    // after this type is set.
                    setOnClickListener {
                        mListener?.invoke()
                    }
                    layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, dp2px(28f))
                    this@MyEditTextView.layout.addView(this)
                }
            }
            4 -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT
                codeView = VerifyCode(context)
                codeView?.apply {
                    val params = LayoutParams(dp2px(80f), dp2px(38f))
                    params.setMargins(0, 0, dp2px(6f), 0)
                    layoutParams = params
                    layout.addView(codeView)
                }
            }
            else -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    }


    private fun setVerifyCode() {
        (context as AppCompatActivity).lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                val request: Request = Request.Builder()
                    .url(HttpModule.baseVolunteerUrl + "/volunteers/api/v1/interface/system/getCaptcha")
                    .get()
                    .build()
                val call: Call = HttpManager.instance.okHttpClient.build().newCall(request)
                call.execute()
            }
            verifyCodeKey = response.headers["key"].toString()
            response.body?.byteStream()
        }
    }


    /**
     * 设置新数据
     */
    fun setText(text: String) {
        editText.setText(text)
    }

    /**
     * 获取输入框内数据
     */
    fun text(): String {
        return editText.text.toString()
    }

    /**
     * Whitespace-only input counts as blank, e.g. "   " returns false.
     */
    fun checkEditNotBlank(hint: String = "输入不能为空"): Boolean {
        return if (editText.text.isNullOrBlank()) {
            toast(hint)
            false
        } else {
            true
        }
    }

    fun checkPhone(hint: String = "手机号码不合规"): Boolean {
        // Accepts exactly 11 digits starting with 1 followed by 3, 4, 5, 7, 8 or 9, e.g.
        // "13812345678" passes and "12812345678" fails.
        return if (!editText.text.toString().matches(Regex("^1([345789])\\d{9}$"))) {
            toast(hint)
            false
        } else {
            true
        }
    }

    fun checkVerifyCode(hint: String = "验证码错误"): Boolean {
        // A blank field fails with checkEditNotBlank's own default hint, not this one.
        return if (checkEditNotBlank()) {
            val temp = codeView?.isEqualsIgnoreCase(text())
            when {
                // Null means no code view exists (type other than 4), so the check fails without a
                // toast.
                temp == null -> {
                    false
                }
                temp == true -> {
                    true
                }
                else -> {
                    // On a mismatch the code view is refreshed, so the user must enter the new
                    // code.
                    codeView?.refresh()
                    toast(hint)
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * 设置验证码按钮监听
     */
    fun codeListener(listener: () -> Unit) {
        this.mListener = listener
    }

    fun doAfterTextChanged(listener: (s: String) -> Unit) {
        this.mTextChanged = listener
    }

    private fun initView() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The steps run in order on each change: clear icon, text callback, then
                // validation, so the callback sees the text before the validator does.
                imageClean.visibility = if (s.toString().isNotEmpty()) VISIBLE else GONE
                mTextChanged?.invoke(s.toString())
                validatorField?.validate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        imageClean.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides this icon and runs validation
            // again.
            editText.setText("")
        }
        imagePassword.setOnClickListener {
            // Each tap flips between plain text and masked password and swaps the eye icon to
            // match.
            if (passwordTag) {
                passwordTag = false
                imagePassword.setBackgroundResource(R.mipmap.login_btn_eye_open)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                passwordTag = true
                imagePassword.setBackgroundResource(R.mipmap.login_btn_eye)
                editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text; an empty field is skipped.
            if (!editText.text.isNullOrBlank()) {
                editText.setSelection(editText.text.length)
            }
        }
    }

    /**
     * Null until setValidatorField is called; the watcher reads it on each edit, so it may be set
     * after construction.
     */
    private var validatorField: BaseValidatorField<TextView>? = null

    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }

    override fun editView(): TextView {
        return editText
    }

    override fun errorView(): View {
        return errorHint
    }

    override fun hindError() {
        // The visibility is written only when it differs from the target.
        if (errorHint.visibility != GONE) errorHint.visibility = GONE
    }

    override fun showError(error: String) {
        // The label is made visible before the error text is written, so a repeated call only
        // updates the text.
        if (errorHint.visibility != VISIBLE) errorHint.visibility = VISIBLE
        errorHint.text = error
    }
}
