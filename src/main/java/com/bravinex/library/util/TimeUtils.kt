/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat, and
 * splits a millisecond timestamp into single calendar fields. Each call builds its own formatter
 * and Calendar, so calls share no state. Most formatters use Locale.CHINA, but formatTime(time,
 * formatFrom, formatTo) and getDefaultDateStartDate use the device default locale. The field
 * getters all route through getData, which reads one Calendar field per Time value in the default
 * time zone.
 */
package com.bravinex.library.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object TimeUtils {

    /**
     * Returns Calendar.AM (0) before noon and Calendar.PM (1) from noon onward, for the current
     * moment in the default time zone.
     */
    fun getTimeAmPm(): Int {
        val gregorianCalendar = GregorianCalendar()
        return gregorianCalendar.get(Calendar.AM_PM)
    }

    /**
     * @param time         需要转换的时间
     * @param fromPattern  输入时间格式
     * @param toPattern    转换器指定的时间格式
     */
    fun timeConversion(time: String, fromPattern: String = "yyyy-MM-dd HH:mm:ss",
                       toPattern: String): String {
        // Blank input returns an empty string instead of reaching the parser.
        if (time.isBlank()) return ""
        val inPutFormat = SimpleDateFormat(fromPattern, Locale.CHINA)
        val outPutFormat = SimpleDateFormat(toPattern, Locale.CHINA)
        // If parsing fails, the stack trace is printed and date stays 0, so the epoch instant is
        // formatted instead of an error being raised.
        var date = 0L
        try {
            date = inPutFormat.parse(time).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return outPutFormat.format(calendar.time)
    }

    /**
     * @param fromPattern yyyy-MM-dd HH-mm-ss.hh:mm:ss
     */
    fun formatTime(fromPattern: String): String {
        val dateFormat = SimpleDateFormat(fromPattern, Locale.CHINA)
        return dateFormat.format(Date())
    }

    fun formatDate(time: String, fromPattern: String): Date {
        // Throws ParseException when time does not match fromPattern; there is no fallback here,
        // unlike timeConversion.
        return SimpleDateFormat(fromPattern, Locale.CHINA).parse(time)
    }


    /**
     * @param date        Date类型的时间
     * @param fromPattern yyyy-MM-dd HH-mm-ss.hh:mm:ss
     */
    fun formatTime(date: Date, fromPattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        val dateFormat = SimpleDateFormat(fromPattern, Locale.CHINA)
        return dateFormat.format(date)
    }

    fun formatTime(time: String, formatFrom: String, formatTo: String): String {
        // No locale is passed, so text fields such as month or weekday names follow the device
        // default locale. A parse failure falls back to 0 as in timeConversion.
        val format1 = SimpleDateFormat(formatFrom)
        val format2 = SimpleDateFormat(formatTo)

        var time1 = 0L
        try {
            time1 = format1.parse(time).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time1
        return format2.format(calendar.time)
    }

    /**
     * @param time      8000
     */
    fun millisecondToTime(time: Long): String {
        // Works in whole seconds. For example, 3725000 ms gives 3725 s, which formats as 01:02:05.
        // 8000 ms gives 00:08, because the hour part is dropped when it is zero.
        val inTime = (time / 1000).toInt()
        val seconds = inTime % 60
        val minutes = inTime / 60 % 60
        val hours = inTime / 3600

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * @param inVal            时间字符串
     * @param fromPattern      字符串的时间格式
     */
    fun timeToMillisecond(inVal: String, fromPattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
        // Throws ParseException when inVal does not match fromPattern.
        return SimpleDateFormat(fromPattern, Locale.CHINA).parse(inVal).time
    }

    /**
     * 得到时间差值
     * @param time 时间字符串
     */
    fun getTimeDifference(time: String, fromPattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
        val stime = timeToMillisecond(time, fromPattern)
        val etime = Date().time
        // Positive when time lies in the past and negative when it lies in the future; a time one
        // minute ago gives about 60000.
        return etime - stime
    }

    /**
     * 根据指定天数和格式,获取当前时间偏移该天数后的时间,如 2010-12-12 12:12:00
     *
     * @param day 偏移的天数
     * @param fromPattern 输出的时间格式
     */
    fun getDefaultDateStartDate(day: Int, fromPattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        val form = SimpleDateFormat(fromPattern)
        val calendar = Calendar.getInstance()
        // Calendar is lenient by default, so an overflowing day rolls into the next month: January
        // 30 plus 3 becomes February 2 in a non-leap year. The current time of day is kept.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day)
        return form.format(calendar.time)
    }

    /**
     * 得到年
     * @param timeMillis 毫秒
     */
    fun year(timeMillis: Long): String {
        return getData(timeMillis, Time.YEAR)
    }

    /**
     * 得到月
     */
    fun month(timeMillis: Long): String{
        return getData(timeMillis,Time.MONTH)
    }

    /**
     * 得到日
     */
    fun day(timeMillis: Long): String{
        return getData(timeMillis,Time.DAY)
    }

    /**
     * 得到星期
     */
    fun week(timeMillis: Long): String{
        return getData(timeMillis,Time.WEEK)
    }

    /**
     * 得到小时
     */
    fun hour(timeMillis: Long): String{
        return getData(timeMillis,Time.HOUR)
    }

    /**
     * 得到分钟
     */
    fun minute(timeMillis: Long): String{
        return getData(timeMillis,Time.MINUTE)
    }

    /**
     * 得到秒
     */
    fun second(timeMillis: Long): String {
        return getData(timeMillis, Time.SECOND)
    }

    /**
     * 一年中的第几天
     */
    fun dayOfYear(timeMillis: Long): String{
        return getData(timeMillis,Time.DAY_YEAR)
    }

    /**
     * 一年中的第几周
     */
    fun weekOfYear(timeMillis: Long): String{
        return getData(timeMillis,Time.WEEK_YEAR)
    }

    private fun getData(timeMillis: Long, expr: Time): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeMillis)
        return when (expr) {
            Time.YEAR -> calendar.get(Calendar.YEAR).toString()
            // Calendar.MONTH is zero-based, so 1 is added and January yields "1".
            Time.MONTH -> (calendar.get(Calendar.MONTH) + 1).toString()
            Time.DAY -> calendar.get(Calendar.DAY_OF_MONTH).toString()
            // HOUR_OF_DAY gives the 24-hour value, 0 to 23.
            Time.HOUR -> calendar.get(Calendar.HOUR_OF_DAY).toString()
            Time.MINUTE -> calendar.get(Calendar.MINUTE).toString()
            Time.SECOND -> calendar.get(Calendar.SECOND).toString()
            Time.DAY_YEAR -> calendar.get(Calendar.DAY_OF_YEAR).toString()
            // Week numbering depends on the default locale's first day of week and minimal days in
            // the first week.
            Time.WEEK_YEAR -> calendar.get(Calendar.WEEK_OF_YEAR).toString()
            Time.WEEK -> {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is a filler entry
                // that is never selected.
                val strWeek = arrayOf("未知", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
                strWeek[calendar.get(Calendar.DAY_OF_WEEK)]
            }
        }
    }

    /**
     * Selects which Calendar field getData reads. The when expression there is exhaustive over
     * these constants, so adding one requires a new branch.
     */
    private enum class Time {
        YEAR,
        MONTH,
        DAY,
        HOUR,
        MINUTE,
        SECOND,
        WEEK,
        DAY_YEAR,
        WEEK_YEAR
    }
}
