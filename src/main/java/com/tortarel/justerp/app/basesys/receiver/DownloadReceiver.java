/*
 * Handles DownloadManager broadcasts. On completion it passes the download id to
 * DownloadApkUtil.loadCompleted. On a notification click it offers the intent to
 * DownloadApkUtil.notifiClick first and opens the system downloads list only if that returns
 * false.
 */
package com.tortarel.justerp.app.basesys.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortarel.justerp.app.basesys.utils.DownloadApkUtil;
import com.tortarel.justerp.overseas.app.utils.Logger;

public class DownloadReceiver extends BroadcastReceiver {

    public final String TAG = "DownloadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.common.i("down load receiver " + intent.toString());
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 is the default when the extra is absent, so such broadcasts are ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != -1) {//下载任务完成
                DownloadApkUtil.getInstance().loadCompleted(id);
            }

        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            boolean handled = DownloadApkUtil.getInstance().notifiClick(intent);
            if (!handled){
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // Activity.
                Intent downloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(downloadsIntent);//下载列表
            }
        }
    }
}
