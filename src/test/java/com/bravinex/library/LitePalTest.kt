package com.bravinex.library

import com.bravinex.library.ui.base.ChsApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The local cache the app keeps its dictionaries and session in (LitePal over SQLite). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChsApplication::class)
class LitePalTest {

    data class TestDict(val type: String, val label: String, val sort: Int,
                        @Column(ignore = true) val note: String = "") : LitePalSupport()

    @Test
    fun savesRowsAndFindsThemByWhereClause() {
        assertTrue(TestDict("gender", "男", 1, "kept out").save())
        LitePal.saveAll(listOf(TestDict("gender", "女", 2), TestDict("nation", "汉族", 1)))

        val genders = LitePal.where("type = ?", "gender").find(TestDict::class.java)
        assertEquals(listOf(TestDict("gender", "男", 1), TestDict("gender", "女", 2)), genders)
        assertEquals(TestDict("nation", "汉族", 1), LitePal.where("type = ? and sort = ?", "nation", "1").findFirst(TestDict::class.java))
        assertEquals(3, LitePal.count(TestDict::class.java))

        assertEquals(2, LitePal.deleteAll(TestDict::class.java, "type = ?", "gender"))
        assertEquals(listOf(TestDict("nation", "汉族", 1)), LitePal.findAll(TestDict::class.java))
    }
}
