/*
 * Parcelable holder for a route url and its parameter map, written to and read back from a Parcel
 * in the same order (url, then params).
 */
package com.tortarel.justerp.overseas.flutter.models

import android.os.Parcel
import android.os.Parcelable

open class FlutterPageBean : Parcelable{
    var url: String=""
    var params: MutableMap<String, Any>? = mutableMapOf()
    constructor(_url: String, params: MutableMap<String, Any>?=mutableMapOf()) {
        this.url = _url
        this.params = params
    }

    /**
     * Delegating to this("") gives a non-null empty map, so readMap fills that map in place, and
     * the url is read first to match writeToParcel; a null url string becomes "".
     */
    constructor(parcel: Parcel) : this("") {
        url = parcel.readString() ?: ""
        if(this.params==null){
            params= mutableMapOf()
        }
        // The class's own classloader is used to rebuild the map values, so only types it can load
        // come back.
        parcel.readMap(params!!, javaClass.classLoader)

    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeMap(params)
    }
    companion object CREATOR : Parcelable.Creator<FlutterPageBean> {
        override fun createFromParcel(parcel: Parcel): FlutterPageBean =FlutterPageBean(parcel)
        override fun newArray(size: Int): Array<FlutterPageBean?> = arrayOfNulls(size)
    }


}
