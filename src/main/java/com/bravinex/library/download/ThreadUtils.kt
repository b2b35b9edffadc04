/*
 * Runs submitted Runnables on a fixed pool sized at twice the processor count, backed by a queue
 * of up to 10000 tasks, and rebuilds the pool if it has been shut down.
 */
package com.bravinex.library.download

import com.bravinex.library.util.logCatE
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadUtils {
    companion object {
        val instance: ThreadUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ThreadUtils()
        }
    }

    /**
     * This block runs before the executor declaration, which has no initializer, so the assignment
     * in createExecutor stands.
     */
    init {
        createExecutor()
    }

    private lateinit var executor: ExecutorService

    private fun createExecutor() {
        executor = ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() * 2,
            Runtime.getRuntime().availableProcessors() * 2,
            5L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>(10000)
        )
    }

    fun execute(task: Runnable): Future<*> {
        // After shutdown or shutdownNow, the next execute builds a new pool instead of being
        // rejected.
        if (executor.isShutdown) {
            logCatE("线程池已关闭，重新启动中...")
            createExecutor()
        }
        return executor.submit(task)
    }

    fun shutdown() {
        executor.shutdown()
    }

    fun shutdownNow() {
        executor.shutdownNow()
    }
}
