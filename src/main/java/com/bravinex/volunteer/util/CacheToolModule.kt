/*
 * Reads cached dictionary and region rows from the LitePal database and clears them at most once
 * per calendar day. The clear step compares a stored "clearTime" string with today's "yyyy-MM-dd"
 * text. When they differ, it deletes every DictBean and RegionBean row and then stores today's
 * text. The lookup methods each run a single where-query with string arguments and return whatever
 * rows are present, so anything they return after a clear must have been written after it.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.TimeUtils
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.db.RegionBean
import kotlin.LazyThreadSafetyMode
import org.litepal.LitePal

class CacheToolModule {
    companion object {
        /**
         * Synchronized lazy init gives one shared instance, created on first access even when
         * several threads touch it at once.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CacheToolModule() }
    }

    /**
     * 每日清除一次数据字典和地区缓存
     */
    fun clear() {
        val clearTime =
            SharedPreferencesTool.instance.getValue("clearTime", "") as String
        // Any mismatch triggers the clear, not only a later day, so a stored value from a changed
        // clock also clears.
        if (clearTime != TimeUtils.formatTime("yyyy-MM-dd")) {
            LitePal.deleteAll(DictBean::class.java)
            LitePal.deleteAll(RegionBean::class.java)
            SharedPreferencesTool.instance.setValue(
                "clearTime", TimeUtils.formatTime("yyyy-MM-dd")
            )
        }
    }

    /**
     * 根据数据字典编号获取数据字典内容列表
     */
    fun getDictList(type: String): MutableList<DictBean> {
        return LitePal.where("type = ?", type).find(DictBean::class.java)
    }

    /**
     * 根据地区id 获取地区信息
     */
    fun getRegionInfo(regionId: Int): RegionBean? {
        // The id is turned into a string because the where arguments are strings, and findFirst
        // gives null when no row matches.
        return LitePal.where("regionId = ?", "$regionId").findFirst(RegionBean::class.java)
    }

    /**
     * 根据地区code 获取地区列表
     */
    fun getRegionByCodeList(regionCode: String): MutableList<RegionBean> {
        return LitePal.where("regionParentCode = ?", regionCode).find(RegionBean::class.java)
    }

    /**
     *获取银行卡 种类列表
     */
    fun getCardDictList(type: String, parent: String, bankCode: String): MutableList<DictBean> {
        // The bankCode argument is matched against the sort column.
        return LitePal.where("type = ? and parent = ? and sort = ?", type, parent, bankCode)
            .find(DictBean::class.java)
    }

    /**
     * 根据数据字典->地区数据字典
     */
    fun getRegionNationwideByCodeList(type: String, regionCode: String): MutableList<DictBean> {
        return LitePal.where("type = ? and parent = ?", type, regionCode)
            .find(DictBean::class.java)
    }
}
