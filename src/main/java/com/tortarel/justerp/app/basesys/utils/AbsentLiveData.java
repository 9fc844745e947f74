/*
 * Shared LiveData that only ever holds null. The constructor posts null, which reaches observers
 * on the main thread. create lazily builds one instance under lock and hands that same instance to
 * every caller.
 */
package com.tortarel.justerp.app.basesys.utils;

import androidx.lifecycle.LiveData;

public class AbsentLiveData extends LiveData {
    public final static Object lock = new Object();

    public static AbsentLiveData emptyLiveData = null;


    public AbsentLiveData() {
        postValue(null);
    }

    public static AbsentLiveData create() {
        synchronized (lock) {
            emptyLiveData = (emptyLiveData == null) ? new AbsentLiveData() : emptyLiveData;
        }
        return emptyLiveData;
    }
}
