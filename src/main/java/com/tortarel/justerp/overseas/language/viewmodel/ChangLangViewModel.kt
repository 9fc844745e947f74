package com.tortarel.justerp.overseas.language.viewmodel

import androidx.lifecycle.LiveData

import com.tortarel.justerp.overseas.language.model.word.base.EmptyWordModel

/**
 * des:多语言动态变更
 */
class ChangLangViewModel:ParseLanguageViewModel() {

    /**
     * Binds the word model to EmptyWordModel under the "changeLang" key.
     */
    override fun createWordModel(): InternationalWord<EmptyWordModel> {
        return InternationalWord<EmptyWordModel>().setWordModelClass(
            EmptyWordModel::class.java,
            "changeLang"
        )
    }
    /**
     * Star-projected, so callers must cast the emitted value.
     */
    fun getWords(): LiveData<*> {
        return internationalWord.word
    }
}
