/*
 * Adds nothing to ParseLanguageViewModel; it only calls the no-argument parent constructor.
 */
package com.tortarel.justerp.app.baseui.viewmodels;

import com.tortarel.justerp.overseas.language.viewmodel.ParseLanguageViewModel;

public class WebViewModel extends ParseLanguageViewModel {

    public WebViewModel() {
        super();
    }
}
