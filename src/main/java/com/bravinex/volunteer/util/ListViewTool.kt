/*
 * Builds a form inside a ViewGroup from a list of ViewModuleItemBean rows. Each row inflates a
 * view binding chosen by its viewType, fills it from the bean, and wires clicks to picker dialogs
 * or to the bean's own callbacks. Input rows are also registered with a ValidatorFrom so the form
 * can be checked later. The bean's mCompleteListener, mSelectListener, mAfterTextChanged and
 * mValidationListener let the caller hook into each row with the row's binding and its list index.
 * Single-image rows pass their clicks through a companion helper that holds the last picked media
 * across clicks.
 */
package com.bravinex.volunteer.util

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.openBrowse
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemAgreementBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemContentBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemContentLongBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemEditBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemGridListBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemInfoContentBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemInfoImageListBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemInfoTitleBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemLineBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemRadioBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemRangeEditBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSwitchBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemTextBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemTipsBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemTopBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageListBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemVerificationBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.dialog.CardDictDialog
import com.bravinex.volunteer.ui.dialog.DictSelectMultipleDialog
import com.bravinex.volunteer.ui.dialog.RegionAllDialog
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.RegionNationwideDialog
import com.bravinex.volunteer.ui.dialog.SelectCardDictDialog
import com.bravinex.volunteer.ui.dialog.SelectDictDialog
import com.bravinex.volunteer.ui.dialog.TeamSelectMultipleTreeDialog
import com.bravinex.volunteer.ui.dialog.TimeSelectDialog
import com.bravinex.volunteer.ui.dialog.TimeSelectRangeDialog
import com.bravinex.volunteer.ui.dialog.VolunteerIdentificationDialog
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Ref

/**
 * Stateless form builder: it keeps no fields, so one instance can build any number of layouts, and
 * every dependency comes in through initView's parameters.
 */
class ListViewTool {
    /**
     * Gives each passed view the same enabled flag. Rows pass the title together with the
     * clickable or editable child, so a read-only row (editTag false) looks and acts disabled as a
     * whole. With no views passed it does nothing.
     */
    fun setViewEnabled(
        enabled: Boolean,
        vararg view: View
    ) {
        view.forEach {
            it.isEnabled = enabled
        }
    }

    /**
     * Rebuilds viewLayout from listView in list order, one child per bean. The index handed to
     * callbacks is the bean's position in listView, which also counts TOP, TIPS and line rows.
     * Each row's validatorForm.input call uses the bean's id as its key, or the title when id is
     * blank. So two rows with a blank id and the same title share a key.
     */
    fun initView(
        context: Context,
        viewLayout: ViewGroup,
        fragmentManager: FragmentManager,
        listView: List<ViewModuleItemBean>,
        validatorForm: ValidatorFrom
    ) {
        // Clears old children first, so calling initView again replaces the form instead of
        // appending a second copy under the first.
        viewLayout.removeAllViews()
        listView.forEachIndexed { index, viewModuleItemBean ->
            when (viewModuleItemBean.viewType) {//如果是顶部视图就直接加载顶部视图
                // Header row: only the title is shown. It is not validated and gets no callbacks.
                ViewType.TOP -> {
                    val binding = ViewModuleRecyclerItemTopBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    viewLayout.addView(binding.root)
                }
                // Hint row that shows only the title. Like TOP, it is not registered with the
                // validator.
                ViewType.TIPS -> {
                    val binding = ViewModuleRecyclerItemTipsBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    viewLayout.addView(binding.root)
                }
                // Read-only label and value pair. The value goes straight into the content text,
                // with no lookup through list or label.
                ViewType.INFO -> {//信息标题
                    val binding = ViewModuleRecyclerItemInfoTitleBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.content.text = viewModuleItemBean.value
                    viewLayout.addView(binding.root)
                }
                // Same title and value binding as INFO, but with the layout meant for longer
                // content.
                ViewType.INFO_LONG -> {//信息标题
                    val binding = ViewModuleRecyclerItemInfoContentBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.content.text = viewModuleItemBean.value
                    viewLayout.addView(binding.root)
                }
                // Single-line text input, validated with the bean's must flag, title, validator
                // and validatorType.
                ViewType.CONTENT -> {
                    val binding = ViewModuleRecyclerItemContentBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.must.isVisible = viewModuleItemBean.must
                    // editTag false disables both the title and the inner text view, so the value
                    // shows but cannot be edited.
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    // The bean's maxLength is passed here even when it is 0. RANGE and EDIT skip
                    // the call for 0.
                    binding.editView.setMaxLength(viewModuleItemBean.maxLength)
                    binding.title.text = viewModuleItemBean.title
                    // A blank editHint keeps whatever hint the layout already defines.
                    if (viewModuleItemBean.editHint.isNotBlank())
                        binding.editView.setHint(viewModuleItemBean.editHint)
                    binding.editView.setText(viewModuleItemBean.value)
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                        validator = viewModuleItemBean.validator
                        validatorType = viewModuleItemBean.validatorType
                    }

                    viewLayout.addView(binding.root)
                    // The completion callback runs after addView, so the caller gets a binding
                    // whose root is already attached. It can, for example, fill the field or
                    // change its state.
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Multi-line counterpart of CONTENT with the same validation settings. Unlike
                // CONTENT, it can be hidden through visibility.
                ViewType.CONTENT_LONG -> {
                    val binding = ViewModuleRecyclerItemContentLongBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.must.isVisible = viewModuleItemBean.must
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    if (viewModuleItemBean.editHint.isNotBlank())
                        binding.editView.setHint(viewModuleItemBean.editHint)
                    binding.editView.setMaxLength(viewModuleItemBean.maxLength)
                    binding.editView.setText(viewModuleItemBean.value)
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                        validator = viewModuleItemBean.validator
                        validatorType = viewModuleItemBean.validatorType
                    }

                    // visibility 1 hides the row but still adds it and keeps its validator
                    // registration. Any other value leaves it visible.
                    if (viewModuleItemBean.visibility == 1)
                        binding.root.isVisible = false
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)//调用完初始化以后的回调函数
                }
                // Address field: the shown text comes from label and the stored value from value.
                // Picking is left entirely to the caller.
                ViewType.ADDRESS -> {//地址选择
                    val binding = ViewModuleRecyclerItemSelectBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.editView.setHint(viewModuleItemBean.editHint)

                    binding.editView.setText(viewModuleItemBean.label)
                    binding.editView.setValue(viewModuleItemBean.value)
                    binding.editView.setRightImage(viewModuleItemBean.rightImage)
                    // With no mSelectListener set, tapping the field does nothing. The listener
                    // gets null as its third argument. This branch never calls mCompleteListener.
                    binding.editView.getTextView().setOnClickListener {
                        viewModuleItemBean.mSelectListener?.invoke(binding, index, null)
                    }
                    // Only must and title are set here, so the bean's validator and validatorType
                    // settings are not applied to this row.
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }
                    binding.must.isVisible = viewModuleItemBean.must
                    viewLayout.addView(binding.root)
                }
                // Picker row whose text is the raw value. A tap is handed to mSelectListener,
                // which is expected to fill the field.
                ViewType.VOLUNTEER_LIST -> {
                    val binding = ViewModuleRecyclerItemSelectBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    if (viewModuleItemBean.editHint.isNotBlank())
                        binding.editView.setHint(viewModuleItemBean.editHint)
                    binding.editView.setText(viewModuleItemBean.value)
                    binding.editView.getTextView().setOnClickListener {
                        viewModuleItemBean.mSelectListener?.invoke(
                            binding,
                            index,
                            null
                        )
                    }
                    // The row is registered with validatorForm only when must is true. An optional
                    // row of this type is not tracked by the validator at all.
                    if (viewModuleItemBean.must)
                        validatorForm.input(
                            binding.editView,
                            viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                        ) {
                            must = viewModuleItemBean.must
                            title = viewModuleItemBean.title
                        }
                    binding.must.isVisible = viewModuleItemBean.must
                    viewLayout.addView(binding.root)
                }
                // Range input. The field child comes from editView.editView(), not from
                // getTextView() as in the picker rows.
                ViewType.RANGE -> {//范围选择框
                    val binding = ViewModuleRecyclerItemRangeEditBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(viewModuleItemBean.editTag, binding.title, binding.editView.editView())
                    binding.must.isVisible = viewModuleItemBean.must
                    binding.title.text = viewModuleItemBean.title
                    binding.editView.setHint(viewModuleItemBean.editHint)
                    // Only NUMBER gets a number keyboard. Every other inputType, including PHONE
                    // and PASSWORD, falls into TYPE_NULL.
                    when (viewModuleItemBean.inputType) {
                        EditInputType.NUMBER -> {//只能输入数字
                            binding.editView.setInputType(InputType.TYPE_CLASS_NUMBER)
                        }

                        else -> {//如果编辑框类型错误或者不填默认输入框可编辑
                            binding.editView.setInputType(InputType.TYPE_NULL)
                        }
                    }
                    // maxLength 0 means no limit for this row, so setMaxLength is skipped and the
                    // view keeps its own default.
                    if (viewModuleItemBean.maxLength != 0) {
                        binding.editView.setMaxLength(viewModuleItemBean.maxLength)//最大长度
                    }
                    if (viewModuleItemBean.visibility == 1) {//是否能见
                        binding.root.isVisible = false
                    }
                    binding.editView.setText(viewModuleItemBean.value)
                    // The config block is empty, so must, title and validator are left at whatever
                    // defaults ValidatorFrom uses.
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                    }
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)//调用完初始化以后的回调函数
                }
                // General text input with an optional corner label, a text watcher, and validation
                // driven by the bean.
                ViewType.EDIT -> {//编辑框
                    val binding = ViewModuleRecyclerItemEditBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(viewModuleItemBean.editTag, binding.title, binding.editView.editView())
                    binding.must.isVisible = viewModuleItemBean.must
                    binding.title.text = viewModuleItemBean.title
                    binding.editView.setText(viewModuleItemBean.value)
                    binding.editView.setHint(viewModuleItemBean.editHint)
                    // textHint is the small corner label. A blank one hides it, a non-blank one
                    // shows it with that text.
                    if (viewModuleItemBean.textHint.isBlank()) {//说明是不需要显示这边的角标的
                        binding.editView.textHint().isVisible = false
                    } else {
                        binding.editView.textHint().isVisible = true
                        binding.editView.textHint().text = viewModuleItemBean.textHint
                    }
                    // Wraps the bean's watcher so that it also gets this row's binding along with
                    // the new text. No watcher is attached when mAfterTextChanged is null.
                    viewModuleItemBean.mAfterTextChanged?.let { afterTextChanged ->
                        binding.editView.setAfterTextChanged {
                            afterTextChanged.invoke(binding, it)
                        }
                    }
                    viewModuleItemBean.also {
                        // maxLength is applied before inputType on purpose. PHONE then overwrites
                        // it: with maxLength 20 and PHONE, the field ends up capped at 11.
                        if (it.maxLength != 0) {
                            binding.editView.setMaxLength(it.maxLength)//最大长度
                        }
                        when (it.inputType) {
                            EditInputType.NUMBER -> {//只能输入数字
                                binding.editView.setInputType(InputType.TYPE_CLASS_NUMBER)
                            }
                            EditInputType.PHONE -> {//输入手机号，最大长度11
                                binding.editView.setInputType(InputType.TYPE_CLASS_NUMBER)
                                binding.editView.setMaxLength(11)
                            }

                            EditInputType.PASSWORD -> {//只能输入密码
                                binding.editView.setInputType(InputType.TYPE_CLASS_TEXT)
                            }
                            else -> {//如果编辑框类型错误或者不填默认输入框可编辑
                                binding.editView.setInputType(InputType.TYPE_NULL)
                            }
                        }
                        // The row is registered only when the bean's validator flag is true. A
                        // false flag leaves even a must row out of form validation.
                        if (it.validator)
                            validatorForm.input(
                                binding.editView,
                                viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                            ) {
                                must = it.must
                                title = it.title
                                validator = it.validator
                                validatorType = it.validatorType
                                // Custom check: the text and the ValidatorFrom callback go to the
                                // bean's mValidationListener. If that listener is null, callBack
                                // is never invoked from here.
                                validationListener = { s, callBack ->
                                    it.mValidationListener?.invoke(s, callBack)
                                }
                            }
                    }
                    if (viewModuleItemBean.visibility == 1)
                        binding.root.isVisible = false
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Read-only grid of image URLs. Tapping a cell opens a preview starting at that
                // cell's position within imageList.
                ViewType.INFO_IMAGE_LIST -> {//信息图片列表
                    val binding = ViewModuleRecyclerItemInfoImageListBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.gridView.setOnItemClickListener { _, _, mPosition, _ ->
                        context.showPreview(
                            mPosition,
                            viewModuleItemBean.imageList
                        )
                    }
                    // Each cell is loaded with GlideUtilS into the item layout's image view, with
                    // R.drawable.portrait as the fallback picture. The !! throws if the item
                    // layout has no view with id image.
                    binding.gridView.adapter = BaseListAdapter(
                        context,
                        layoutId = R.layout.view_module_recycler_item_info_image_list_item,
                        viewModuleItemBean.imageList,
                        bindCallback = { viewHolder, imageUrl, _ ->
                            GlideUtilS.glideLoad(
                                context,
                                viewHolder.convertView.findViewById(R.id.image)!!,
                                imageUrl,
                                R.drawable.portrait
                            )
                        })
                    viewLayout.addView(binding.root)
                }
                // Multi-image upload grid, capped at imageMax pictures. The image layout is the
                // validated view, so a must row requires at least what that view reports as
                // filled.
                ViewType.UP_IMAGE_LIST -> {//图片列表
                    val binding = ViewModuleRecyclerItemUpImageListBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.must.isVisible = viewModuleItemBean.must
                    binding.imageLayout.setMaxCount(viewModuleItemBean.imageMax)
                    validatorForm.input(
                        binding.imageLayout,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)//调用完初始化以后的回调函数
                }
                // Single-image upload row with an optional download link under it. Clicks go
                // through UpImageClickListener to the companion handleClick.
                ViewType.UP_IMAGE -> {//单个选择图片
                    val binding = ViewModuleRecyclerItemUpImageBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )

                    // The image and its delete button are disabled along with the title, so a
                    // read-only row can neither replace nor remove its picture.
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.imageLayout.getImageView(),
                        binding.imageLayout.getDeleteView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.imageLayout.setHint(viewModuleItemBean.textHint)
                    binding.must.isVisible = viewModuleItemBean.must
                    // A per-row mutable holder for the picked media, shared with the click
                    // listener. It lets the next picker launch preselect the previous choice, and
                    // each row gets its own holder.
                    val mSelectImageList = Ref.ObjectRef<List<LocalMedia>>().apply { element = mutableListOf() }
                    binding.imageLayout.getImageView().setOnClickListener(
                        UpImageClickListener(viewModuleItemBean, context, mSelectImageList, fragmentManager, binding, index)
                    )

                    // The current value is set after the listener is attached, so the row opens
                    // showing the bean's existing picture reference.
                    binding.imageLayout.setValue(viewModuleItemBean.value)

                    // The download link shows only when downLoad is true and downLoadUrl is not
                    // blank. Otherwise the download layout stays as the layout defines it.
                    if (viewModuleItemBean.downLoad) {
                        if (viewModuleItemBean.downLoadUrl.isNotBlank()) {
                            binding.imageLayout.getDownLayout().isVisible = true
                            binding.imageLayout.getDownTitle().text =
                                viewModuleItemBean.downLoadTitle
                            binding.imageLayout.getDownTitle().setOnClickListener {
                                // Re-checks the URL at click time, so opening the browser is
                                // skipped if the bean's downLoadUrl was blanked after the row was
                                // built.
                                if (viewModuleItemBean.downLoadUrl.isNotBlank()) {
                                    context.openBrowse(viewModuleItemBean.downLoadUrl)
                                }
                            }
                        }
                    }
                    validatorForm.input(
                        binding.imageLayout,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }

                    if (viewModuleItemBean.visibility == 1) {
                        binding.root.isVisible = false
                    }
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)//调用完初始化以后的回调函数
                }
                // Toggle row. It has no editTag handling, so its enabled state comes only from the
                // layout.
                ViewType.SWITCH -> {
                    val binding = ViewModuleRecyclerItemSwitchBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    //是否必填
                    binding.must.isVisible = viewModuleItemBean.must
                    // mSelectListener gets the switch state after the toggle as its third
                    // argument, not the state before it.
                    binding.switchView.setCheckedListener {
                        viewModuleItemBean.mSelectListener?.invoke(binding, index, it)//需要回调的是切换之后的值
                    }
                    // If id is blank, the key is "id" plus the title rather than the bare title,
                    // e.g. title Married gives key idMarried.
                    validatorForm.input(
                        binding.switchView,
                        viewModuleItemBean.id.ifBlank { "id${viewModuleItemBean.title}" }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }

                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)//调用完初始化以后的回调函数
                }
                // Date/time picker row shared by TIME and TIME_RANGE. Both text and value start
                // out as the bean's raw value.
                ViewType.TIME, ViewType.TIME_RANGE -> {
                    val binding = ViewModuleRecyclerItemSelectBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    if (viewModuleItemBean.editHint.isNotBlank())
                        binding.editView.setHint(viewModuleItemBean.editHint)
                    binding.editView.setText(viewModuleItemBean.value)
                    binding.editView.setValue(viewModuleItemBean.value)
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.editView.getTextView().setOnClickListener {
                        // A non-null mSelectListener replaces the built-in dialogs completely. The
                        // caller must then open a picker and fill the field itself.
                        if (viewModuleItemBean.mSelectListener == null) {
                            if (viewModuleItemBean.viewType == ViewType.TIME)
                                // Single time: the dialog uses the bean's timeType, timeStatus and
                                // startTime, and the picked string becomes both the text and the
                                // value unchanged.
                                TimeSelectDialog(
                                    type = viewModuleItemBean.timeType,
                                    status = viewModuleItemBean.timeStatus,
                                    startTime = viewModuleItemBean.startTime
                                ) { time ->
                                    //非范围时间选择的
                                    binding.editView.setText(time)
                                    binding.editView.setValue(time)
                                }.also {
                                    it.showDialog(fragmentManager)
                                }
                            else
                                TimeSelectRangeDialog() { range ->//范围时间选择的
                                    val it = range.split("~")
                                    // The dialog returns "start~end". The text shows start and end joined
                                    // by "-"; the value keeps the "start~end" form readers split on "~".
                                    binding.editView.setText(
                                        "${it[0]}-${it[1]}"
                                    )

                                    // Example: a range "A B~C D" gives the text "A B-C D" and the
                                    // value "A~C", since stripDate2 keeps each side up to its
                                    // first space.
                                    binding.editView.setValue(
                                        it[0].stripDate2() + "~" +
                                                it[1].stripDate2()
                                    )
                                }.also {
                                    // Both dialogs are shown through fragmentManager from inside
                                    // the click handler, so a new dialog instance is created on
                                    // every tap.
                                    it.showDialog(fragmentManager)
                                }
                        } else {
                            viewModuleItemBean.mSelectListener?.invoke(binding, index, null)
                        }

                    }
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }
                    binding.must.isVisible = viewModuleItemBean.must
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Multi-choice dictionary row. value holds comma-joined codes, and the text holds
                // the matching labels.
                ViewType.SELECT_MULTIPLE -> {

                    val binding = ViewModuleRecyclerItemSelectBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    if (viewModuleItemBean.editHint.isNotBlank())
                        binding.editView.setHint(viewModuleItemBean.editHint)
                    binding.must.isVisible = viewModuleItemBean.must
                    // Labels follow the order of list, not of value. With list codes 1, 2, 3
                    // labelled A, B, C, a value of "3,1" shows "A,C". Codes are compared exactly,
                    // so "1, 3" with a space matches only 1.
                    if (viewModuleItemBean.value.isNotBlank()) {
                        val mTag = viewModuleItemBean.value.split(",").toList()
                        var labelText = ""
                        viewModuleItemBean.list.forEach {
                            if (mTag.contains(it.value)) {
                                labelText = if (labelText.isNotBlank())
                                    "$labelText,${it.label}"
                                else {
                                    it.label
                                }
                            }
                        }
                        binding.editView.setText(labelText)
                        binding.editView.setValue(viewModuleItemBean.value)
                    }

                    // The dialog is given the bean's value as it was when the row was built. A
                    // choice only changes the edit view, never the bean.
                    binding.editView.getTextView().setOnClickListener {
                        DictSelectMultipleDialog(
                            viewModuleItemBean.list,
                            viewModuleItemBean.value,
                        ) { selectList ->
                            val selectValue = selectList.joinToString(",") { it.value }
                            val selectLabel = selectList.joinToString(",") { it.label }
                            binding.editView.setText(selectLabel)
                            binding.editView.setValue(selectValue)
                        }.also {
                            it.showDialog(fragmentManager)
                        }
                    }
                    // A blank id becomes "id" plus the title here as well, the same as SWITCH and
                    // RADIO.
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { "id${viewModuleItemBean.title}" }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Team picker built as a tree dialog. teamTreeType, teamTreeTitle and
                // teamTreeSelectMaxCount shape the dialog, and the result is comma-joined ids and
                // names.
                ViewType.TEAM_SELECT_LIST -> {
                    val binding = ViewModuleRecyclerItemSelectBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    if (viewModuleItemBean.editHint.isNotBlank())
                        binding.editView.setHint(viewModuleItemBean.editHint)
                    binding.editView.setText(viewModuleItemBean.label)
                    binding.editView.setValue(viewModuleItemBean.value)
                    binding.editView.getTextView().setOnClickListener {
                        TeamSelectMultipleTreeDialog(
                            viewModuleItemBean.teamTreeType,
                            viewModuleItemBean.teamTreeTitle,
                            viewModuleItemBean.teamTreeSelectMaxCount
                        ) { teams ->
                            val teamIds = teams.joinToString(",") { it.teamId.toString() }
                            val teamNames = teams.joinToString(",") { it.name }
                            // Unlike the other pickers, this one writes the choice back into the
                            // bean's label and value, so rebuilding from the same list keeps the
                            // selection.
                            viewModuleItemBean.label = teamNames
                            viewModuleItemBean.value = teamIds
                            binding.editView.setText(teamNames)
                            binding.editView.setValue(teamIds)
                        }.also {
                            it.showDialog(fragmentManager)
                        }
                    }
                    // This branch makes no validatorForm.input call, so the must flag here only
                    // toggles the marker.
                    binding.must.isVisible = viewModuleItemBean.must
                    if (viewModuleItemBean.visibility == 1)
                        binding.root.isVisible = false
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Single-choice picker. What happens on a tap depends on the source: list first,
                // then list2, then regionTypeCode for a bank-style lookup.
                ViewType.SELECT -> {
                    val binding = ViewModuleRecyclerItemSelectBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    if (viewModuleItemBean.editHint.isNotBlank())
                        binding.editView.setHint(viewModuleItemBean.editHint)
                    // A blank value leaves both the text and the value untouched. With
                    // regionTypeCode set, the label is shown as given. Otherwise the text comes
                    // from the list entry whose value matches, using its label or else its name.
                    if (viewModuleItemBean.value.isNotBlank()) {
                        if (viewModuleItemBean.regionTypeCode.isNotBlank()) {
                            binding.editView.setText(viewModuleItemBean.label)
                        } else {
                            // If several entries share the value, the last one wins. If none
                            // matches, the text keeps its default while the value is still set
                            // below.
                            viewModuleItemBean.list.forEach {
                                if (it.value == viewModuleItemBean.value) {
                                    binding.editView.setText(it.label.ifBlank { it.name })
                                }
                            }
                        }
                        binding.editView.setValue(viewModuleItemBean.value)
                    }
                    binding.editView.getTextView().setOnClickListener {
                        // With list, list2 and regionTypeCode all empty, the tap opens nothing.
                        if (viewModuleItemBean.list.isNotEmpty()) {
                            // The value is set before the text. For list entries the name is
                            // preferred over the label, the opposite of the initial fill above,
                            // which prefers the label.
                            SelectDictDialog(
                                title = viewModuleItemBean.editHint,
                                list = viewModuleItemBean.list,
                                mListener = { dictBean, _ ->
                                    binding.editView.setValue(dictBean.value)//立马变
                                    binding.editView.setText(dictBean.name.ifBlank { dictBean.label })
                                    viewModuleItemBean.mSelectListener?.invoke(binding, index, null)//执行完把index也传过去
                                }
                            ).also {
                                it.showDialog(fragmentManager)
                            }
                        } else if (viewModuleItemBean.list2.isNotEmpty()) {
                            // list2 entries store their code as the value and their name as the
                            // text. Only this source passes the chosen entry to mSelectListener,
                            // and the others pass null.
                            SelectDictDialog(
                                title = viewModuleItemBean.editHint,
                                list2 = viewModuleItemBean.list2,
                            ) { dictBean, _ ->
                                binding.editView.setValue(dictBean.code)//立马变
                                binding.editView.setText(dictBean.name)
                                viewModuleItemBean.mSelectListener?.invoke(binding, index, dictBean)//执行完把index也传过去
                            }.also {
                                it.showDialog(fragmentManager)
                            }
                        } else if (viewModuleItemBean.regionTypeCode.isNotBlank()) {//这是获取银行列表
                            // Looked up by regionTypeCode and bankCode. The picked entry's value
                            // and label fill the field.
                            SelectCardDictDialog(
                                viewModuleItemBean.regionTypeCode,
                                bankCode = viewModuleItemBean.bankCode,
                                title = viewModuleItemBean.editHint,
                            ) { dictBean, _ ->
                                binding.editView.setValue(dictBean.value)//立马变
                                binding.editView.setText(dictBean.label)

                                viewModuleItemBean.mSelectListener?.invoke(binding, index, null)//执行完把index也传过去
                            }.also {
                                it.showDialog(fragmentManager)
                            }
                        }
                    }
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }
                    binding.must.isVisible = viewModuleItemBean.must
                    // mCompleteListener is called here before the row is attached and again after
                    // addView, so this type's callback runs twice per build.
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                    if (viewModuleItemBean.visibility == 1)
                        binding.root.isVisible = false
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Region picker whose dialog is chosen by regionType 0 to 4. Any other number
                // attaches no click handler, and the field only shows the initial label.
                ViewType.REGION -> {//地区选择，
                    val binding = ViewModuleRecyclerItemSelectBinding.inflate(
                        LayoutInflater.from(context),
                        viewLayout,
                        false
                    )
                    setViewEnabled(
                        viewModuleItemBean.editTag,
                        binding.title,
                        binding.editView.getTextView()
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.editView.setHint(viewModuleItemBean.editHint)
                    when (viewModuleItemBean.regionType) {
                        1 -> {
                            // The wheel picker is created and initialised once per row when the
                            // row is built. Its config and listener are set again on every tap
                            // before it is shown.
                            val mPicker = CityPickerView().apply {
                                init(context)
                            }
                            binding.editView.getTextView().setOnClickListener {
                                // Fixed title and province preset, 9 visible wheel items, and a
                                // province-plus-city wheel, so the district argument below is not
                                // part of the selection.
                                val mCityConfig =
                                    CityConfig.Builder()
                                        .title("选择籍贯")
                                        .province("广西壮族自治区")//设置省份
                                        .visibleItemsCount(9)
                                        .setCityWheelType(CityConfig.WheelType.PRO_CITY)//这是是设置显示类型这里是省市
                                        .build()
                                mPicker.setConfig(mCityConfig)
                                mPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
                                    override fun onSelected(
                                        province: ProvinceBean?,
                                        city: CityBean?,
                                        district: DistrictBean?
                                    ) {
                                        // Equal province and city ids mean a single-level area, so
                                        // only the province name is shown. Otherwise the text is
                                        // "province-city". The value is the city id, or empty when
                                        // city is null.
                                        val cityText =
                                            if (province?.id == city?.id)//说明是直辖市了//显示的时候就显示一个
                                                province?.name ?: ""
                                            else {
                                                "${province?.name}-${city?.name}"
                                            }

                                        binding.editView.setText(cityText)
                                        binding.editView.setValue(city?.id ?: "")
                                    }
                                })
                                mPicker.showCityPicker()
                            }
                        }
                        2 -> {//全国
                            binding.editView.getTextView().setOnClickListener {
                                // Nationwide picker: the result is destructured into an area text
                                // and its id, which are stored as the text and the value.
                                RegionNationwideDialog { (thirdArea, thirdId) ->
                                    binding.editView.setText(thirdArea)
                                    binding.editView.setValue(thirdId)
                                }.also {
                                    it.showDialog(fragmentManager)
                                }
                            }
                        }
                        3 -> {//银行列表
                            binding.editView.getTextView().setOnClickListener {
                                // The bank list is keyed by regionTypeCode and bankCode. The
                                // chosen label becomes the text and its value the stored value.
                                CardDictDialog(
                                    viewModuleItemBean.regionTypeCode,
                                    bankCode = viewModuleItemBean.bankCode,
                                ) {
                                    binding.editView.setText(it.label)
                                    binding.editView.setValue(it.value)
                                }.also {
                                    it.showDialog(fragmentManager)
                                }
                            }
                        }
                        4 -> {
                            binding.editView.getTextView().setOnClickListener {
                                // The current value is passed in so the dialog can start from the
                                // existing choice.
                                RegionAllDialog(binding.editView.getValue()) { it1 ->
                                    var txt = ""
                                    // The parent and region names are joined with "-", and blank
                                    // parts are skipped. Parent X and name Y give "X-Y". A blank
                                    // parent gives just "Y".
                                    listOf(it1.regionParentName, it1.regionName).forEach {
                                        if (it.isNotBlank()) txt =
                                            if (txt.isNotBlank()) "$txt-${it}" else it
                                    }
                                    binding.editView.setText(txt)

                                    // The picked region is the lowest level chosen, so its id is the value.
                                    binding.editView.setValue(it1.regionId.toString())
                                }.also {
                                    it.showDialog(fragmentManager)
                                }
                            }
                        }
                        0 -> {//常规的地区选择器
                            binding.editView.getTextView().setOnClickListener {
                                // Plain region dialog that also starts from the current value.
                                // Here the parent and region names are concatenated with no
                                // separator.
                                RegionDialog(
                                    binding.editView.getValue()
                                ) {
                                    binding.editView.setText(it.regionParentName + it.regionName)
                                    binding.editView.setValue(
                                        it.regionId.toString()
                                    )
                                }.also {
                                    it.showDialog(fragmentManager)
                                }
                            }
                        }
                    }
                    // The initial text and value are set after the click wiring, from the bean's
                    // label and value.
                    binding.editView.setText(
                        viewModuleItemBean.label
                    )
                    // A stored value of "0" counts as no selection and becomes empty, so must
                    // validation sees the field as unfilled.
                    binding.editView.setValue(
                        if (viewModuleItemBean.value != "0")
                            viewModuleItemBean.value//通过判断是否有值。有这个值就填写默认值
                        else {
                            ""
                        }
                    )

                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }
                    binding.must.isVisible = viewModuleItemBean.must
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Grid of dictionary options. editTag is also passed to the list view, so it
                // controls whether the options can be changed.
                ViewType.LIST -> {
                    val binding = ViewModuleRecyclerItemGridListBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(viewModuleItemBean.editTag, binding.title)
                    binding.title.text = viewModuleItemBean.title
                    binding.must.isVisible = viewModuleItemBean.must
                    // The list, edit flag and current value go in together, so the view can mark
                    // the chosen entries from value itself.
                    binding.dictListView.setData(
                        viewModuleItemBean.list,
                        viewModuleItemBean.editTag,
                        viewModuleItemBean.value
                    )
                    validatorForm.input(
                        binding.dictListView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }

                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Radio group fed from the bean's list. toMutableList hands the view its own copy,
                // so changes inside the view do not touch the bean's list.
                ViewType.RADIO -> {
                    val binding = ViewModuleRecyclerItemRadioBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(viewModuleItemBean.editTag, binding.title)
                    binding.title.text = viewModuleItemBean.title
                    binding.radioView.setData(
                        viewModuleItemBean.list.toMutableList(),
                        viewModuleItemBean.editTag,
                        viewModuleItemBean.value
                    )
                    // Each change is forwarded to mSelectListener with whatever the radio view
                    // passes as the checked item.
                    binding.radioView.setCheckedListener {
                        viewModuleItemBean.mSelectListener?.invoke(binding, index, it)//这是回调
                    }
                    validatorForm.input(
                        binding.radioView,
                        viewModuleItemBean.id.ifBlank { "id${viewModuleItemBean.title}" }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }

                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Plain text row that shows only the title, with editTag applied to it. It is not
                // validated.
                ViewType.TEXT -> {
                    val binding = ViewModuleRecyclerItemTextBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    setViewEnabled(viewModuleItemBean.editTag, binding.title)
                    binding.title.text = viewModuleItemBean.title
                    viewLayout.addView(binding.root)
                }
                // Agreement checkbox row. The title is wrapped in 《 》 and acts as a link to
                // downLoadUrl when that is not blank.
                ViewType.AGREEMENT -> {
                    val binding = ViewModuleRecyclerItemAgreementBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    binding.root.setTitle("《${viewModuleItemBean.title}》")
                    binding.root.setTitleListener {
                        if (viewModuleItemBean.downLoadUrl.isNotBlank()) {
                            context.openBrowse(viewModuleItemBean.downLoadUrl)
                        }
                    }
                    // The key is always "id" plus the title, whatever the bean's id. Only a
                    // message is set, so the bean's must flag has no effect on this row.
                    validatorForm.input(
                        binding.root,
                        "id${viewModuleItemBean.title}"
                    ) {
                        msg = "请同意政策协议"
                    }
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)
                }
                // Verification-code input with a send button, validated like the other text
                // fields.
                ViewType.VERIFICATION -> {//验证码
                    val binding = ViewModuleRecyclerItemVerificationBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), viewLayout,
                        false
                    )
                    binding.title.text = viewModuleItemBean.title
                    binding.editView.setHint(viewModuleItemBean.editHint)
                    binding.must.isVisible = viewModuleItemBean.must
                    binding.editView.setText(viewModuleItemBean.value)
                    // Pressing the code button calls mSelectListener with null. Without a
                    // listener, pressing it does nothing from here.
                    binding.editView.codeListener {
                        viewModuleItemBean.mSelectListener?.invoke(
                            binding,
                            index,
                            null
                        )
                    }
                    // Only verification_style 2 changes the button style. Any other value keeps
                    // the layout's default.
                    if (viewModuleItemBean.verification_style == 2)
                        binding.editView.setButtonStyle()
                    validatorForm.input(
                        binding.editView,
                        viewModuleItemBean.id.ifBlank { viewModuleItemBean.title }
                    ) {
                        must = viewModuleItemBean.must
                        title = viewModuleItemBean.title
                    }
                    viewLayout.addView(binding.root)
                    viewModuleItemBean.mCompleteListener?.invoke(binding, index)//调用完初始化以后的回调函数
                }
                else -> {
                    // Divider line used for any viewType not handled above.
                    val binding = ViewModuleRecyclerItemLineBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        viewLayout,
                        false
                    )
                    // Heights of 1 or less keep the layout's own height. Larger values are taken
                    // as dp, so a lineHeight of 10 becomes dp2px(10.0f) pixels.
                    if (viewModuleItemBean.lineHeight > 1) {
                        binding.line.layoutParams.height = dp2px(viewModuleItemBean.lineHeight * 1.0f)
                    }//这是插入的那个单独横线
                    // A non-zero lineColors is used as a drawable or color resource id for the
                    // line's background. 0 keeps the layout's background.
                    if (viewModuleItemBean.lineColors != 0)
                        binding.line.setBackgroundResource(viewModuleItemBean.lineColors)
                    if (viewModuleItemBean.visibility == 1)
                        binding.root.isVisible = false
                    viewLayout.addView(binding.root)
                }
            }
        }
    }

    /**
     * Static helpers: the date trimmer used by TIME_RANGE and the click handler for single-image
     * rows.
     */
    companion object {
        /** The date part of a "yyyy-MM-dd HH:mm:ss" time, e.g. "2024-05-01". */
        private fun String.stripDate2(): String = substringBefore(" ")

        /**
         * Click on a single-image row (UP_IMAGE), forwarded by UpImageClickListener.
         * selectImageList holds the last choice so reopening the picker for imageType 0 preselects it.
         */
        fun handleClick(
            viewModuleItemBean: ViewModuleItemBean,
            context: Context,
            selectImageList: Ref.ObjectRef<List<LocalMedia>>,
            fragmentManager: FragmentManager,
            binding: ViewModuleRecyclerItemUpImageBinding,
            index: Int,
            view: View
        ) {
            // imageType 0 opens the plain image picker, preselected with the holder's last choice.
            // UpImageSelectAction gets the holder, so it can store the new pick for the next
            // launch.
            if (viewModuleItemBean.imageType == 0)
                context.upLoadImage(
                    selectList = selectImageList.element,
                    mResult = UpImageSelectAction(selectImageList, viewModuleItemBean, binding, index)
                )
            else {
                // Any other imageType opens the identification dialog with that type.
                // UpImageAfterIdentificationAction gets the context, bean, binding and index to
                // continue from there.
                VolunteerIdentificationDialog(
                    viewModuleItemBean.imageType,
                    UpImageAfterIdentificationAction(context, viewModuleItemBean, binding, index)
                ).also {
                    it.showDialog(fragmentManager)
                }
            }
        }
    }
}
