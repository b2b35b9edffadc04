/*
 * Downloads a URL into a file through one shared OkHttp client and reports progress to a listener
 * built from a DSL block. downFile records the call in downCalls under its URL. That entry rejects
 * a second download of the same URL and lets cancel and cancelAll reach the call. The entry is
 * removed when the stream errors or completes. The OkHttp callback writes the body to disk and
 * pushes cumulative byte counts into an Observable, whose observer runs on the main thread and
 * forwards progress, error and completion to the listener.
 */
package com.bravinex.library.download

import com.bravinex.library.dslBuilder.DownloadListener
import com.bravinex.library.util.logCatI
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

class DownloadManager {
    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: DownloadManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadManager()
        }
    }

    private val connectTime = 40
    private val writeTime = 5

    /**
     * The connect timeout is in seconds, while the write and read timeouts both reuse writeTime in
     * minutes, so each is 5 minutes.
     */
    private var okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(connectTime.toLong(), TimeUnit.SECONDS)
        .writeTimeout(writeTime.toLong(), TimeUnit.MINUTES)
        .readTimeout(writeTime.toLong(), TimeUnit.MINUTES)
        .build()

    /**
     * 记录 url --> call 对应关系。用于取消下载
     */
    internal var downCalls = hashMapOf<String, Call>()

    /**
     * 取消下载
     */
    fun cancel(url: String) {
        // Locks the same map that downFile and the observer callbacks lock, because those run on
        // other threads.
        synchronized(downCalls) {
            // Cancelling an enqueued call ends it in onFailure, or in an IOException inside the
            // read loop, and both paths reach onError.
            downCalls[url]?.cancel()
            downCalls.remove(url)
        }
    }

    /**
     * 取消全部
     */
    fun cancelAll() {
        synchronized(downCalls) {
            downCalls.forEach {
                it.value.cancel()
            }
            downCalls.clear()
        }
    }


    /**
     * 下载文件
     *
     * deleteFile: 如果存在相同文件，是否删除
     */
    fun downFile(infoBean: DownloadInfoBean, downloadListener: (DownloadListener.() -> Unit)? = null) {
        // Set in onSubscribe and read by the later callbacks; it stays null when no listener block
        // is given.
        var listeners: DownloadListener? = null

        val request: Request = Request.Builder().url(infoBean.url).build()
        val call = okHttpClient.newCall(request)
        // 将该call加入集合记录
        val running = synchronized(downCalls) {
            // The check and the insert happen under one lock, so two concurrent calls for the same
            // URL cannot both start.
            downCalls.containsKey(infoBean.url).also { if (!it) downCalls[infoBean.url] = call }
        }
        // A duplicate request only logs, and its listener block is never built or invoked.
        if (running) {
            logCatI("正在下载中...")
        } else {
            //开始下载
            Observable.create<Long> { e ->
                    logCatI("url=" + infoBean.url)

                    var inputStream: InputStream? = null
                    var outputStream: FileOutputStream? = null

                    // enqueue returns at once and the callback runs on an OkHttp thread, so
                    // emissions come from there and observeOn moves them to the main thread.
                    call.enqueue(object : Callback {
                        override fun onFailure(call: Call, ioException: IOException) {
                            e.onError(ioException)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            if (response.isSuccessful) {
                                val file = File(infoBean.directory, infoBean.filename)
                                infoBean.filePath = file.absolutePath

                                logCatI("file=" + infoBean.filePath)

                                // With deleteFile false, the FileOutputStream below still
                                // truncates an existing file, so the flag only decides whether the
                                // file is deleted first.
                                if (infoBean.deleteFile && File(infoBean.filePath).isFile) {
                                    File(infoBean.filePath).delete()
                                }
                                try {
                                    inputStream = response.body?.byteStream()
                                    // contentLength is -1 when the server sends no length, and
                                    // that value is passed to the listener as total.
                                    infoBean.total = response.body!!.contentLength()

                                    if (inputStream != null) {
                                        outputStream = FileOutputStream(file)
                                        val buf = ByteArray(2048)
                                        var len = 0
                                        var progress = 0L

                                        // Progress is cumulative: a 5000-byte body read in chunks
                                        // of 2048, 2048 and 904 emits 2048, 4096 and 5000.
                                        while (inputStream!!.read(buf).also { len = it } != -1) {
                                            outputStream!!.write(buf, 0, len)

                                            progress += len.toLong()

                                            infoBean.progress = progress

                                            e.onNext(progress)
                                        }

                                        outputStream!!.flush()

                                        e.onComplete()
                                    } else {
                                        e.onError(Throwable("下载文件失败：inputStream为null"))
                                    }
                                } catch (exception: Exception) {
                                    e.onError(exception)
                                } finally {
                                    // These closes run after onComplete or onError has already
                                    // been emitted.
                                    inputStream?.close()
                                    outputStream?.close()
                                }
                            } else {
                                // A non-successful HTTP status ends the stream with the response's
                                // text form as the message.
                                e.onError(Throwable("访问失败：$response"))
                            }
                        }
                    })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    // Called on the thread that called downFile before the request is enqueued, so
                    // listeners is set before any progress arrives.
                    override fun onSubscribe(d: Disposable) {
                        logCatI("开始下载")

                        downloadListener?.let {
                            listeners = DownloadListener().also(it)
                        }
                    }

                    override fun onNext(t: Long) {
                        logCatI("onNext: $t , ${infoBean.total}")
                        // total was set on infoBean before the first emission, so it is current
                        // here.
                        listeners?.mDownloadProgress?.invoke(t, infoBean.total)
                    }

                    override fun onError(e: Throwable) {
                        logCatI("下载失败:" + e.message)
                        // Removing the entry lets the same URL be downloaded again.
                        synchronized(downCalls) { downCalls.remove(infoBean.url) }
                        listeners?.mError?.invoke(e)
                    }

                    override fun onComplete() {
                        logCatI("下载完成")
                        synchronized(downCalls) { downCalls.remove(infoBean.url) }
                        listeners?.mComplete?.invoke(infoBean)
                    }
                })
        }
    }
}
