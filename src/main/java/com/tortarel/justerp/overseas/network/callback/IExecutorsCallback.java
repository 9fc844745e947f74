/*
 * Supplies executors for disk work and main-thread work, used by NetworkBoundResource.
 */
package com.tortarel.justerp.overseas.network.callback;

import java.util.concurrent.Executor;

public interface IExecutorsCallback {

    Executor diskIO();
    Executor mainThread();
}
