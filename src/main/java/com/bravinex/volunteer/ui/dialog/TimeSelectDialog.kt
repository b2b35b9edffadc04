/*
 * Shows a bottom-anchored dialog of NumberPicker wheels for year, month, day and, depending on
 * type, hour and minute, then hands the chosen value to a callback as a formatted string. The
 * constructor chooses the bounds mode (status) and which wheels appear (type), and the start and
 * end strings override the default lower and upper bounds. initCreate parses those bounds into
 * fields, sets each wheel's initial range and value, and registers the dialog as every wheel's
 * change listener. On each wheel change, onValueChange recomputes the dependent ranges from those
 * same fields, so both methods must agree on what they mean.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.NumberPicker
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.SoundPlayer
import com.bravinex.library.util.TimeUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogTimeBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * status 0 gives a wide range around the start year, 1 and 2 allow only values from the start
 * onward, 3 only values up to the start, and 4 values between start and end; type 0 shows the date
 * only, 1 adds hour and minute, and any other value adds only the hour. Both times are expected as
 * "yyyy-MM-dd HH:mm:ss", and a blank string keeps the defaults.
 */
class TimeSelectDialog(
    private val title: String = "选择时间",
    private val type: Int = 0,
    private val status: Int = 0,
    private val startTime: String = "",
    private val endTime: String = "",
    private val mListener: ((String) -> Unit)? = null
) : ChsDialogFragment<DialogTimeBinding>(), NumberPicker.OnValueChangeListener {

    /**
     * Captured once when the dialog object is built, so "now" for the defaults is the construction
     * time, not the moment the dialog is shown.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Lower-bound fields hold the current time, or the parsed startTime after initCreate; month is
     * 1-based (Calendar.MONTH plus one), so January is 1.
     */
    private var thisYearNow = calendar[Calendar.YEAR]
    private var thisMonth = calendar[Calendar.MONTH] + 1
    private var thisDay = calendar[Calendar.DATE]
    private var thisHour = calendar[Calendar.HOUR_OF_DAY]
    private var thisMinute = calendar[Calendar.MINUTE]

    /**
     * Upper-bound fields are used only by status 4; without an endTime the upper limit is five
     * years after the current year, on December 31 at 23:59.
     */
    private var maxYearNow = calendar[Calendar.YEAR] + 5
    private var maxMonth = 12
    private var maxDay = 31
    private var maxHour = 23
    private var maxMinute = 59

    /**
     * Sets bounds before values, so each assigned value lands inside its wheel's final range, then
     * attaches the listeners last. This keeps the value assignments from triggering onValueChange.
     */
    override fun initCreate() {
        mBinding.title.text = title

        // Each field is re-read from the same pattern with a single-field output pattern ("M"
        // rather than "MM") and converted with toInt, so a string that does not yield digits
        // throws NumberFormatException here.
        if (startTime.isNotBlank()) {
            thisYearNow = TimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy").toInt()
            thisMonth = TimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss", "M").toInt()
            thisDay = TimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss", "d").toInt()
            thisHour = TimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss", "H").toInt()
            thisMinute = TimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss", "m").toInt()
        }

        // Only the status 4 branches read these values, so an endTime passed with another status
        // has no effect on the ranges.
        if (endTime.isNotBlank()) {
            maxYearNow = TimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy").toInt()
            maxMonth = TimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss", "M").toInt()
            maxDay = TimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss", "d").toInt()
            maxHour = TimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss", "H").toInt()
            maxMinute = TimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss", "m").toInt()
        }

        // Status values outside 0 to 4 set no ranges here and leave the wheels at their layout
        // defaults. The value assignments below still run.
        when (status) {
            0 -> {
                mBinding.yearPicker.minValue = thisYearNow - 100
                mBinding.yearPicker.maxValue = thisYearNow + 20
                mBinding.monthPicker.minValue = 1
                mBinding.monthPicker.maxValue = 12
                mBinding.datePicker.minValue = 1
                // The day limit comes from the instance calendar, so it follows the
                // construction-time month, not thisMonth from startTime.
                mBinding.datePicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                when (type) {
                    1 -> {
                        mBinding.hourPicker.minValue = 0
                        mBinding.hourPicker.maxValue = 23
                        mBinding.minutePicker.minValue = 0
                        mBinding.minutePicker.maxValue = 59
                    }

                    2 -> {
                        mBinding.hourPicker.minValue = 0
                        mBinding.hourPicker.maxValue = 23
                    }
                }
            }

            // Forward-only mode: each wheel starts at the start component, and onValueChange later
            // relaxes the lower bounds once an earlier wheel moves past the start date.
            1, 2 -> {
                mBinding.yearPicker.minValue = thisYearNow
                // The year wheel offers one extra year only when the start month is December. For
                // example, a start of 2024-12-10 allows 2024 and 2025, while 2024-11-10 allows
                // only 2024.
                mBinding.yearPicker.maxValue = if (thisMonth == 12) thisYearNow + 1 else thisYearNow
                mBinding.monthPicker.minValue = thisMonth
                mBinding.monthPicker.maxValue = 12
                mBinding.datePicker.minValue = thisDay
                mBinding.datePicker.maxValue = daysInMonth(thisYearNow, thisMonth)
                when (type) {
                    1 -> {
                        mBinding.hourPicker.minValue = thisHour
                        mBinding.hourPicker.maxValue = 23
                        mBinding.minutePicker.minValue = thisMinute
                        mBinding.minutePicker.maxValue = 59
                    }

                    2 -> {
                        mBinding.hourPicker.minValue = thisHour
                        mBinding.hourPicker.maxValue = 23
                    }
                }
            }

            // Backward-only mode mirrors status 1 and 2: the year spans the previous and current
            // year, and each later wheel is capped at the start component. onValueChange widens
            // these caps when an earlier wheel moves before the start date.
            3 -> {
                mBinding.yearPicker.minValue = thisYearNow - 1
                mBinding.yearPicker.maxValue = thisYearNow
                mBinding.monthPicker.minValue = 1
                mBinding.monthPicker.maxValue = thisMonth
                mBinding.datePicker.minValue = 1
                mBinding.datePicker.maxValue = thisDay
                when (type) {
                    1 -> {
                        mBinding.hourPicker.minValue = 0
                        mBinding.hourPicker.maxValue = thisHour
                        mBinding.minutePicker.minValue = 0
                        mBinding.minutePicker.maxValue = thisMinute
                    }

                    2 -> {
                        mBinding.hourPicker.minValue = 0
                        mBinding.hourPicker.maxValue = thisHour
                    }
                }
            }

            // Bounded mode: each lower bound is the start component, and an upper bound drops
            // below its natural maximum only when every earlier component of start and end is
            // equal.
            4 -> {
                mBinding.yearPicker.minValue = thisYearNow
                mBinding.yearPicker.maxValue = maxYearNow
                // With start 2024-03-05 and end 2024-06-20, months span 3 to 6. With end
                // 2025-06-20, months span 3 to 12, and onValueChange adjusts them when the year
                // changes.
                if (thisYearNow == maxYearNow) {
                    mBinding.monthPicker.minValue = thisMonth
                    mBinding.monthPicker.maxValue = maxMonth
                } else {
                    mBinding.monthPicker.minValue = thisMonth
                    mBinding.monthPicker.maxValue = 12
                }
                // The day cap is maxDay only when start and end share a year and month. Otherwise
                // it is the length of the start month, from daysInMonth.
                if (thisYearNow == maxYearNow && thisMonth == maxMonth) {
                    mBinding.datePicker.minValue = thisDay
                    mBinding.datePicker.maxValue = maxDay
                } else {
                    mBinding.datePicker.minValue = thisDay
                    mBinding.datePicker.maxValue = daysInMonth(thisYearNow, thisMonth)
                }
                when (type) {
                    1 -> {
                        if (thisYearNow == maxYearNow && thisMonth == maxMonth && thisDay == maxDay) {
                            mBinding.hourPicker.minValue = thisHour
                            mBinding.hourPicker.maxValue = maxHour
                        } else {
                            mBinding.hourPicker.minValue = thisHour
                            mBinding.hourPicker.maxValue = 23
                        }
                        if (thisYearNow == maxYearNow && thisMonth == maxMonth && thisDay == maxDay && thisHour == maxHour) {
                            mBinding.minutePicker.minValue = thisMinute
                            mBinding.minutePicker.maxValue = maxMinute
                        } else {
                            mBinding.minutePicker.minValue = thisMinute
                            mBinding.minutePicker.maxValue = 59
                        }
                    }

                    2 -> {
                        if (thisYearNow == maxYearNow && thisMonth == maxMonth && thisDay == maxDay) {
                            mBinding.hourPicker.minValue = thisHour
                            mBinding.hourPicker.maxValue = maxHour
                        } else {
                            mBinding.hourPicker.minValue = thisHour
                            mBinding.hourPicker.maxValue = 23
                        }
                    }
                }
            }
        }

        // Wrapping is turned off so scrolling stops at the range ends instead of cycling from the
        // maximum back to the minimum.
        mBinding.yearPicker.value = thisYearNow
        mBinding.yearPicker.wrapSelectorWheel = false
        mBinding.monthPicker.value = thisMonth
        mBinding.monthPicker.wrapSelectorWheel = false
        mBinding.datePicker.value = thisDay
        mBinding.datePicker.wrapSelectorWheel = false

        // type 0 hides both time wheels and the tag view, type 1 initializes both, and every other
        // type, including 2, hides the minute wheel and shows only the hour.
        when (type) {
            0 -> {
                mBinding.hourPicker.visibility = View.GONE
                mBinding.minutePicker.visibility = View.GONE
                mBinding.tag.visibility = View.GONE
            }

            1 -> {
                mBinding.hourPicker.value = thisHour
                mBinding.hourPicker.wrapSelectorWheel = false
                mBinding.minutePicker.value = thisMinute
                mBinding.minutePicker.wrapSelectorWheel = false
            }

            else -> {
                mBinding.minutePicker.visibility = View.GONE
                mBinding.tag.visibility = View.GONE
                mBinding.hourPicker.value = thisHour
                mBinding.hourPicker.wrapSelectorWheel = false
            }
        }

        // Each wheel shares this one listener, so any change re-runs the full bound recomputation
        // in onValueChange.
        mBinding.yearPicker.setOnValueChangedListener(this)
        mBinding.monthPicker.setOnValueChangedListener(this)
        mBinding.datePicker.setOnValueChangedListener(this)
        mBinding.hourPicker.setOnValueChangedListener(this)
        mBinding.minutePicker.setOnValueChangedListener(this)

        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
        // The result is read from the wheels at press time, so it reflects whatever ranges and
        // clamping onValueChange last applied.
        mBinding.btnOk.setOnClickListener {
            // Fields are zero-padded and seconds are fixed. For example, year 2024, month 3, day
            // 5, hour 9 and minute 7 give "2024-03-05 09:07:00" for type 1, "2024-03-05 09:00:00"
            // for type 2, and "2024-03-05" otherwise.
            val time: String = when (type) {
                1 -> String.format(
                    Locale.CHINA,
                    "%d-%02d-%02d %02d:%02d:00",
                    mBinding.yearPicker.value,
                    mBinding.monthPicker.value,
                    mBinding.datePicker.value,
                    mBinding.hourPicker.value,
                    mBinding.minutePicker.value
                )

                2 -> String.format(
                    Locale.CHINA,
                    "%d-%02d-%02d %02d:00:00",
                    mBinding.yearPicker.value,
                    mBinding.monthPicker.value,
                    mBinding.datePicker.value,
                    mBinding.hourPicker.value
                )

                else -> String.format(
                    Locale.CHINA,
                    "%d-%02d-%02d",
                    mBinding.yearPicker.value,
                    mBinding.monthPicker.value,
                    mBinding.datePicker.value
                )
            }
            // The callback runs before dismiss. With no listener, OK just closes the dialog.
            mListener?.invoke(time)
            dismiss()
        }
    }

    /**
     * Keeps the base window setup and then anchors the dialog to the bottom of the screen.
     */
    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based month. For example,
     * daysInMonth(2024, 2) sets February 1, 2024 and returns 29, and daysInMonth(2023, 2) returns
     * 28.
     */
    private fun daysInMonth(year: Int, month: Int): Int {
        val cal = Calendar.getInstance()
        // Clearing first removes the current time-of-day fields taken from getInstance, so only
        // the year, month and day set next define the date.
        cal.clear()
        cal.set(year, month - 1, 1)
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }


    /**
     * Rebuilds the dependent ranges from the current wheel values in order (month, day, hour,
     * minute), because each later check reads a value that an earlier range change may already
     * have clamped.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // A sound resource plays on every wheel change, including changes from scrolling across
        // several values.
        SoundPlayer.instance.play(R.raw.y1652)

        // Works out the selected month's length. For example, 2024 and 2 format to "2024-2", which
        // this lenient parser accepts, and February 2024 gives 29.
        val sdf = SimpleDateFormat("yyyy-MM", Locale.CHINA)
        val cal = Calendar.getInstance()
        cal.time = sdf.parse(
            String.format(
                Locale.CHINA,
                "%d-%d",
                mBinding.yearPicker.value,
                mBinding.monthPicker.value
            )
        ) as Date
        // The day is saved before any range changes, so it can be clamped afterwards. For example,
        // day 31 becomes 30 after switching to April.
        val oldDate = mBinding.datePicker.value
        val maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Only the status branches adjust ranges. The year wheel's range set in initCreate is
        // never changed here.
        when (status) {
            1, 2 -> {
                if (mBinding.yearPicker.value == thisYearNow) {
                    mBinding.monthPicker.minValue = thisMonth
                } else {
                    mBinding.monthPicker.minValue = 1
                }
                // The day minimum rises to the start day only while both the year and the month
                // sit on the start values. Otherwise any day from 1 can be chosen.
                if (mBinding.monthPicker.value == thisMonth && mBinding.yearPicker.value == thisYearNow) {
                    mBinding.datePicker.minValue = thisDay
                } else {
                    mBinding.datePicker.minValue = 1
                }
                mBinding.datePicker.maxValue = maxDate
                // The saved day is clamped to the new month length, so moving from January 31 to
                // February 2023 leaves day 28.
                mBinding.datePicker.value = oldDate.coerceAtMost(maxDate)
                if (mBinding.datePicker.value == thisDay && mBinding.monthPicker.value == thisMonth && mBinding.yearPicker.value == thisYearNow) {
                    mBinding.hourPicker.minValue = thisHour
                } else {
                    mBinding.hourPicker.minValue = 0
                }
                if (mBinding.hourPicker.value == thisHour && mBinding.datePicker.value == thisDay &&
                    mBinding.monthPicker.value == thisMonth && mBinding.yearPicker.value == thisYearNow
                ) {
                    mBinding.minutePicker.minValue = thisMinute
                } else {
                    mBinding.minutePicker.minValue = 0
                }
            }

            // Mirror of the forward case: caps fall back to 12, the month length, 23 and 59 as
            // soon as an earlier wheel is before the start date, and tighten again when all
            // earlier wheels return to it.
            3 -> {
                if (mBinding.yearPicker.value == thisYearNow) {
                    mBinding.monthPicker.maxValue = thisMonth
                } else {
                    mBinding.monthPicker.maxValue = 12
                }
                // On the start month the day is capped at the start day instead of the month
                // length. For example, start day 15 with saved day 20 becomes 15.
                if (mBinding.monthPicker.value == thisMonth && mBinding.yearPicker.value == thisYearNow) {
                    mBinding.datePicker.maxValue = thisDay
                    mBinding.datePicker.value = oldDate.coerceAtMost(thisDay)
                } else {
                    mBinding.datePicker.maxValue = maxDate
                    mBinding.datePicker.value = oldDate.coerceAtMost(maxDate)
                }
                if (mBinding.datePicker.value == thisDay && mBinding.monthPicker.value == thisMonth && mBinding.yearPicker.value == thisYearNow) {
                    mBinding.hourPicker.maxValue = thisHour
                } else {
                    mBinding.hourPicker.maxValue = 23
                }
                if (mBinding.hourPicker.value == thisHour && mBinding.datePicker.value == thisDay &&
                    mBinding.monthPicker.value == thisMonth && mBinding.yearPicker.value == thisYearNow
                ) {
                    mBinding.minutePicker.maxValue = thisMinute
                } else {
                    mBinding.minutePicker.maxValue = 59
                }
            }

            // Same-year ranges branch on the month only, because the year wheel then holds one
            // value. Other ranges branch first on whether the selected year is the start year, the
            // end year or one in between.
            4 -> {
                if (thisYearNow == maxYearNow) {
                    if (thisMonth == maxMonth) {
                        mBinding.datePicker.minValue = thisDay
                        mBinding.datePicker.maxValue = maxDay
                    } else {
                        if (mBinding.monthPicker.value == thisMonth) {
                            mBinding.datePicker.minValue = thisDay
                            mBinding.datePicker.maxValue = maxDate
                        } else if (mBinding.monthPicker.value == maxMonth) {
                            mBinding.datePicker.minValue = 1
                            mBinding.datePicker.maxValue = maxDay
                        } else {
                            mBinding.datePicker.minValue = 1
                            mBinding.datePicker.maxValue = maxDate
                        }
                    }
                    // When start and end fall on the same day, the hour range is fixed to start to
                    // end hour no matter which wheel moved.
                    if (thisDay == maxDay && thisMonth == maxMonth) {
                        mBinding.hourPicker.minValue = thisHour
                        mBinding.hourPicker.maxValue = maxHour
                    } else {
                        if (mBinding.datePicker.value == thisDay && mBinding.monthPicker.value == thisMonth) {
                            mBinding.hourPicker.minValue = thisHour
                            mBinding.hourPicker.maxValue = 23
                        } else if (mBinding.datePicker.value == maxDay && mBinding.monthPicker.value == maxMonth) {
                            mBinding.hourPicker.minValue = 0
                            mBinding.hourPicker.maxValue = maxHour
                        } else {
                            mBinding.hourPicker.minValue = 0
                            mBinding.hourPicker.maxValue = 23
                        }
                    }
                    // Minutes are fixed only when start and end share the hour, day and month.
                    // Otherwise the range is tightened just on the start hour or the end hour.
                    if (thisHour == maxHour && thisDay == maxDay && thisMonth == maxMonth) {
                        mBinding.minutePicker.minValue = thisMinute
                        mBinding.minutePicker.maxValue = maxMinute
                    } else {
                        if (mBinding.hourPicker.value == thisHour && mBinding.datePicker.value == thisDay && mBinding.monthPicker.value == thisMonth) {
                            mBinding.minutePicker.minValue = thisMinute
                            mBinding.minutePicker.maxValue = 59
                        } else if (mBinding.hourPicker.value == maxHour && mBinding.datePicker.value == maxDay && mBinding.monthPicker.value == maxMonth) {
                            mBinding.minutePicker.minValue = 0
                            mBinding.minutePicker.maxValue = maxMinute
                        } else {
                            mBinding.minutePicker.minValue = 0
                            mBinding.minutePicker.maxValue = 59
                        }
                    }
                } else {
                    // On the start year, months run from the start month to 12, and days, hours
                    // and minutes get lower bounds only when every earlier wheel matches the
                    // start.
                    if (mBinding.yearPicker.value == thisYearNow) {
                        mBinding.monthPicker.minValue = thisMonth
                        mBinding.monthPicker.maxValue = 12

                        if (mBinding.monthPicker.value == thisMonth) {
                            mBinding.datePicker.minValue = thisDay
                            mBinding.datePicker.maxValue = maxDate
                        } else {
                            mBinding.datePicker.minValue = 1
                            mBinding.datePicker.maxValue = maxDate
                        }
                        if (mBinding.datePicker.value == thisDay && mBinding.monthPicker.value == thisMonth) {
                            mBinding.hourPicker.minValue = thisHour
                            mBinding.hourPicker.maxValue = 23
                        } else {
                            mBinding.hourPicker.minValue = 0
                            mBinding.hourPicker.maxValue = 23
                        }
                        if (mBinding.hourPicker.value == thisHour && mBinding.datePicker.value == thisDay && mBinding.monthPicker.value == thisMonth) {
                            mBinding.minutePicker.minValue = thisMinute
                            mBinding.minutePicker.maxValue = 59
                        } else {
                            mBinding.minutePicker.minValue = 0
                            mBinding.minutePicker.maxValue = 59
                        }
                    } else if (mBinding.yearPicker.value == maxYearNow) {
                        mBinding.monthPicker.minValue = 1
                        mBinding.monthPicker.maxValue = maxMonth

                        if (mBinding.monthPicker.value == maxMonth) {
                            mBinding.datePicker.minValue = 1
                            mBinding.datePicker.maxValue = maxDay
                        } else {
                            mBinding.datePicker.minValue = 1
                            mBinding.datePicker.maxValue = maxDate
                        }
                        if (mBinding.datePicker.value == maxDay && mBinding.monthPicker.value == maxMonth) {
                            mBinding.hourPicker.minValue = 0
                            mBinding.hourPicker.maxValue = maxHour
                        } else {
                            mBinding.hourPicker.minValue = 0
                            mBinding.hourPicker.maxValue = 23
                        }
                        if (mBinding.hourPicker.value == maxHour && mBinding.datePicker.value == maxDay && mBinding.monthPicker.value == maxMonth) {
                            mBinding.minutePicker.minValue = 0
                            mBinding.minutePicker.maxValue = maxMinute
                        } else {
                            mBinding.minutePicker.minValue = 0
                            mBinding.minutePicker.maxValue = 59
                        }
                    } else {
                        // On a year strictly between start and end, every wheel spans its full
                        // natural range, with the day range following the selected month's length.
                        mBinding.monthPicker.minValue = 1
                        mBinding.monthPicker.maxValue = 12
                        mBinding.datePicker.minValue = 1
                        mBinding.datePicker.maxValue = maxDate
                        mBinding.hourPicker.minValue = 0
                        mBinding.hourPicker.maxValue = 23
                        mBinding.minutePicker.minValue = 0
                        mBinding.minutePicker.maxValue = 59
                    }
                }
            }

            else -> {
                // Status 0 only keeps the day within the selected month's length; the other wheels
                // keep the fixed ranges from initCreate.
                mBinding.datePicker.maxValue = maxDate
                mBinding.datePicker.value = oldDate.coerceAtMost(maxDate)
            }
        }


    }

}
