/*
 * Holds the selected language and keeps a per-language translation file in the cache in step with
 * it. initLanguage seeds the language list, optionally from stored data, and takes the selection
 * from SharedUtil. updateLanguage persists a changed selection and calls downLanguage, which reads
 * the bundled public_word.json asset, publishes it through translateData and flattens its texts
 * into originalContents. getMultiLanguage reacts to originalContents by requesting translations
 * for those texts. save2CacheData then merges the returned translations into the asset map and
 * writes it as JSON on the disk executor, reporting through cacheResult.
 */
package com.tortarel.justerp.overseas.language.viewmodel;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.models.Languages;
import com.tortarel.justerp.app.basesys.utils.AbsentLiveData;
import com.tortarel.justerp.app.basesys.utils.CacheDataUtil;
import com.tortarel.justerp.app.basesys.utils.LogUtil;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.app.basesys.utils.TimeUtils;
import com.tortarel.justerp.overseas.language.repository.LanguagesRepository;
import com.tortarel.justerp.overseas.language.util.LanguageSharedUtil;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 切换语言 viewModel 负责 拉取多语言数据，设置 多语言 值，热更新 多语言 主包 json
 */
public class ChangeLanguageViewModel extends ViewModel {
  /**
   * Current selection; getDefaultLanguageId, saveLanguage and updateLanguage all read it.
   */
  public final MutableLiveData<Languages> language = new MutableLiveData<>();
  /**
   * Last language id acted on by updateLanguage, or "" when a call found nothing to change.
   */
  public final MutableLiveData<String> updateParam = new MutableLiveData<>();
  /**
   * True when save2CacheData wrote the file or had nothing to write, false after an IOException.
   */
  public final MutableLiveData<Boolean> cacheResult = new MutableLiveData<>();
  /**
   * Parsed asset word map; save2CacheData reads this same map and edits it in place.
   */
  public final MutableLiveData<Map<String, Object>> translateData = new MutableLiveData<>();
  /**
   * Flattened source texts; each new value starts a request in getMultiLanguage.
   */
  public final MutableLiveData<List<String>> originalContents = new MutableLiveData<>();
  public final MutableLiveData<Map<String, Object>> translateParams = new MutableLiveData<>();
  public final MutableLiveData<Map<String, String>> langParams = new MutableLiveData<>();

  /**
   * Only filled from stored data by initLanguage; getLanguages returns it once isCacheData is set.
   */
  public final MutableLiveData<Resource<BaseResponse<List<Languages>>>> languagesData =
      new MutableLiveData<>();
  /**
   * Sent as the refusedUse header and passed on to the multi-language request.
   */
  public boolean isRefused;

  public LanguagesRepository repository;
  /**
   * Set by initLanguage(true, ...); from then on getLanguages skips the repository.
   */
  public boolean isCacheData;

  /**
   * Returns this for chaining; the repository must be set before any request or a non-empty
   * save2CacheData reaches it.
   */
  public ChangeLanguageViewModel setRepository(LanguagesRepository repository) {
    this.repository = repository;
    return this;
  }

  public long version = 0;

  public void setTranslate(Map<String, Object> map) {
    translateParams.setValue(map);
  }

  public void setLang(Map<String, String> map) {
    langParams.setValue(map);
  }

  /** Each translate request set by setTranslate, sent. */
  public LiveData<Resource> getTranslateResult() {
    // Each call builds a new switchMap, so an observer should keep one instance; the top-level
    // params map is copied before the request.
    return Transformations.switchMap(translateParams, params -> repository.translate(new HashMap<>(params)));
  }

  /** Each language-list request set by setLang, sent. */
  public LiveData<Resource> getLangResult() {
    return Transformations.switchMap(langParams, params -> repository.getLanguages(new HashMap<>(params)));
  }

  /**
   * Returns the asset's bytes decoded as UTF-8, or null when opening or reading throws
   * IOException.
   */
  public static String loadJSONFromAsset(String path) {
    String json = null;
    try {
      InputStream is = BaseContext.getInstance().getAssets().open(path);
      int size = is.available();

      byte[] buffer = new byte[size];

      is.read(buffer);

      is.close();

      json = new String(buffer, StandardCharsets.UTF_8);

    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }

  /**
   * With true, the asset is reloaded only when the app's versionName differs from the
   * languageVersion saved by save2CacheData; false always reloads. Example: stored "2.1", app
   * "2.1", true does nothing.
   */
  public void downLanguage(Boolean updateByCheckNewVersion) {
    String saveV = SharedUtil.getShared("appConfig").getString(
        "languageVersion",
        "");
    try {
      PackageInfo pi = BaseContext.getInstance().getPackageManager()
          .getPackageInfo(BaseContext.getInstance().getPackageName(), 0);

      if (!updateByCheckNewVersion || !pi.versionName.equals(saveV)) {
        String json = loadJSONFromAsset("language/public_word.json");
        // Parsed as a raw Map, so nested JSON objects arrive as nested maps.
        Map<String, Object> map = new Gson().fromJson(json, TypeToken.get(Map.class).getType());
        translateData.postValue(map);
        List<String> orgList = new ArrayList<>();
        // The version markers are skipped and texts are taken one level deep:
        // {"a":{"x":"Hi"},"b":"Ok"} yields ["Hi","Ok"].
        for (String k : map.keySet()) {
          if (
              k.equals("version") || k.equals("serverVersion")
          ) {
            continue;
          }
          Object o = map.get(k);
          if (o instanceof Map) {
            for (Object key : ((Map<?, ?>) o).keySet()) {
              orgList.add(((Map<?, ?>) o).get(key).toString());
            }
          } else {
            orgList.add(o.toString());
          }
        }
        // setValue must run on the main thread, unlike the postValue above.
        originalContents.setValue(orgList);
      }
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  public final LiveData<Map<String, Object>> getAllTranslateData() {
    return this.translateData;
  }

  public LiveData<Languages> getDefault() {
    // Identity mapping that exposes language as read-only LiveData.
    return Transformations.map(language, i -> i);
  }

  /**
   * Returns "" when nothing is selected, which getMultiLanguage treats as no request.
   */
  public String getDefaultLanguageId() {
    String languageId = "";

    Languages selected = language.getValue();
    if (selected != null) {
      languageId = selected.getLanguageId();
    }

    return languageId;
  }

  /**
   * With isCache, the stored list is published as a successful response and getLanguages stops
   * calling the repository; in every case the selection is reloaded from SharedUtil.
   */
  public void initLanguage(boolean isCache, boolean isRefused) {
    if (isCache) {
      BaseResponse<List<Languages>> baseResponse = new BaseResponse<>();

      List<Languages> mulitLanguage = LanguageSharedUtil.getMulitLanguage();
      baseResponse.setData(mulitLanguage);
      baseResponse.setSuccess(true);

      isCacheData = true;
      languagesData.setValue(Resource.success(baseResponse));
    }

    this.isRefused = isRefused;

    language.setValue(SharedUtil.getLanguage());
  }

  /**
   * defaultLanguage must be non-null; an equal selection is ignored, so observers are not notified
   * again.
   */
  public void setLanguage(Languages defaultLanguage) {
    if (defaultLanguage.equals(language.getValue())) {
      return;
    }

    language.setValue(defaultLanguage);
  }

  public LiveData<Resource<BaseResponse<List<Languages>>>> getLanguages() {
    if (isCacheData) {
      return languagesData;
    }
    // The request map carries only a headers entry holding refusedUse and the module name.
    Map<String, Object> hashMap = new HashMap<>(1);
    Map<String, String> headerMap = new HashMap<>(3);
    headerMap.put("refusedUse", String.valueOf(isRefused));
    headerMap.put("_Module", "org");
    hashMap.put("headers", headerMap);
    return repository.getLanguages(hashMap);
  }

  public LiveData<Resource<BaseResponse<Map<String, String>>>> getMultiLanguage() {
    // Runs again for each originalContents value. Without a selected language it yields an absent
    // result. An empty list yields an immediate empty success. Otherwise it calls the repository.
    return Transformations.switchMap(originalContents, input -> {
      if (TextUtils.isEmpty(getDefaultLanguageId())) {
        return AbsentLiveData.create();
      }
      if (input.isEmpty()) {
        MutableLiveData<Resource<BaseResponse<Map<String, String>>>> result = new MutableLiveData<>();
        result.setValue(Resource.success(new BaseResponse<Map<String, String>>()));
        return result;
      }
      Map<Object, Object> param = new HashMap<>(3);
      // The language id sent comes from SharedUtil, not from the selection checked above.
      param.put("LanguageId", SharedUtil.getDefaultLanguage());
      param.put("OriginalContents", input);
      return repository.getMultiLanguage(isRefused, param);
    });
  }

  public void saveLanguage() {
    if (language.getValue() != null) {
      LanguageSharedUtil.setLanguage(language.getValue());
    }
  }

  /**
   * Acts only when the selected id differs from updateParam, e.g. updateParam "en" and selection
   * "fr": it stores "fr", persists the selection and reloads the asset unconditionally. In every
   * other case, including no selection, updateParam becomes "".
   */
  public void updateLanguage() {
    if (language.getValue() != null
        && !language.getValue().getLanguageId().equals(updateParam.getValue())) {
      updateParam.setValue(language.getValue().getLanguageId());
      saveLanguage();
      // 更新新的json
      downLanguage(false);
    } else {
      updateParam.setValue("");
    }
  }

  /**
   * Maps full-width characters to ASCII. Ideographic space 12288 becomes 32, and 65281–65374 shift
   * down by 65248, so 'Ａ' (65313) becomes 'A' (65).
   */
  public static String toHalfWidth(String query) {
    char[] c = query.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == 12288) {// 全角空格为12288，半角空格为32
        c[i] = (char) 32;
        continue;
      }
      if (c[i] > 65280 && c[i] < 65375) {// 其他字符半角范围是 33 ～ 126
        c[i] = (char) (c[i] - 65248);
      }

    }
    return new String(c);
  }

  /**
   * Missing or empty data counts as success without writing. Otherwise, on the disk executor,
   * asset texts matching server keys are replaced by their translations and the result is written
   * as JSON.
   */
  public void save2CacheData(BaseResponse<Map<String, String>> data) {
    if (data == null || data.getData() == null || data.getData().isEmpty()) {
      cacheResult.setValue(true);
      return;
    }

    repository.getAppExecutors().diskIO().execute(() -> {
      // Example: id "EN_us" gives language/default_en_us_word.data under the cache directory.
      // After the rename this is the default word file name that ParseLanguageViewModel builds.
      File file = new File(
          CacheDataUtil.getCacheDir(BaseContext.getInstance()) + File.separator
              + String.format("language/default_%1s_word.data", getDefaultLanguageId())
                  .toLowerCase());

      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }

      OutputStream out = null;
      try {
        Comparator<String> ignoreCase = String::compareToIgnoreCase;
        // Server keys are source texts. A case-insensitive TreeMap lets "save" find the entry
        // stored as "Save".
        TreeMap<String, String> sortNewData = new TreeMap<>(ignoreCase);
        sortNewData.putAll(data.getData());

        // 关于多语言 old translate 数据 来源是，asset 中 主包的数据
        Map<String, Object> oldData = getAllTranslateData().getValue();
        // Nested values whose half-width form matches a server key are replaced in place. The
        // merged asset map then becomes the response data, so plain server entries are dropped
        // from the output.
        if(oldData!=null && !oldData.isEmpty()){
          for (String key : oldData.keySet()) {
            Object value = oldData.get(key);
            if (value instanceof Map) {
              Map<String, String> secMap = (Map<String, String>) value;
              for (Map.Entry<String, String> entry : secMap.entrySet()) {
                Object v = sortNewData.get(toHalfWidth(entry.getValue()));
                if (v != null) {
                  secMap.put(entry.getKey(), String.valueOf(v));
                }
              }
            }
          }
          ((BaseResponse) data).setData(oldData);
        }

        out = new FileOutputStream(file);
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));
        jsonWriter.beginObject();
        // The version is the formatted current date parsed as a long, so the format must give only
        // digits.
        long currentVersion = Long.parseLong(TimeUtils.getDateTime(TimeUtils.FORMAT_CHINA_DATE));
        jsonWriter.name("version").value(currentVersion);
        for (String key : data.getData().keySet()) {
          if (
              key.equals("version") || key.equals("serverVersion")
          ) {
            continue;
          }
          Object value = ((Map) data.getData()).get(key);
          Map<String, String> root = value instanceof Map ? (Map<String, String>) value : null;
          // Only non-empty nested maps are written; plain text entries, such as the server's own
          // translations when no asset data is held, are not. serverVersion is always written
          // last as "0".
          if (root != null && !root.isEmpty()) {
            jsonWriter.name(key);
            jsonWriter.beginObject();
            for (String k : root.keySet()) {
              jsonWriter.name(k).value(root.get(k));
            }
            jsonWriter.endObject();
          }
        }

        jsonWriter.name("serverVersion").value("0");
        jsonWriter.endObject();
        jsonWriter.close();

        out.flush();

        // the file is written as .data first and only exposed as .json once complete
        File newFile = new File(file.getParentFile(),
            file.getName().substring(0, file.getName().indexOf(".data")) + ".json");
        file.renameTo(newFile);

        // Recording the app version lets downLanguage(true) skip reloading until the app version
        // changes.
        repository.getAppExecutors().mainThread().execute(() -> {
          try {
            PackageInfo pi = BaseContext.getInstance().getPackageManager()
                .getPackageInfo(BaseContext.getInstance().getPackageName(), 0);
            SharedUtil.getEditor("appConfig")
                .putString("languageVersion", pi.versionName)
                .apply();
          } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
          }
        });
      } catch (IOException e) {
        e.printStackTrace();
        LogUtil.e("ChangeLanguageViewModel", "保存 国际文字失败 " + e.getLocalizedMessage());
        // The return skips the final true post; finally still closes the stream.
        cacheResult.postValue(false);
        return;
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      cacheResult.postValue(true);
    });

  }

  public LiveData<Boolean> saveCacheResult() {
    return cacheResult;
  }
}
