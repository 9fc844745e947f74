/*
 * Single-method callback that delivers a typed printer reply.
 */
package com.prideza.sdk2;

/**
 * The answer of an asynchronous printer call; null means no data came before the timeout.
 */
public interface PrinterResponse<T> {
    void onPrinterResponse(T response);
}
