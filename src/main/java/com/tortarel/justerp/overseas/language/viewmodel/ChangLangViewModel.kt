/*
 * View model that sets up its InternationalWord with EmptyWordModel under the "changeLang" key and
 * exposes the resulting words as LiveData.
 */
package com.tortarel.justerp.overseas.language.viewmodel

import androidx.lifecycle.LiveData

import com.tortarel.justerp.overseas.language.model.word.base.EmptyWordModel
import com.tortarel.justerp.overseas.language.model.word.base.IWordModel

/**
 * des:多语言动态变更
 */
class ChangLangViewModel:ParseLanguageViewModel() {

    override fun createWordModel(): InternationalWord {
        return InternationalWord().setWordModelClass(
            EmptyWordModel::class.java,
            "changeLang"
        )
    }
    /**
     * Returns the word LiveData of internationalWord, the object built from createWordModel.
     */
    fun getWords(): LiveData<IWordModel> {
        return internationalWord.word
    }
}
