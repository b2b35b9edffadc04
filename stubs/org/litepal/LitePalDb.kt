// Part of the LitePal stand-in (org.litepal, library not served here): the SQLite side. The
// database name, version and model classes come from assets/litepal.xml; each model's table is
// named after its class and has a column per stored field (found by reflection), "id" as the row
// id, and "<parent>_id" columns for models kept in a parent's list field.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import android.util.Xml
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import org.xmlpull.v1.XmlPullParser
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

internal object LitePalDb {
    lateinit var context: Context
    private var helper: SQLiteOpenHelper? = null
    private val ensured = HashSet<String>()

    /** A new application context opens its own database (its files), as a new process would. */
    @Synchronized
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        if (this::context.isInitialized && this.context === app) return
        this.context = app
        helper?.close()
        helper = null
        ensured.clear()
    }

    @Synchronized
    fun db(): SQLiteDatabase = (helper ?: openHelper().also { helper = it }).writableDatabase

    private fun openHelper(): SQLiteOpenHelper {
        var name = "litepal"
        var version = 1
        val models = ArrayList<String>()
        try {
            context.assets.open("litepal.xml").use { input ->
                val parser = Xml.newPullParser()
                parser.setInput(input, "UTF-8")
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    when (parser.name) {
                        "dbname" -> name = parser.getAttributeValue(null, "value")
                        "version" -> version = parser.getAttributeValue(null, "value").toInt()
                        "mapping" -> models.add(parser.getAttributeValue(null, "class"))
                    }
                }
            }
        } catch (e: Exception) {
            // A missing or unreadable litepal.xml leaves the database named litepal.db, at version
            // 1, with no mapped models, where LitePal itself throws instead of going on.
            Log.w("LitePal", "no usable assets/litepal.xml, using defaults: $e")
        }
        return object : SQLiteOpenHelper(context, if (name.endsWith(".db")) name else "$name.db", null, version) {
            override fun onCreate(db: SQLiteDatabase) {}
            /**
             * Empty, so a version change alters nothing; LitePal's own upgrade also drops tables
             * and columns that a model no longer has, while here tables only ever gain columns.
             */
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            override fun onOpen(db: SQLiteDatabase) {
                // Tables are made (or given new columns) for every mapped model that is on the class path.
                models.forEach { cls ->
                    try {
                        table(db, Class.forName(cls))
                    } catch (e: ClassNotFoundException) {
                        Log.w("LitePal", "model $cls not found")
                    }
                }
            }
        }
    }

    /** The table of [cls], created or widened on first use. */
    @Synchronized
    fun table(db: SQLiteDatabase, cls: Class<*>): String {
        val table = cls.simpleName
        // Any model class gets its table on first use, mapped in litepal.xml or not; LitePal
        // builds tables only for mapped classes.
        if (ensured.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"$table\" (id INTEGER PRIMARY KEY AUTOINCREMENT)")
            columns(cls).forEach { addColumn(db, table, it.name, sqlType(it.type)!!) }
            associations(cls).forEach { (_, child) ->
                addColumn(db, table(db, child), fkColumn(cls), "INTEGER")
            }
        }
        return table
    }

    private fun addColumn(db: SQLiteDatabase, table: String, column: String, type: String) {
        val exists = db.rawQuery("PRAGMA table_info(\"$table\")", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }
                .any { it.equals(column, ignoreCase = true) }
        }
        if (!exists) db.execSQL("ALTER TABLE \"$table\" ADD COLUMN \"$column\" $type")
    }

    private fun fkColumn(parent: Class<*>) = parent.simpleName.lowercase() + "_id"

    private fun fields(cls: Class<*>): List<Field> {
        val list = ArrayList<Field>()
        var c: Class<*>? = cls
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            c.declaredFields.filterTo(list) {
                !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic &&
                        it.getAnnotation(Column::class.java)?.ignore != true
            }
            c = c.superclass
        }
        list.forEach { it.isAccessible = true }
        return list
    }

    private fun idField(cls: Class<*>) = fields(cls).firstOrNull { it.name == "id" && sqlType(it.type) == "INTEGER" }

    /** Fields stored as columns (the "id" field is the row id instead). */
    private fun columns(cls: Class<*>) = fields(cls).filter { it.name != "id" && sqlType(it.type) != null }

    /** List fields of other models: (field, model class). */
    private fun associations(cls: Class<*>): List<Pair<Field, Class<*>>> = fields(cls).mapNotNull { f ->
        val arg = (f.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull() as? Class<*>
        // Only list fields of models count, each giving the child a "<parent>_id" column; a
        // single-model field gets no key, and lists on both sides get no join table, unlike
        // LitePal's one-to-one, many-to-one and many-to-many mappings.
        if (Collection::class.java.isAssignableFrom(f.type) && arg != null && LitePalSupport::class.java.isAssignableFrom(arg)) f to arg else null
    }

    /**
     * Field types not listed here, byte arrays among them, get no column and are neither saved nor
     * read, while LitePal stores byte arrays as BLOB.
     */
    private fun sqlType(t: Class<*>): String? = when (t) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Short::class.javaPrimitiveType, Short::class.javaObjectType, Byte::class.javaPrimitiveType, Byte::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, java.util.Date::class.java -> "INTEGER"
        Float::class.javaPrimitiveType, Float::class.javaObjectType, Double::class.javaPrimitiveType, Double::class.javaObjectType -> "REAL"
        String::class.java, Char::class.javaPrimitiveType, Char::class.javaObjectType -> "TEXT"
        else -> null
    }

    fun save(model: LitePalSupport) {
        val db = db()
        val cls = model.javaClass
        val table = table(db, cls)
        val values = ContentValues()
        columns(cls).forEach { f ->
            val k = "\"${f.name}\"" // quoted: fields may be named like SQL words (e.g. "select")
            when (val v = f.get(model)) {
                null -> values.putNull(k)
                is Boolean -> values.put(k, if (v) 1 else 0)
                is Number -> if (v is Float || v is Double) values.put(k, v.toDouble()) else values.put(k, v.toLong())
                is java.util.Date -> values.put(k, v.time)
                else -> values.put(k, v.toString())
            }
        }
        model.foreignKeys?.forEach { (k, v) -> values.put(k, v) }
        // A model that has an id but no row left is inserted again with a new id; LitePal only
        // updates a model once it has an id.
        val updated = model.baseObjId > 0 &&
                db.update(table, values, "id = ?", arrayOf(model.baseObjId.toString())) > 0
        if (!updated) model.baseObjId = db.insertOrThrow(table, null, values)
        setId(model, model.baseObjId)
        // Models in this one's list fields point back at it: saved ones at once, the others when they are saved.
        associations(cls).forEach { (f, child) ->
            (f.get(model) as? Collection<*>)?.filterIsInstance<LitePalSupport>()?.forEach { c ->
                (c.foreignKeys ?: HashMap<String, Long>().also { c.foreignKeys = it })[fkColumn(cls)] = model.baseObjId
                if (c.baseObjId > 0) db.update(table(db, child), ContentValues().apply { put(fkColumn(cls), model.baseObjId) },
                    "id = ?", arrayOf(c.baseObjId.toString()))
            }
        }
    }

    private fun setId(model: Any, id: Long) {
        idField(model.javaClass)?.let { f ->
            if (f.type == Int::class.javaPrimitiveType || f.type == Int::class.javaObjectType) f.set(model, id.toInt()) else f.set(model, id)
        }
    }

    fun count(cls: Class<*>, where: String?, args: Array<String>): Int {
        val db = db()
        val sql = "SELECT COUNT(*) FROM \"${table(db, cls)}\"" + (where?.let { " WHERE $it" } ?: "")
        return db.rawQuery(sql, args).use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    fun <T> find(cls: Class<T>, where: String?, args: Array<String>, order: String? = null, limit: String? = null,
                 eager: Boolean = false): MutableList<T> {
        val db = db()
        val list = ArrayList<T>()
        db.query("\"${table(db, cls)}\"", null, where, args, null, null, order, limit).use { c ->
            val cols = columns(cls)
            while (c.moveToNext()) {
                val model = newInstance(cls)
                cols.forEach { f ->
                    val i = c.getColumnIndex(f.name)
                    if (i >= 0 && !c.isNull(i)) f.set(model, read(c, i, f.type))
                }
                val id = c.getLong(c.getColumnIndexOrThrow("id"))
                (model as? LitePalSupport)?.baseObjId = id
                setId(model as Any, id)
                if (eager) associations(cls).forEach { (f, child) ->
                    f.set(model, find(child, "${fkColumn(cls)} = ?", arrayOf(id.toString())))
                }
                list.add(model)
            }
        }
        return list
    }

    private fun read(c: Cursor, i: Int, t: Class<*>): Any? = when (t) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> c.getInt(i)
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> c.getLong(i)
        Short::class.javaPrimitiveType, Short::class.javaObjectType -> c.getShort(i)
        Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> c.getInt(i).toByte()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> c.getInt(i) != 0
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> c.getFloat(i)
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> c.getDouble(i)
        Char::class.javaPrimitiveType, Char::class.javaObjectType -> c.getString(i).firstOrNull()
        java.util.Date::class.java -> java.util.Date(c.getLong(i))
        else -> c.getString(i)
    }

    /**
     * Models are often data classes without a no-argument constructor: the shortest constructor is
     * called with plain values (0, false, "", empty lists, null), and the fields are then set.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> newInstance(cls: Class<T>): T {
        for (ctor in cls.declaredConstructors.filter { !it.isSynthetic }.sortedBy { it.parameterCount }) {
            try {
                ctor.isAccessible = true
                return ctor.newInstance(*ctor.parameterTypes.map { plainValue(it) }.toTypedArray()) as T
            } catch (e: Exception) {
                // try the next constructor
            }
        }
        // No constructor accepts plain values: allocate without one (the fields are all set next).
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, cls) as T
    }

    private fun plainValue(t: Class<*>): Any? = when {
        t == Boolean::class.javaPrimitiveType -> false
        t == Char::class.javaPrimitiveType -> ' '
        t == Float::class.javaPrimitiveType -> 0f
        t == Double::class.javaPrimitiveType -> 0.0
        t == Long::class.javaPrimitiveType -> 0L
        t == Short::class.javaPrimitiveType -> 0.toShort()
        t == Byte::class.javaPrimitiveType -> 0.toByte()
        t.isPrimitive -> 0
        t == String::class.java || t == CharSequence::class.java -> ""
        t.isAssignableFrom(ArrayList::class.java) -> ArrayList<Any>()
        t.isAssignableFrom(HashMap::class.java) -> HashMap<Any, Any>()
        else -> null
    }
}
