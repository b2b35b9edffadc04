// Stands in for LitePal's org.litepal.crud.LitePalSupport (library not served here): base class of
// the models stored in SQLite; save() inserts the row, or updates it once it has been saved.
package org.litepal.crud

import android.util.Log
import org.litepal.LitePalDb

open class LitePalSupport {
    /** Row id once saved or loaded (0 = not saved). Transient, so Gson leaves it out. */
    @Transient
    internal var baseObjId: Long = 0

    /** Foreign keys (column -> parent row id) set when a parent holding this model was saved. */
    @Transient
    internal var foreignKeys: HashMap<String, Long>? = null

    open fun save(): Boolean = try {
        LitePalDb.save(this)
        true
    } catch (e: Exception) {
        Log.e("LitePal", "save ${javaClass.simpleName} failed", e)
        false
    }
}
