/*
 * Turns key/value pairs into Intent extras and starts activities or outside apps with them. Every
 * internalStartActivity overload ends in the first one. It builds the intent, fills it through
 * fillIntentArguments, and handles the new-task flag, the transition and finishing. The outside
 * helpers build ACTION_VIEW, ACTION_DIAL or ACTION_SENDTO intents and hand them to startOutside.
 * It adds the same flag and logs, rather than throws, when no app can handle the intent.
 */
package com.bravinex.library.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Starts the app's activities with extras given as ("key" to value) pairs.
 */
object IntentTool {

    /**
     * Starts [activity] with [content] as extras. [isFinish] finishes the calling activity,
     * [isNewTask] starts it in a new task (always done when [context] is not an activity), and a
     * non-zero [enterAnim]/[exitAnim] sets the transition.
     */
    fun internalStartActivity(
        context: Context,
        activity: Class<out Activity>,
        content: Array<out Pair<String, Any?>> = emptyArray(),
        isFinish: Boolean = false,
        isNewTask: Boolean = false,
        enterAnim: Int = 0,
        exitAnim: Int = 0
    ) {
        val intent = Intent(context, activity)
        fillIntentArguments(intent, content)
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is forced there whatever isNewTask says.
        if (isNewTask || context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        if (context is Activity) {
            // The transition override has to follow startActivity immediately, and it is skipped
            // when both ids are 0.
            if (enterAnim != 0 || exitAnim != 0) context.overridePendingTransition(enterAnim, exitAnim)
            // The caller is finished only after the new activity has been started.
            if (isFinish) context.finish()
        }
    }

    /** The same, with [resFinish] finishing the caller (the form the JS bridge uses). */
    fun internalStartActivity(
        context: Context,
        activity: Class<out Activity>,
        content: Array<out Pair<String, Any?>> = emptyArray(),
        resFinish: Boolean
    ) = internalStartActivity(context, activity, content, isFinish = resFinish)

    /** The same, with a single extra. */
    fun internalStartActivity(context: Context, activity: Class<out Activity>, content: Pair<String, Any?>) =
        internalStartActivity(context, activity, arrayOf(content))

    /** Starts [T]; [finishLastOne] finishes the calling activity. */
    inline fun <reified T : Activity> internalStartActivity(
        context: Context,
        vararg content: Pair<String, Any?>,
        finishLastOne: Boolean = false
    ) = internalStartActivity(context, T::class.java, content, isFinish = finishLastOne)

    fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>): Intent {
        params.forEach { (key, value) ->
            when (value) {
                // The cast picks the Serializable overload, since a bare null matches several
                // putExtra signatures.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is Array<*> -> when {
                    // isArrayOf checks the array's runtime element type. String is tested before
                    // CharSequence so a String array keeps its own extra type, and any other
                    // object array is stored as Serializable, which every JVM array is.
                    value.isArrayOf<String>() -> intent.putExtra(key, value as Array<String>)
                    value.isArrayOf<CharSequence>() -> intent.putExtra(key, value as Array<CharSequence>)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Array<Parcelable>)
                    else -> intent.putExtra(key, value as Serializable)
                }
                is Serializable -> intent.putExtra(key, value)
                // A list or other collection that is not Serializable itself is copied into one.
                is Collection<*> -> intent.putExtra(key, ArrayList(value))
                else -> throw IllegalArgumentException("Intent extra $key has unsupported type ${value.javaClass.name}")
            }
        }
        // Pairs are applied in order, so an unsupported value throws after the earlier pairs are
        // already in the intent. A repeated key keeps the last value.
        return intent
    }

    fun fillIntentArguments(intent: Intent, param: Pair<String, Any?>): Intent = fillIntentArguments(intent, arrayOf(param))
}

/** From inside an activity (or other context): starts [T]; [isFinish] finishes the caller. */
inline fun <reified T : Activity> Context.internalStartActivity(isFinish: Boolean = false, vararg content: Pair<String, Any?>) =
    IntentTool.internalStartActivity(this, T::class.java, content, isFinish = isFinish)

/** Puts the pairs into this intent as extras. */
fun Intent.fillIntentArguments(vararg params: Pair<String, Any?>): Intent = IntentTool.fillIntentArguments(this, params)

/** Opens [url] in a browser; [chooser] lets the user pick the app. */
@JvmName("openBrowseOf")
fun Context.openBrowse(url: String, chooser: Boolean = false) = openBrowse(this, url, chooser)

/**
 * The Context extension above carries its own JVM name because it would otherwise compile to this
 * function's exact static signature (Context, String, boolean).
 */
fun openBrowse(context: Context, url: String, chooser: Boolean = false) {
    // CATEGORY_BROWSABLE limits the match to activities that accept links. With chooser, the user
    // picks an app even if a default is set.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
    startOutside(context, if (chooser) Intent.createChooser(intent, null) else intent)
}

/** Opens the dialler with [phone] ("tel:" is added when missing). */
@JvmName("openCallButtonOf")
fun Context.openCallButton(phone: String) = openCallButton(this, phone)

fun openCallButton(context: Context, phone: String) {
    // ACTION_DIAL only fills in the dialler, so no call permission is needed; "123" becomes
    // tel:123, while "tel:123" is kept as it is.
    startOutside(context, Intent(Intent.ACTION_DIAL, Uri.parse(if (phone.startsWith("tel:")) phone else "tel:$phone")))
}

/** Opens a mail app writing to [address]. */
fun Context.openEmail(address: String) {
    // Same prefix rule as the dialler, with "mailto:" instead of "tel:".
    startOutside(this, Intent(Intent.ACTION_SENDTO, Uri.parse(if (address.startsWith("mailto:")) address else "mailto:$address")))
}

/** Opens an app link such as a map navigation URL. */
fun openIntentUrl(context: Context, url: String) {
    startOutside(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * An outside app may be missing, so only ActivityNotFoundException is caught and logged with the
 * intent's data; other exceptions still propagate.
 */
private fun startOutside(context: Context, intent: Intent) {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        logCatE("no app for ${intent.data}: $e")
    }
}
