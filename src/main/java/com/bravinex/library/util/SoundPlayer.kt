/*
 * Wraps one shared SoundPool so callers load raw sounds by resource id and later play, pause,
 * resume or stop them by that same id. load records resource id to pool sound id in rawMap. play
 * records resource id to stream id in soundMap, which pause, resume and stop look up, so those do
 * nothing for an id never played. release clears the pool field, so the next access builds a fresh
 * pool.
 */
package com.bravinex.library.util

import android.content.Context
import android.media.SoundPool
import androidx.annotation.RawRes

import java.util.HashMap

/**
 * 请注意：在生命周期中执行对应方法，确保资源释放
 * SoundPlayer.instance.load(context, R.raw.xxx)
 * SoundPlayer.instance.play(R.raw.xxx)
 */
class SoundPlayer {

    companion object {
        private const val MAX_SOUNDS: Int = 3
        val instance: SoundPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SoundPlayer() }
    }

    private var pool: SoundPool? = null
    // Built on first use, and again after release, so a later screen can load and play.
    private val soundPool: SoundPool
        get() = pool ?: SoundPool.Builder().setMaxStreams(MAX_SOUNDS).build().also { pool = it }
    private val soundMap: HashMap<Int, Int> by lazy { HashMap<Int, Int>() }
    private val rawMap: HashMap<Int, Int> by lazy { HashMap<Int, Int>() }

    private var soundID = 0

    fun load(appContext: Context, @RawRes resId: Int) {
        soundID = soundPool.load(appContext, resId, 1)
        rawMap[resId] = soundID
    }

    fun play(@RawRes resId: Int, repeatTime: Int = 0) {
        // A zero id plays nothing, and an id that was never loaded falls back to the most recently
        // loaded sound.
        if (resId != 0) soundMap[resId] = soundPool.play(rawMap[resId] ?: soundID, 1F, 1F, 1, repeatTime, 1F)
    }

    fun pause(@RawRes resId: Int) {
        soundMap[resId]?.let { soundPool.pause(it) }
    }

    fun resume(@RawRes resId: Int) {
        soundMap[resId]?.let { soundPool.resume(it) }
    }

    fun stop(@RawRes resId: Int) {
        soundMap[resId]?.let { soundPool.stop(it) }
    }

    fun release() {
        logCatD("SoundPlayer Cleaning resources..")
        soundPool.autoPause()
        soundPool.release()
        pool = null
    }
}
