/*
 * Turns a Retrofit response or a thrown error into one of three results: empty, success with a
 * body and a parsed Link header, or error with a message and a code. create picks the subtype, and
 * NetworkBoundResource branches on it with instanceof.
 */
package com.tortarel.justerp.overseas.network.transform;

import android.text.TextUtils;

import com.tortarel.justerp.overseas.log.LogApplication;
import com.tortarel.justerp.overseas.log.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class ApiResponse<T> {

    public static <T> ApiResponse<T> create(Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            // A 2xx response with no body, or with status 204, counts as empty rather than
            // success.
            if (body == null || response.code() == 204) {
                return new ApiEmptyResponse<>();
            } else {
                String linkHeader = null;
                if (response.headers() != null) {
                    linkHeader = response.headers().get("link");
                }
                return new ApiSuccessResponse<>(body, linkHeader);
            }
        } else {
            String errorMsg;
            try {
                errorMsg = "";
                if (response.errorBody() != null) {
                    errorMsg = response.errorBody().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorMsg = "";
            }
            // The error text is the error body, a newline, then the HTTP message; for example, a
            // body of {"e":1} with message Not Found gives "{"e":1}\nNot Found". A body that fails
            // to read counts as empty.
            StringBuffer sb = new StringBuffer(TextUtils.isEmpty(errorMsg) ? "" : (errorMsg + "\n"));
            String msg = response.message();
            sb.append(!TextUtils.isEmpty(msg) ? msg : "");
            errorMsg = sb.toString();

            // When both parts are empty, "unKnown Error" is passed; the constructor matches it
            // case-insensitively, logs it and lowercases it.
            return new ApiErrorResponse<>(TextUtils.isEmpty(errorMsg) ? "unKnown Error" : errorMsg, response.code());
        }
    }

    public static <T> ApiErrorResponse<T> create(Throwable error) {
        String errorMsg = error.getMessage() != null ? error.getMessage() : "unknown error";
        // Thrown errors carry the fixed code 400 rather than an HTTP status; a missing message
        // becomes "unknown error", which the constructor also logs.
        return new ApiErrorResponse<>(errorMsg, 400);
    }

    public static class ApiEmptyResponse<T> extends ApiResponse<T> {
    }

    public static class ApiSuccessResponse<T> extends ApiResponse<T> {
        /**
         * Matches one Link entry: group 1 is the URL inside angle brackets and group 2 is the rel
         * name; PAGE_PATTERN captures the digits after page=.
         */
        public static final Pattern LINK_PATTERN = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");
        public static final Pattern PAGE_PATTERN = Pattern.compile("\\bpage=(\\d+)");

        public final T body;
        public final Map<String, String> links;

        public ApiSuccessResponse(T body, String linkHeader) {
            this(body, extractLinks(linkHeader));
        }

        public ApiSuccessResponse(T body, Map<String, String> links) {
            this.body = body;
            this.links = links;
        }

    public static Map<String, String> extractLinks(String linkHeaderValue) {
        Map<String, String> links = new HashMap<>();
        if (!TextUtils.isEmpty(linkHeaderValue)) {
            Matcher matcher = LINK_PATTERN.matcher(linkHeaderValue);
            while (matcher.find()) {
                if (matcher.groupCount() == 2) {
                    links.put(matcher.group(2), matcher.group(1));
                }
            }
        }
        return links;
    }
}

    public static class ApiErrorResponse<T> extends ApiResponse<T> {

        public static final String UN_KNOW = "unknown error";
        public final int serverCode;
        public final String errorMessage;


        public ApiErrorResponse(String errorMsg, int serverCode) {
            if (errorMsg.equalsIgnoreCase(UN_KNOW)) {
                LogUtil.writeLog(LogApplication.getLogContext(), LogUtil.TYPE_LOG, "ApiErrorResponse ", errorMsg + serverCode, true);
                errorMsg = errorMsg.toLowerCase();
            }
            this.errorMessage = errorMsg;
            this.serverCode = serverCode;
        }


    }
}
