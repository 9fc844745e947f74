/*
 * Type of the value RetrofitServer.getToastCallback returns; it declares no methods.
 */
package com.tortarel.justerp.overseas.network.callback;

public interface IToastCallback {
}
