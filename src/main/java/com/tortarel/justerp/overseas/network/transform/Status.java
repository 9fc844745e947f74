/*
 * The three stages a request's Resource reports: done, failed, in flight.
 */
package com.tortarel.justerp.overseas.network.transform;

/**
 * State of a {@link Resource}.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
