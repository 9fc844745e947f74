/*
 * Schedules reconnect attempts for an EasySocket connection manager after a failed connect or a
 * disconnect, using a HandlerThread that is started on demand. Each failure raises a counter: up
 * to MAX_CONNECTION_FAILED_TIMES failures just retry, and the next one either swaps to the backup
 * address or stops retrying. Retries wait a randomized interval and keep waiting while the manager
 * reports connecting as not viable. A successful connect resets the counter and stops the thread.
 */
package com.tortarel.justerp.overseas.bluetooth

import android.os.Handler
import android.os.HandlerThread

import com.easysocket.connection.reconnect.AbsReconnection
import com.easysocket.entity.SocketAddress
import com.easysocket.interfaces.conn.IConnectionManager
import com.easysocket.utils.LogUtil

/**
 * des:重连机制
 */
class SocketReConnection : AbsReconnection() {
    /**
     * Consecutive failures since the last success, host switch or shutdown.
     */
    private var connectionFailedTimes = 0

    //重连频率，默认为10s，毫秒为单位
    private var reconnectTimeDelay : Long = 10000L
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * 任务
     */
    private val reConnTask: Runnable = object : Runnable {
        // Runs on the re_conn thread; a detached reconnection stops the thread instead of
        // connecting.
        override fun run() {
            LogUtil.d("")
            if (isDetach) {
                shutDown()
                return
            }
            //当前状况不允许连接，继续延迟重连
            if (!connectionManager.isConnectViable()) {
                LogUtil.d("当前条件不允许连接")
                // The delay is reconnectTimeDelay times a factor in [0.5, 1.5), so 10000 ms gives
                // 5000 to just under 15000 ms.
                handler?.postDelayed(this,(reconnectTimeDelay * (Math.random() + 0.5)).toLong())
                return
            }
            //连接
            connectionManager.connect()
        }
    }

    @Synchronized
    override fun attach(iConnectionManager: IConnectionManager) {
        super.attach(iConnectionManager)
        // Keeps the retry interval no shorter than the configured connect timeout.
        if (reconnectTimeDelay < connectionManager.getOptions().connectTimeout) {
            reconnectTimeDelay = connectionManager.getOptions().connectTimeout.toLong()
        }
    }

    override fun isReconning(): Boolean {
        return if (handlerThread == null) {
            false
        } else handlerThread!!.isAlive
    }

    override fun onSocketConnFail(socketAddress: SocketAddress, canReconnect: Boolean) {
        if (!canReconnect) {
            shutDown()
            return
        }
        //如果当前失败次数大于了最大允许重试次数
        if (++connectionFailedTimes > MAX_CONNECTION_FAILED_TIMES && socketAddress.backupAddress != null) {
            //切换线路
            connectionFailedTimes = 0
            val backup: SocketAddress = socketAddress.backupAddress
            // The failed address becomes the backup's own backup, so later switches alternate
            // between the two hosts.
            backup.backupAddress = SocketAddress(socketAddress.ip, socketAddress.port)
            if (!connectionManager.isConnectViable()) {
                // Returns without scheduling a retry when connecting is not viable.
                return
            }
            connectionManager.switchHost(backup)
        } else if (connectionFailedTimes > MAX_CONNECTION_FAILED_TIMES) {
            LogUtil.e("已重连次数--onSocketConnFail-> "+ connectionFailedTimes)
            connectionFailedTimes = 0
            shutDown()
            return
        }
        reconnect()
    }

    override fun onSocketConnSuccess(socketAddress: SocketAddress) {
        // Connected again: a later failure starts a new count.
        connectionFailedTimes = 0
        shutDown()
    }

    override fun onSocketDisconnect(socketAddress: SocketAddress, canReconnect: Boolean) {
        if (!canReconnect) {
            shutDown()
            return
        }
        if (++connectionFailedTimes > MAX_CONNECTION_FAILED_TIMES) {
            LogUtil.e("已重连次数--onSocketDisconnect-> "+ connectionFailedTimes)
            connectionFailedTimes = 0
            shutDown()
            return
        }
        reconnect()
    }

    private fun reconnect() {
        // The thread and handler are created once and reused until shutDown clears them.
        if (handlerThread == null) {
            handlerThread = HandlerThread("re_conn")
            handlerThread?.start()
            handler = handlerThread?.looper?.let { Handler(it) }
        }
        LogUtil.d("重连间隔时间-->" + reconnectTimeDelay * (Math.random() + 0.5))
        handler?.postDelayed(reConnTask,(reconnectTimeDelay * (Math.random() + 0.5)).toLong())
    }

    //关闭重连线程
    private fun shutDown() {
        // Only a live thread is quit, and both fields are then nulled so the next reconnect starts
        // a fresh thread.
        if (handlerThread != null && handlerThread!!.isAlive) {
            handlerThread!!.quit()
            handlerThread = null
            handler = null
        }
    }

    override fun equals(o: Any?): Boolean {
        // Any two instances of this class compare equal, whatever their state.
        return !(o == null || javaClass != o.javaClass)
    }

    companion object {
        //最大重连次数
        const val MAX_CONNECTION_FAILED_TIMES = 1
    }
}
