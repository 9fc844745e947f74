/*
 * Binds IpCommonBean as the common type and holds one section bean, IpBluetoothBean, in its
 * bluetooth field.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class IpWordModel extends InternationalWordModel<IpCommonBean> {

    private IpBluetoothBean bluetooth;

}
