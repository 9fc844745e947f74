/*
 * Copies asset files, chosen by language, into the app's internal files directory and reads
 * numeric versions out of JSON streams. copyToCache resolves the language, then formats and
 * lowercases the asset name. It writes the asset through stream2File only when no cached copy
 * exists, except that language/public_word.json is rewritten from assets on each call. If the
 * asset cannot be opened, it retries once with EN. getVersion scans a top-level JSON object for a
 * single key.
 */
package com.tortarel.justerp.app.basesys.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.tortarel.justerp.app.basesys.BaseContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import lombok.SneakyThrows;

public abstract class CacheDataUtil extends CacheFileUtil {
    /**
     * 缓存assets文件内容到磁盘
     *
     * @param filePathFormat assets下文件名
     * @return 缓存文件名
     */
    public static String copyToCache(String filePathFormat, Object... arg) {
        // arg[0] must be non-null. An empty or "system" value is replaced by the saved language,
        // and any other value is kept. For example, format "language/%s.json" with "system" and
        // saved language "ZH" becomes "language/zh.json".
        String language = SharedUtil.getDefaultLanguage();
        if (!language.equalsIgnoreCase(arg[0].toString())) {
            if (TextUtils.isEmpty(arg[0].toString()) ||
                    "system".equalsIgnoreCase(arg[0].toString())) {
                arg[0] = language;
            }
        }
        String fileName = String.format(filePathFormat, arg);
        fileName = fileName.toLowerCase();
        // The same lowercased relative name serves both as the path under the internal files
        // directory and as the asset path.
        File file = new File(getCacheDir(BaseContext.getInstance()) + File.separator + fileName);

        InputStream inputStream = null;
        try {
            if (!file.exists()) {
                inputStream = BaseContext.getInstance().getAssets().open(fileName);
                stream2File(inputStream, file);
            } else if (file.exists() && fileName.equals("language/public_word.json")) {
                InputStream assetIS = BaseContext.getInstance().getAssets().open(fileName);
                InputStream fileIS = new FileInputStream(file);
                getDefaultVersion(fileIS);
                getDefaultVersion(assetIS);
                file.delete();
                inputStream = BaseContext.getInstance().getAssets().open(fileName);
                stream2File(inputStream, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 当前语言的文件不存在时改用英文
            if (!"EN".equals(arg[0])) {
                arg[0] = "EN";
                fileName = copyToCache(filePathFormat, arg);
            }
        }
        return fileName;
    }

    /**
     * Takes ownership of stream and always closes it. Creates missing parent directories. Copy
     * errors are printed and the partial file is deleted.
     */
    public static void stream2File(InputStream stream, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = stream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                if (stream != null)
                    stream.close();
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lombok's SneakyThrows lets the FileNotFoundException from a missing file escape without a
     * throws clause. The caller owns the returned stream and must close it.
     */
    @SneakyThrows
    public static InputStream file2Stream(File file) {
        return new FileInputStream(file);
    }

    /**
     * Always resolves to the internal files directory, never the external one.
     */
    public static String getCacheDir(Context context) {
        return CacheFileUtil.getCacheDir(context, false);
    }

    public static long getDefaultVersion(InputStream inputStream) {
        return getVersion(inputStream, "version");
    }

    /**
     * Returns the value of versionKey in the top-level object, or 0 when the key is absent or the
     * stream is not such an object; e.g. {"version":12,"data":[1]} gives 12. A value read before a
     * later parse error is still returned, and if the key repeats, the last one wins. Closing the
     * reader also closes inputStream.
     */
    public static long getVersion(InputStream inputStream, String versionKey) {
        JsonReader reader = null;
        long version = 0L;

        try {
            reader = new JsonReader(new InputStreamReader(inputStream));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals(versionKey)) {
                    version = reader.nextLong();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }
}
