/*
 * Presents two rows of number pickers (year, month, day, hour, minute), one for a start moment and
 * one for an end moment, both preset to the current time, and returns them as a single "start~end"
 * string. initCreate sets each picker's range, preset value and listener. Every picker change then
 * lands in onValueChange, which plays a sound and recomputes the day range for the row that
 * changed. On confirm, the two formatted times are compared through TimeUtils, and the listener
 * fires only when the end is not before the start.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import android.widget.NumberPicker
import android.widget.NumberPicker.OnValueChangeListener
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.SoundPlayer
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogRangeTimeBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * mListener may be null; confirm then still validates and dismisses, but reports nothing.
 */
class TimeSelectRangeDialog constructor(
    private val title: String = "选择时间范围",
    private val mListener: ((String) -> Unit)? = null
) : ChsDialogFragment<DialogRangeTimeBinding>(), OnValueChangeListener {


    //获取当前时间
    private val calendar: Calendar = Calendar.getInstance()

    //获取当前时间的 年份
    private var thisYearNow = calendar[Calendar.YEAR]

    //获取当前时间的 月份
    private var thisMonth = calendar[Calendar.MONTH] + 1

    //获取当前时间的 日
    private var thisDay = calendar[Calendar.DAY_OF_MONTH]

    //获取当前 时
    private var thisHour = calendar[Calendar.HOUR_OF_DAY]

    //获取当前 分
    private var thisMinute = calendar[Calendar.MINUTE]


    /**
     * Start and end rows get identical setup; each row's ranges are set before its values so the
     * preset falls inside the range.
     */
    override fun initCreate() {

        mBinding.title.text = title
        mBinding.yearPickerStart.apply {
            // If the current year is Y, the picker offers Y-20 through Y, so no future year can be
            // chosen.
            minValue = thisYearNow - 20
            maxValue = thisYearNow
        }
        mBinding.monthPickerStart.apply {
            minValue = 1
            maxValue = 12
        }

        mBinding.datePickerStart.apply {
            minValue = 1
            // The initial day range comes from the current month; onValueChange narrows or widens
            // it once year or month moves.
            maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        mBinding.hourPickerStart.apply {
            minValue = 0
            maxValue = 23
        }

        mBinding.minutePickerStart.apply {
            minValue = 0
            maxValue = 59
        }

        mBinding.yearPickerStart.value = thisYearNow
        // Wrapping is off, so scrolling past 12 or 59 stops instead of jumping back to the
        // minimum.
        mBinding.yearPickerStart.wrapSelectorWheel = false
        mBinding.monthPickerStart.value = thisMonth
        mBinding.monthPickerStart.wrapSelectorWheel = false
        mBinding.datePickerStart.value = thisDay
        mBinding.datePickerStart.wrapSelectorWheel = false
        mBinding.hourPickerStart.value = thisHour
        mBinding.hourPickerStart.wrapSelectorWheel = false
        mBinding.minutePickerStart.value = thisMinute
        mBinding.minutePickerStart.wrapSelectorWheel = false
        // All five start pickers share this dialog as their listener; onValueChange tells them
        // apart by view id.
        mBinding.yearPickerStart.setOnValueChangedListener(this)
        mBinding.monthPickerStart.setOnValueChangedListener(this)
        mBinding.datePickerStart.setOnValueChangedListener(this)
        mBinding.hourPickerStart.setOnValueChangedListener(this)
        mBinding.minutePickerStart.setOnValueChangedListener(this)


        mBinding.yearPickerEnd.apply {
            minValue = thisYearNow - 20
            maxValue = thisYearNow
        }
        mBinding.monthPickerEnd.apply {
            minValue = 1
            maxValue = 12
        }

        mBinding.datePickerEnd.apply {
            minValue = 1
            maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        mBinding.hourPickerEnd.apply {
            minValue = 0
            maxValue = 23
        }

        mBinding.minutePickerEnd.apply {
            minValue = 0
            maxValue = 59
        }

        mBinding.yearPickerEnd.value = thisYearNow
        mBinding.yearPickerEnd.wrapSelectorWheel = false
        mBinding.monthPickerEnd.value = thisMonth.toInt()
        mBinding.monthPickerEnd.wrapSelectorWheel = false
        mBinding.datePickerEnd.value = thisDay.toInt()
        mBinding.datePickerEnd.wrapSelectorWheel = false
        mBinding.hourPickerEnd.value = thisHour
        mBinding.hourPickerEnd.wrapSelectorWheel = false
        mBinding.minutePickerEnd.value = thisMinute.toInt()
        mBinding.minutePickerEnd.wrapSelectorWheel = false
        mBinding.yearPickerEnd.setOnValueChangedListener(this)
        mBinding.monthPickerEnd.setOnValueChangedListener(this)
        mBinding.datePickerEnd.setOnValueChangedListener(this)
        mBinding.hourPickerEnd.setOnValueChangedListener(this)
        mBinding.minutePickerEnd.setOnValueChangedListener(this)
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }

        // Both times use zero-padded fields with seconds fixed at 00, so month 3 and minute 7
        // appear as 03 and 07, in the shape yyyy-MM-dd HH:mm:00.
        mBinding.btnOk.setOnClickListener {
            val value1: String = String.format(
                Locale.CHINA,
                "%d-%02d-%02d %02d:%02d:00",
                mBinding.yearPickerStart.value,
                mBinding.monthPickerStart.value ,
                mBinding.datePickerStart.value,
                mBinding.hourPickerStart.value,
                mBinding.minutePickerStart.value
            )

            val value2: String = String.format(
                Locale.CHINA,
                "%d-%02d-%02d %02d:%02d:00",
                mBinding.yearPickerEnd.value,
                mBinding.monthPickerEnd.value ,
                mBinding.datePickerEnd.value,
                mBinding.hourPickerEnd.value,
                mBinding.minutePickerEnd.value
            )
            // Equal start and end pass, so a zero-length range is accepted; otherwise a toast is
            // shown and the dialog stays open.
            if (TimeUtils.timeToMillisecond(value2) >= TimeUtils.timeToMillisecond(value1)) {
                mListener?.let {
                    mListener.invoke("${value1}~${value2}")
                }
                dismiss()
            } else {
                toast("开始时间不能大于结束时间")
            }
        }
    }

    /**
     * Docks the dialog to the bottom of the screen after the base window setup.
     */
    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    /**
     * The old and new values (i, i1) are not used; the current values are reread from the pickers.
     */
    override fun onValueChange(numberPicker: NumberPicker, i: Int, i1: Int) {
        logCatE("numberPicker=" + numberPicker.id)
        SoundPlayer.instance.play(R.raw.y1652)

            // Any id outside the start row, meaning every end picker, falls to the else branch.
            // Day, hour and minute changes also rerun the recomputation, which leaves the range as
            // it was.
            if (numberPicker.id == mBinding.yearPickerStart.id ||
                numberPicker.id == mBinding.monthPickerStart.id ||
                numberPicker.id == mBinding.datePickerStart.id ||
                numberPicker.id == mBinding.hourPickerStart.id ||
                numberPicker.id == mBinding.minutePickerStart.id
            ) {
                // Year and month are joined without padding: year Y and month 2 give "Y-2", which
                // the "yyyy-MM" parser still reads as month 2.
                val time = String.format(
                    Locale.CHINA,
                    "%d-%d",
                    mBinding.yearPickerStart.value,
                    mBinding.monthPickerStart.value
                ) //Java中String.format("%d-%02d-%02d", 2013, 6, 9)输出2013-06-09

                val mSimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
                val mCalendar = Calendar.getInstance()
                val mDate: Date = mSimpleDateFormat.parse(time)!!
                mCalendar.time = mDate
                val num = mBinding.datePickerStart.value
                // The parsed date sits on day 1 of the chosen month, so getActualMaximum gives
                // that month's length, for example 29 for February in a leap year and 28
                // otherwise.
                val mMaxDate = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)// 得到所选月份有几天
                mBinding.datePickerStart.maxValue = mMaxDate
                // The chosen day is clamped, so day 31 becomes 30 when switching to a 30-day
                // month.
                mBinding.datePickerStart.value = if (num > mMaxDate) mMaxDate else num

            } else {
                // Mirrors the start branch for the end row.
                val time = String.format(
                    Locale.CHINA,
                    "%d-%d",
                    mBinding.yearPickerEnd.value,
                    mBinding.monthPickerEnd.value
                ) //Java中String.format("%d-%02d-%02d", 2013, 6, 9)输出2013-06-09
                val mSimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
                val mCalendar = Calendar.getInstance()
                val mDate = mSimpleDateFormat.parse(time)!!
                mCalendar.time = mDate
                val num = mBinding.datePickerEnd.value
                val mMaxDate = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)// 得到所选月份有几天
                mBinding.datePickerEnd.maxValue = mMaxDate
                mBinding.datePickerEnd.value = if (num > mMaxDate) mMaxDate else num
            }

    }
}
