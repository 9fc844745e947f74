/*
 * View model whose words come from a ViceDisplayWordModel: createWordModel registers that class,
 * getWordModel reads it back, and loadWord exposes the word LiveData.
 */
package com.tortarel.justerp.overseas.app.wholesale.viewmodel;

import androidx.lifecycle.LiveData;

import com.tortarel.justerp.app.basesys.utils.CacheDataUtil;
import com.tortarel.justerp.overseas.app.wholesale.model.language.ViceDisplayWordModel;
import com.tortarel.justerp.overseas.language.viewmodel.ParseLanguageViewModel;

public class ViceDisplayViewModel extends ParseLanguageViewModel {

    @Override
    public InternationalWord createWordModel() {
        return new InternationalWord().setWordModelClass(ViceDisplayWordModel.class);
    }

    public ViceDisplayWordModel getWordModel() {
        // The cast holds only because createWordModel set ViceDisplayWordModel as the model class.
        return (ViceDisplayWordModel) getInternationalWord().getWordModel();
    }

    public LiveData loadWord() {
        return getInternationalWord().getWord();
    }

    @Override
    public void setPath(String path) {
        // The public word file is copied into the cache before the parent's setPath runs.
        CacheDataUtil.copyToCache("language/public_word.json", "");
        super.setPath(path);
    }
}
