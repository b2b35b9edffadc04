// Stands in for LitePal's org.litepal.LitePal (library not served here): the static CRUD calls the
// app makes. Conditions are given as (where clause, arguments...), arguments bound as parameters.
package org.litepal

import android.content.ContentValues
import android.content.Context
import org.litepal.crud.LitePalSupport

object LitePal {
    @JvmStatic
    fun initialize(context: Context) = LitePalDb.init(context)

    @JvmStatic
    fun where(vararg conditions: String) = FluentQuery(conditions)

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>, vararg ids: Long): MutableList<T> =
        if (ids.isEmpty()) LitePalDb.find(modelClass, null, emptyArray())
        else LitePalDb.find(modelClass, "id in (${ids.joinToString(",") { "?" }})", ids.map { it.toString() }.toTypedArray())

    @JvmStatic
    @JvmOverloads
    fun <T> findFirst(modelClass: Class<T>, isEager: Boolean = false): T? =
        LitePalDb.find(modelClass, null, emptyArray(), "id asc", "1", isEager).firstOrNull()

    @JvmStatic
    @JvmOverloads
    fun <T> findLast(modelClass: Class<T>, isEager: Boolean = false): T? =
        LitePalDb.find(modelClass, null, emptyArray(), "id desc", "1", isEager).firstOrNull()

    @JvmStatic
    fun count(modelClass: Class<*>): Int = LitePalDb.count(modelClass, null, emptyArray())

    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int =
        LitePalDb.db().let { it.delete(LitePalDb.table(it, modelClass), conditions.firstOrNull(), conditions.args()) }

    @JvmStatic
    fun updateAll(modelClass: Class<*>, values: ContentValues, vararg conditions: String): Int =
        LitePalDb.db().let { it.update(LitePalDb.table(it, modelClass), values, conditions.firstOrNull(), conditions.args()) }

    @JvmStatic
    fun <T : LitePalSupport> saveAll(collection: Collection<T>): Boolean {
        val db = LitePalDb.db()
        db.beginTransaction()
        return try {
            collection.forEach { LitePalDb.save(it) }
            db.setTransactionSuccessful()
            true
        } catch (e: Exception) {
            android.util.Log.e("LitePal", "saveAll failed", e)
            false
        } finally {
            db.endTransaction()
        }
    }

    internal fun Array<out String>.args(): Array<String> = drop(1).toTypedArray()
}

/** The query begun by LitePal.where(clause, args...). */
class FluentQuery internal constructor(private val conditions: Array<out String>) {
    /**
     * Unlike LitePal's FluentQuery, this query has no select, order, limit or offset steps. Only
     * the where clause and its arguments carry through to find and count.
     */
    private val where get() = conditions.firstOrNull()
    private val args get() = with(LitePal) { conditions.args() }

    @JvmOverloads
    fun <T> find(modelClass: Class<T>, isEager: Boolean = false): MutableList<T> =
        LitePalDb.find(modelClass, where, args, null, null, isEager)

    @JvmOverloads
    fun <T> findFirst(modelClass: Class<T>, isEager: Boolean = false): T? =
        LitePalDb.find(modelClass, where, args, "id asc", "1", isEager).firstOrNull()

    @JvmOverloads
    fun <T> findLast(modelClass: Class<T>, isEager: Boolean = false): T? =
        LitePalDb.find(modelClass, where, args, "id desc", "1", isEager).firstOrNull()

    fun count(modelClass: Class<*>): Int = LitePalDb.count(modelClass, where, args)
}
