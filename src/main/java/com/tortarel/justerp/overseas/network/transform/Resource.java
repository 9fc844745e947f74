/*
 * Immutable value built through the static factories, which fill the fields each status leaves
 * open with fixed defaults.
 */
package com.tortarel.justerp.overseas.network.transform;

/**
 * One emission of a {@link NetworkBoundResource}: its status, data and message, the error code,
 * whether a loading view is wanted, and the module the request belongs to.
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;
    public final int code;
    public final boolean showLoading;
    public final String module;

    public Resource(Status status, T data, String message, int code, boolean showLoading, String module) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
        this.showLoading = showLoading;
        this.module = module;
    }

    public static <T> Resource<T> success(T data) {
        // The short form asks for a loading view and gives an empty module name.
        return success(data, true, "");
    }

    public static <T> Resource<T> success(T data, boolean showLoading, String module) {
        // A success carries no message and code 0, as loading does.
        return new Resource<>(Status.SUCCESS, data, null, 0, showLoading, module);
    }

    public static <T> Resource<T> error(String msg, T data, String module) {
        // An error given no code gets -1 and asks for a loading view.
        return error(msg, data, -1, true, module);
    }

    public static <T> Resource<T> error(String msg, T data, int code, boolean showLoading, String module) {
        return new Resource<>(Status.ERROR, data, msg, code, showLoading, module);
    }

    public static <T> Resource<T> loading(T data, boolean showLoading, String module) {
        return new Resource<>(Status.LOADING, data, null, 0, showLoading, module);
    }
}
