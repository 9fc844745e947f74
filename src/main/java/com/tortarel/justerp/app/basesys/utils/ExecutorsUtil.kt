/*
 * Supplies executors for the IExecutorsCallback contract: diskIO hands out the coroutine IO
 * dispatcher as an Executor, and mainThread posts runnables through a Handler on the main looper.
 * CoroutineExecutorService adapts a coroutine scope to the ExecutorService API, running each
 * command as its own coroutine on Dispatchers.IO, while its lifecycle methods do nothing, so it
 * keeps accepting work.
 */
package com.tortarel.justerp.app.basesys.utils

import android.os.Handler
import android.os.Looper
import com.tortarel.justerp.overseas.network.callback.IExecutorsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ExecutorsUtil : IExecutorsCallback {
    private val mainThread = HandlerExecutor()
    val coroutineExecutorService = CoroutineExecutorService()

    class CoroutineExecutorService : AbstractExecutorService(), CoroutineScope {
        // SupervisorJob keeps one failing command from cancelling the scope and the other commands
        // still running in it.
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

        override fun shutdown() {
        }

        override fun shutdownNow(): List<Runnable> = emptyList()

        override fun isShutdown(): Boolean = false

        override fun isTerminated(): Boolean = false

        override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = true

        override fun execute(command: Runnable) {
            launch { command.run() }
        }
    }

    class HandlerExecutor : Executor {
        val mHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mHandler.post(command)
        }
    }

    override fun diskIO(): Executor {
        return Dispatchers.IO.asExecutor()
    }

    override fun mainThread(): Executor {
        return mainThread
    }
}
