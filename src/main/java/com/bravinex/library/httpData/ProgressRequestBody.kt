package com.bravinex.library.httpData

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

//定义一个内容进行了改变的 RequestBody
class ProgressRequestBody(
    private val requestBody: RequestBody,
    internal val progressListener: ((loading: Long, total: Long) -> Unit)? = null
) : RequestBody() {
    private var bufferedSink: BufferedSink? = null
    //重写调用实际的响应体的 contentType
    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }
    //重写调用实际的响应体的 contentLength
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }
    //重写进行写入
    override fun writeTo(sink: BufferedSink) {
        // Each writeTo wraps the sink it is given, so a second write (a retry, or an interceptor
        // that reads the body first) reaches its own sink and counts from zero.
        this.bufferedSink = sink(sink).buffer()
        requestBody.writeTo(bufferedSink!!)
        // Buffered bytes only reach the real sink on flush.
        bufferedSink?.flush()//必须调用flush，否则可能最后一部分数据不会被写入
    }

    private fun sink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            // 当前写入字节数
            var writtenBytesCount = 0L
            // 总字节长度，避免多次调用contentLength()方法
            var totalBytesCount = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                // Bytes are counted after super.write returns, so a failed write is not counted.
                super.write(source, byteCount)
                // 增加当前写入的字节数
                writtenBytesCount += byteCount
                // 获得contentLength的值，后续不再调用
                if (totalBytesCount == 0L){
                    // contentLength is fetched once, on the first write. An unknown length stays
                    // -1 and is passed on as the total.
                    totalBytesCount = contentLength()
                }
                //回到主线程进行更新UI
                Observable
                    .just(writtenBytesCount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        //更新ui
                        override fun accept(l: Long) {
                            //回调上传接口
                            progressListener?.invoke(writtenBytesCount, totalBytesCount)
                        }
                    })
            }
        }
    }
}
