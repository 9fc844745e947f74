/*
 * Binds EditShopCommonBean as the InternationalWordModel type argument and declares no fields
 * itself.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class EditShopWordModel extends InternationalWordModel<EditShopCommonBean> {
}
