/*
 * Name helpers. getFirstName takes the surname, checking a compound-surname list before falling
 * back to one character. convertToPinyinArray romanizes text through an ICU transliterator built
 * on first use. One instance is shared through getInstance.
 */
package com.bravinex.volunteer.util.pingyin

import android.icu.text.Transliterator
import android.os.Build

/**
 * 姓名拼音工具：拆出姓氏，汉字转大写拼音（用于银行卡申请的英文姓/名，预填后用户可修改）
 */
class PingYinUtils private constructor() {

    companion object {
        private val singleton: PingYinUtils by lazy { PingYinUtils() }

        @JvmStatic
        fun getInstance(): PingYinUtils = singleton

        /** 常见复姓 */
        private val COMPOUND_SURNAMES = listOf(
            "欧阳", "司马", "上官", "诸葛", "东方", "皇甫", "尉迟", "公孙", "慕容", "长孙", "宇文", "司徒",
            "令狐", "夏侯", "轩辕", "端木", "南宫", "独孤", "西门", "百里", "呼延", "澹台", "公羊", "钟离",
            "万俟", "闻人", "赫连", "申屠", "太叔", "濮阳", "淳于", "单于", "司空", "拓跋", "东郭", "第五"
        )
    }

    private val transliterator: Transliterator? by lazy {
        // ICU's Han-Latin is part of the platform from API 29; below that the text is returned as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Transliterator.getInstance("Han-Latin; Latin-ASCII") else null
    }

    /**
     * 姓氏：复姓取前两字，否则取第一个字；空名返回空串
     */
    fun getFirstName(name: String): String {
        val n = name.trim()
        if (n.isEmpty()) return ""
        // n.length > it.length stops a bare compound surname from matching, so "欧阳修" gives "欧阳"
        // while "欧阳" alone gives "欧".
        return COMPOUND_SURNAMES.firstOrNull { n.length > it.length && n.startsWith(it) } ?: n.substring(0, 1)
    }

    /**
     * 汉字转拼音：无声调、大写、音节相连，例如 "张三" -> "ZHANGSAN"；非汉字原样保留
     */
    fun convertToPinyinArray(text: String): String {
        val t = transliterator ?: return text
        // Latin-ASCII removes the tone marks left by Han-Latin, so "张三" becomes "zhāng sān", then
        // "zhang san", then "ZHANGSAN". Spaces already present in the text are removed too.
        return t.transliterate(text).replace(" ", "").uppercase()
    }
}
