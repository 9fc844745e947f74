/*
 * Process-wide download helper built on the system DownloadManager. sendDownload enqueues a URL
 * into the app's external Downloads folder and returns the download id. When that id is later
 * passed to loadCompleted, the finished file is turned into a uri, an APK is handed to an
 * installer, and the single registered callback receives the id and the uri. Notification clicks
 * are forwarded to the same callback.
 */
package com.tortarel.justerp.app.basesys.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.R;

import java.io.File;
import java.util.List;

public final class DownloadApkUtil {
    /**
     * Lazily created singleton; getInstance guards creation by locking on a string literal.
     */
    public static DownloadApkUtil util;
    public DownloadManager downloadManager;

    /**
     * One listener serves the whole process. setCallback replaces any earlier listener and returns
     * this for chaining.
     */
    public IDownloadCallback callback;


    public DownloadApkUtil() {
        downloadManager = (DownloadManager) BaseContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static DownloadApkUtil getInstance() {
        synchronized ("DownloadApkUtil") {
            util = (util == null) ? new DownloadApkUtil() : util;
        }
        return util;
    }
    public long sendDownload(String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        String title = BaseContext.getInstance().getString(R.string.app_name);
        // This directory can be null when external storage is unavailable, in which case mkdirs is
        // skipped.
        File downFile = BaseContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downFile != null && !downFile.exists()) {
            downFile.mkdirs();
        }
        // The destination file name is the app name, and the system notification stays visible
        // during and after the download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(title)
                .setDestinationInExternalFilesDir(BaseContext.getInstance(), Environment.DIRECTORY_DOWNLOADS, title)
                .setVisibleInDownloadsUi(true);
        return downloadManager.enqueue(request);
    }

    public void loadCompleted(long downloadApkId) {
        String path = "";
        Uri uri = null;

        if (downloadApkId >= 0) {
            // Only a successful download matches. Otherwise path stays "", mimeType stays "" and
            // the callback receives a null uri.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadApkId)
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cursor = downloadManager.query(query);
            String mimeType = "";

            // Below API 24, the local_filename column gives the path. From API 24 on, the local
            // URI column is parsed and its path kept, and that path is turned into a FileProvider
            // uri further down.
            boolean sdkVersionGE24 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (!sdkVersionGE24) {
                        int index = cursor.getColumnIndex("local_filename");
                        path = index >= 0 ? cursor.getString(index) : "";
                    } else {
                        int localUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);

                        String localFileUri = localUriIndex >= 0 ? cursor.getString(localUriIndex) : "";
                        uri = Uri.parse(localFileUri);
                        path = uri.getPath();
                    }

                    int mediaIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                    mimeType = mediaIndex >= 0 ? cursor.getString(mediaIndex) : "";
                }
                cursor.close();
            }
            if (path.startsWith("content://")) {
                uri = Uri.parse(path);
            } else if (!path.isEmpty()) {
                if (sdkVersionGE24) {
                    File file = new File(path);
                    uri = FileProvider.getUriForFile(BaseContext.getInstance(), BaseContext.getInstance().getPackageName() + ".fileProvider",
                            file);
                } else {
                    uri = Uri.parse("file://" + path);
                }
            }
            // 图片和视频不做处理，安装包则调起安装
            if (mimeType != null && !mimeType.startsWith("image/") &&
                    !mimeType.startsWith("video/")) {
                if (mimeType.equals("application/vnd.android.package-archive")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
                    List<ResolveInfo> resolveInfos = BaseContext.getInstance().getPackageManager().queryIntentActivities(intent, 0);
                    if (!resolveInfos.isEmpty()) {
                        // Android requires NEW_TASK when an activity is started from a context
                        // that is not an Activity. The read grant lets the installer open the
                        // content uri.
                        BaseContext.getInstance().startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    }
                } else {
                    LogUtil.e("DownloadApkUtil", "媒体类型不匹配" + mimeType);
                }
            }

        }

        // The callback runs on every call, with a null uri when the id is negative or no
        // successful download matched.
        if (callback != null) {
            callback.downloadCompleted(downloadApkId, uri);
        }
    }

    /**
     * 将通知点击交给回调处理
     *
     * @param intent
     */
    public boolean notifiClick(Intent intent) {
        // Returns false when no callback is set, so the click stays unhandled.
        if (null != callback)
            return callback.notifiClick(intent);
        return false;
    }

    public DownloadApkUtil setCallback(IDownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface IDownloadCallback {
        /**
         * 处理通知点击
         *
         * @param intent
         * @return
         */
        boolean notifiClick(Intent intent);

        /**
         * 下载完成
         *
         * @param downloadApkId
         * @param uri
         */
        void downloadCompleted(long downloadApkId, Uri uri);
    }
}
