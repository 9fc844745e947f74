/*
 * Resolves a base directory for cached files, either internal or external, and checks whether a
 * named file exists under it.
 */
package com.tortarel.justerp.app.basesys.utils;

import android.content.Context;

import java.io.File;

public abstract class CacheFileUtil {
    public static final String CACHE_FILES_DIRECTORY = "/files";

    /**
     * 判断本地文件是否存在
     *
     * @param context
     * @param isExternal
     * @param fileFullName
     * @return
     */
    public static boolean existsCacheFile(Context context, boolean isExternal,  String fileFullName) {
        String cacheDir = getCacheDir(context, isExternal);
        File file = new File(cacheDir, fileFullName);
        return file.exists();
    }



    /**
     * Internal means getFilesDir. External means a "files" folder beside the external cache
     * directory, created if absent. When external storage is unavailable, the result is an empty
     * string.
     */
    public static String getCacheDir(Context context, boolean isExternal) {
        String dir = isExternal ? "" : context.getFilesDir().toString();
        if (isExternal) {
            File infoCacheDir = context.getExternalCacheDir();
            if (infoCacheDir == null) {
                return dir;
            }

            File cacheDir = new File(infoCacheDir.getParentFile(), "files");
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            dir = cacheDir.toString();
        }
        return dir;
    }
}
