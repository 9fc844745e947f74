/*
 * Loads a word model from a JSON file in the app cache and publishes it as LiveData. The
 * constructor builds one InternationalWord through the overridable createWordModel. setPath pushes
 * a path into it, and getWord's switchMap starts asyncParserMenu for each path and returns the
 * shared _words LiveData. asyncParserMenu resolves the path under the cache directory, falls back
 * to public_word.json, and parses with Gson into the configured model class on the disk executor.
 */
package com.tortarel.justerp.overseas.language.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.utils.CacheDataUtil;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.language.model.word.base.EmptyWordModel;
import com.tortarel.justerp.overseas.language.model.word.base.IWordModel;
import com.tortarel.justerp.overseas.language.model.word.base.LiveDataWord;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public abstract class ParseLanguageViewModel extends ViewModel {
  /**
   * Runs from the base constructor before subclass field initializers, so an override must not
   * rely on subclass fields.
   */
  public InternationalWord createWordModel(){
    return new InternationalWord();
  }

  public final InternationalWord _word;

  public InternationalWord getInternationalWord() {
    return _word;
  }

  public static class InternationalWord {

    public final MutableLiveData<String> _path = new MutableLiveData<>();
    public final LiveDataWord<IWordModel> _words = new LiveDataWord<>();
    /**
     * Class Gson parses into; null falls back to EmptyWordModel when parsing.
     */
    public Class<?> tClass;
    /**
     * Handed to every parsed model; the one-argument setter makes it "".
     */
    public String flutterFunction;

    public InternationalWord setWordModelClass(Class<? extends IWordModel> clazz) {
      return setWordModelClass(clazz, "");
    }
    public InternationalWord setWordModelClass(Class<? extends IWordModel> clazz, String flutterFunction) {
      this.tClass = clazz;
      this.flutterFunction = flutterFunction;
      return this;
    }
    public IWordModel getWordModel(){
      // Null until a first parse has posted.
      return (IWordModel) _words.getValue();
    }

    public final void asyncParserMenu(String path, boolean isDefaultWord) {
      BaseContext.getExecutorsUtil().diskIO().execute(() -> {
        String _path = path;
        // Only this exact template is filled, with the default language id lowercased, e.g. "EN"
        // gives language/default_en_word.json.
        if(_path.equals("language/default_%1s_word.json")){
          _path = String.format(_path, SharedUtil.getDefaultLanguage()).toLowerCase();
        }


        String tmpPath =  CacheDataUtil.getCacheDir(BaseContext.getInstance()) + File.separator + _path;

        // fall back to the public word file, copying it into the cache if needed
        if (!new File(tmpPath).exists()) {
          tmpPath = CacheDataUtil.getCacheDir(
              BaseContext.getInstance()) + File.separator + "language/public_word.json";
          if(!new File(tmpPath).exists()){
            CacheDataUtil.copyToCache("language/public_word.json", "");
          }
        }

        Gson gson = new Gson();
        try (Reader reader = new FileReader(tmpPath)) {
          // Assigned on the disk thread, so the fallback stays for later parses.
          if (tClass == null) {
            tClass = EmptyWordModel.class;
          }
          IWordModel wordModel = (IWordModel) gson.fromJson(reader, tClass);
          // An empty file parses to null: the previous words stay.
          if (wordModel == null) return;
          wordModel.setFlutterFunction(flutterFunction);
          wordModel.setDefaultWord(isDefaultWord);
          this._words.postValue(wordModel);
        } catch (IOException | JsonParseException e) {
          // On a read or parse failure nothing is posted, so _words keeps its previous value.
          e.printStackTrace();
        }
      });
    }

    public LiveData<IWordModel> getWord() {
      // A path change starts a new background parse, but the LiveData returned is always the same
      // _words.
      return Transformations.switchMap(this._path, input -> {
        asyncParserMenu(input, false);
        return _words;
      });
    }

  }

  /**
   * Static, so it holds the simple name of the most recently constructed subclass.
   */
  public static String TAG;

  public ParseLanguageViewModel() {
    TAG = getClass().getSimpleName();
    this._word = createWordModel();
  }

  /**
   * setValue must run on the main thread; the parse itself happens later on the disk executor.
   */
  public void setPath(String path) {
    _word._path.setValue(path);
  }
}
