// Stands in for LitePal's org.litepal.annotation.Column (library not served here): ignore = true
// keeps a field out of the model's table.
package org.litepal.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Column(val ignore: Boolean = false)
