/*
 * Downloads one URL into a local file by splitting it into byte ranges and fetching each with an
 * HTTP Range request on its own coroutine. startDownload first asks the server for the total size,
 * then either seeds one zero-count entry per segment or, given a saved map and an existing file,
 * resumes each segment after the bytes it already wrote. Each downloadRange call writes at its own
 * offset through a separate RandomAccessFile and adds its bytes to the shared per-segment map and
 * running total under one lock. stopDownload cancels the run and hands back that map, which a
 * later startDownload call takes for resuming.
 */
package com.bravinex.library.download

import com.bravinex.library.dslBuilder.DownloadListener
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.logCatI
import com.bravinex.library.util.toast
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class MultiThreadFileDownloader(
    val url: String,
    private val downloadPath: String,
    var numThreads: Int = 4,
    listener: (DownloadListener) -> Unit,
) {
    private lateinit var coroutineScope: CoroutineScope
    /**
     * Running total across all segments, reset per start and seeded from a saved map; it feeds the
     * progress percentage.
     */
    private var downloadedBytes = 0L
    /**
     * Set from pool threads when any segment fails and read after all of them finish, so only a
     * run without failures reports completion.
     */
    @Volatile
    private var rangeFailed = false
    private var isDownloading = false//判断当前是否正在下载
    private var totalSize: Long = 0
    private val downloaderSizeMap: MutableMap<Long, Long> = mutableMapOf()//分片下载失败、恢复下载时候，计算的起始位置
    private val client = OkHttpClient.Builder().build()
    private var listeners = DownloadListener().apply(listener)

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 4096
    }

    /**
     * Each start builds a new fixed pool of numThreads threads, and the Job parents every
     * coroutine so one cancel stops the whole run.
     */
    private fun createCoroutineScope(): CoroutineScope {
        val threadPoolExecutor = Executors.newFixedThreadPool(numThreads)
        return CoroutineScope(threadPoolExecutor.asCoroutineDispatcher() + Job())
    }

    fun startDownload(sizeMap: Map<Long, Long>? = null) {
        if (isDownloading) {
            toast("请勿重复下载")
            return
        }
        downloadedBytes = 0//表示当前已下载了多少字节
        rangeFailed = false
        // Resuming uses one segment per saved entry, so the segment count and block boundaries
        // follow the saved map rather than the constructor argument.
        if (sizeMap != null && sizeMap.isNotEmpty()) {
            numThreads = sizeMap.size
        }
        logCatI("当前下载线程数：$numThreads")
        coroutineScope = createCoroutineScope()
        isDownloading = true
        coroutineScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    totalSize = fetchFileSize(url)
                }
                downloaderSizeMap.clear()//prepare准备过程中清空记录
                val jobs = mutableListOf<Job>()
                val file = File(downloadPath)
                val startByteList = mutableListOf<Long>()
                // Integer division leaves the remainder to the last segment: 10 bytes over 3
                // threads gives blockSize 3 and segments 0-2, 3-5, 6-10.
                val blockSize = totalSize / numThreads

                if (file.exists()) {
                    if (sizeMap != null) {
                        if (sizeMap.isNotEmpty()) {
                            //取出来排好次序。按照파일片开始位置排序
                            //集合按照key排序
                            sizeMap.toSortedMap().forEach {
                                // A saved entry maps a segment's start to the bytes it wrote, so
                                // the resume point is their sum: 0 → 1000 restarts at 1000. The
                                // entry keeps the segment's start as key and the earlier count as
                                // value, so downloadRange adds to it.
                                val downloadedSize = it.key + it.value
                                startByteList.add(downloadedSize)
                                //添加已下载过的部分：
                                // key = it.key
                                // value = it.value
                                downloaderSizeMap[it.key] = it.value
                                downloadedBytes += it.value
                            }
                            logCatI("downloaderSizeMap=$downloaderSizeMap")
                            logCatI("startByteList=$startByteList")
                            logCatI("文件已存在！进程数量:$numThreads ,已下载：$downloadedBytes")
                        } else {
                            // An existing file with an empty saved map is discarded and recreated
                            // empty before a fresh run.
                            file.delete()
                            file.createNewFile()
                        }
                    } else {
                        file.createNewFile()
                    }
                } else {
                    file.createNewFile()
                }
                if (startByteList.isEmpty()) {
                    // Every segment keeps an entry from the start, so a resume sees all of them.
                    for (i in 0 until numThreads) downloaderSizeMap[i * blockSize] = 0L
                }
                // Sorting the keys matches the sorted order used to build startByteList, so index
                // i picks the same segment in both lists.
                val segmentKeys = downloaderSizeMap.keys.sorted()
                for (i in 0 until numThreads) {
                    // Passing the outer coroutine's context makes each segment a child of the
                    // run's Job, so joinAll waits for them and stopDownload's cancel reaches them.
                    jobs.add(launch(coroutineContext) {
                        val start = if (startByteList.isNotEmpty()) {
                            startByteList[i]
                        } else {
                            i * blockSize
                        }
                        // With 10000 bytes and 4 threads the ranges are 0-2499, 2500-4999,
                        // 5000-7499 and 7500-10000.
                        val end = if (i == numThreads - 1) totalSize else (i + 1) * blockSize - 1
                        // A resumed start is shifted past the written bytes, so the map key comes
                        // from the segment's original start instead.
                        val key = if (startByteList.isNotEmpty()) segmentKeys[i] else start
                        // A finished segment is skipped: start 0 with 2500 bytes written resumes
                        // at 2500, past its end 2499.
                        if (start <= end && start < totalSize) downloadRange(start, end, file, key)
                    })
                }

                jobs.joinAll()
                withContext(Dispatchers.Main) {
                    // Segment failures are caught inside downloadRange and never reach joinAll, so
                    // this flag is what withholds completion.
                    if (!rangeFailed) listeners.mComplete?.invoke(DownloadInfoBean("", "", ""))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    listeners.mError?.invoke(e)
                }
            } finally {
                isDownloading = false
            }
        }
    }

    /**
     * Fetches bytes start to end inclusive and writes them at the same file offset; key names the
     * map entry that accumulates this segment's count.
     */
    private suspend fun downloadRange(start: Long, end: Long, file: File, key: Long) {
        logCatI("当前下载块 bytes=$start-$end")
        var response: Response? = null
        var inputStream: InputStream? = null
        var randomAccessFile: RandomAccessFile? = null
        try {
            val request =
                Request.Builder().url(url).header("Range", "bytes=$start-$end").build()
            response = withContext(Dispatchers.IO) {
                client.newCall(request).execute()
            }
            // Only a partial-content reply is accepted, since a full-body reply would otherwise be
            // written at this segment's offset.
            if (response.code != 206) throw IllegalStateException("Unexpected response code ${response.code}")
            inputStream = response.body?.byteStream()
            inputStream?.let {
                randomAccessFile = RandomAccessFile(file, "rw")
                // Each segment opens its own handle and seeks to its start, so concurrent writers
                // never share a file pointer.
                randomAccessFile?.seek(start)
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead: Int
                while (it.read(buffer).also { read -> bytesRead = read } != -1) {
                    randomAccessFile?.write(buffer, 0, bytesRead)
                    // One lock covers both the total and the map, since several pool threads
                    // update them at once.
                    synchronized(downloaderSizeMap) {
                        downloadedBytes += bytesRead
                        // Keyed by the segment's start, accumulating bytes written, which is what
                        // stopDownload hands back for resuming.
                        if (downloaderSizeMap.containsKey(key)) {
                            downloaderSizeMap[key]?.apply {
                                downloaderSizeMap[key] = bytesRead + this
                            }
                        } else {
                            downloaderSizeMap[key] = bytesRead.toLong()
                        }
                    }
                    // Truncated to a whole number: 2500 of 10000 bytes gives 25.
                    val percentage = (downloadedBytes.toDouble() / totalSize * 100).toInt()
                    // Progress is posted once per read of up to 4096 bytes, and this dispatcher
                    // switch is also a point where a cancelled run stops.
                    withContext(Dispatchers.Main) {
                        listeners.mDownloadProgress?.invoke(percentage.toLong(), totalSize)
                    }
                }
            }
        } catch (e: Exception) {
            // Marks the whole run failed so completion is not reported, while the other segments
            // keep going.
            rangeFailed = true
            withContext(Dispatchers.Main) {
                listeners.mError?.invoke(e)
            }
        } finally {
            inputStream?.close()
            randomAccessFile?.close()
            response?.close()
        }
    }

    private suspend fun openConnection(url: String): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        return conn
    }

    /**
     * Must follow startDownload, since the scope is only assigned there; the callback receives the
     * URL and the map of segment starts to bytes written, which startDownload accepts to resume.
     */
    fun stopDownload(downloaderStopCall: (String, Map<Long, Long>) -> Unit) {
        coroutineScope.cancel()
        isDownloading = false
        logCatE("当前下载结束，已下载downloadedBytes=$downloadedBytes")
        downloaderStopCall(url, downloaderSizeMap)
    }

    /**
     * A one-byte request makes the server state the full length after the slash in Content-Range:
     * "bytes 0-0/12345" yields 12345. A missing header or non-numeric total throws, ending the run
     * through startDownload's catch.
     */
    private suspend fun fetchFileSize(url: String): Long {
        val request = Request.Builder()
            .url(url)
            .header("Range", "bytes=0-0")
            .build()

        val response = client.newCall(request).execute()
        val contentRange = response.header("Content-Range")
            ?: throw IllegalStateException("Content-Range header not found")
        val size = contentRange.substringAfterLast('/').toLong()
        response.close()
        return size
    }


}
