/*
 * Lets the user pick images up to a limit, shows them as thumbnails next to an add button, and
 * keeps their paths in the value text as one comma-joined string. Picks come back through
 * upLoadImage, while setValue loads existing paths from such a string. Both rebuild the thumbnail
 * row and imageList from scratch. Every change to the value text re-runs the attached validator,
 * and showError and hindError toggle the error hint.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ValidatorImageListLayoutBinding
import com.bravinex.volunteer.ui.view.UploadImageView
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField
import com.bravinex.volunteer.util.upLoadImage
import com.luck.picture.lib.entity.LocalMedia

class ValidatorImageListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ValidatorInterface {

    internal val binding =
        ValidatorImageListLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Paths in the order they were added. getListToString turns this into the value text, and
     * after a pick its indexes line up with selectImageList.
     */
    internal val imageList: MutableList<String> = mutableListOf()


    /**
     * Upper bound on images: uploadImage won't open the picker once imageList holds this many, and
     * it passes the bound on to upLoadImage.
     */
    private var maxCount = 4

    /**
     * Media returned by the last pick, passed back to upLoadImage on the next pick.
     */
    internal var selectImageList = mutableListOf<LocalMedia>()

    /**
     * Stays null until setValidatorField is called, and the text watcher skips validation while it
     * is null.
     */
    private var validatorField: BaseValidatorField<TextView>? = null

    init {

        // The error hint starts hidden until showError makes it visible.
        binding.errorHint.visibility = View.GONE

        initView()
    }

    fun setMaxCount(max: Int) {
        maxCount = max
    }

    private fun initView() {


        binding.value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            // Every change of the value text re-runs validation, including the changes made while
            // thumbnails are rebuilt.
            override fun afterTextChanged(editable: Editable) {
                validatorField?.validate()
            }
        })
        binding.addImage.setOnClickListener {

            uploadImage()
        }

    }


    /**
     * Adds the add-image button at child index 0, so it goes in front of every view already in the
     * row. Tapping it opens the picker, as binding.addImage does.
     */
    private fun addImage() {

        val itemView = ImageView(context)
        itemView.setImageResource(R.mipmap.icon_list_push)
        val params = FrameLayout.LayoutParams(
            dp2px(107f),
            dp2px(107f)
        )
        itemView.setOnClickListener {

            uploadImage()
        }

        itemView.layoutParams = params

        binding.imageLayout.addView(itemView, 0)

    }

    private fun uploadImage() {

        // With maxCount 4 and four paths already listed, the picker is not opened and a toast
        // states the limit.
        if (imageList.size >= maxCount) {
            toast("最多只能上传${maxCount}张图片")
            return
        }

        context.upLoadImage(1, maxCount, selectImageList) {
            this.selectImageList = it
            // The returned list is the whole selection, so old thumbnails and paths are dropped
            // before rebuilding.
            binding.imageLayout.removeAllViews()
            imageList.clear()
            it.forEach { localMedia ->
                val itemView = UploadImageView(context)
                val params = FrameLayout.LayoutParams(
                    dp2px(107f),
                    dp2px(107f)
                )
                // Removes the same index from imageList and selectImageList, which stay aligned
                // because both follow the order of the returned list. When a path appears twice,
                // lastIndexOf picks its last entry.
                itemView.setDeleteListener { url ->
                    val index = imageList.lastIndexOf(url)
                    imageList.removeAt(index)
                    selectImageList.removeAt(index)
                    binding.value.text = getListToString(imageList)
                }
                itemView.layoutParams = params

                // Each new thumbnail is inserted at index 0, so the row shows the picks in reverse
                // order.
                binding.imageLayout.addView(itemView, 0)

                imageList.add(localMedia.realPath)

                // Rewritten after every image, so the watcher validates once per image.
                binding.value.text = getListToString(imageList)

                itemView.loadImage(localMedia.realPath, 8f)

            }

            // Added last at index 0, so the add button ends up first in the row.
            addImage()
        }


    }

    /**
     * 设置已有图片
     * @param value String
     */
    fun setValue(value:String){

        // Set at once, then rewritten from imageList as each image below is added.
        binding.value.text = value

        binding.imageLayout.removeAllViews()
        imageList.clear()

        // Added before the images, which are each inserted at index 0, so here the add button ends
        // up last in the row.
        addImage()

        // A blank value leaves only the add button and the raw value text.
        if(!value.isBlank()){
            val split = value.split(",")
            for (s in split) {
                val itemView = UploadImageView(context)
                val params = FrameLayout.LayoutParams(
                    dp2px(107f),
                    dp2px(107f)
                )
                // Removes the last matching path and rewrites the value text from the paths that
                // remain.
                itemView.setDeleteListener { url ->
                    imageList.removeAt(imageList.lastIndexOf(url))
                    binding.value.text = getListToString(imageList)
                }
                itemView.layoutParams = params

                binding.imageLayout.addView(itemView, 0)

                imageList.add(s)

                binding.value.text = getListToString(imageList)
                itemView.loadImage(url = s,8f)
            }
        }


    }


    /**
     * Joins with commas but skips the separator while the result is still blank. For example, [a,
     * b] gives "a,b", and [" ", b] gives "b" because the blank first entry is overwritten.
     */
    fun getListToString(list: List<String>): String {
        var string = ""
        list.forEach {
            string = if (string.isBlank()) {
                it
            } else {
                "$string,$it"
            }
        }
        return string
    }


    fun getValue(): String {

        return binding.value.text.toString()
    }

    override fun editView(): TextView {
        return binding.value
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }

    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }

    /**
     * Visibility is only set when it would change.
     */
    override fun hindError() {
        if(binding.errorHint.visibility != View.GONE){
            binding.errorHint.visibility = View.GONE
        }
    }
    override fun showError(error: String) {
        if (binding.errorHint.visibility != View.VISIBLE) {
            binding.errorHint.visibility = View.VISIBLE
        }
        binding.errorHint.text = error

    }

}
