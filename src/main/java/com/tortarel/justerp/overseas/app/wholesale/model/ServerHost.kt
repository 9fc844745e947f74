/*
 * Holds the WMS and ERP hosts for the wholesale module and reports one fixed base host for both
 * wholesale and translation lookups. The two mutable hosts start null and change only through
 * merge, which copies them from another IWholesaleHost.
 */
package com.tortarel.justerp.overseas.app.wholesale.model

import com.tortarel.justerp.app.basesys.Constants
import com.tortarel.justerp.app.basesys.interfaces.IHosts
import com.tortarel.justerp.overseas.app.wholesale.api.IWholesaleHost
import com.tortarel.justerp.overseas.language.api.ILangHost

class ServerHost: ILangHost, IWholesaleHost {

    private var wmsHost: String? = null

    private var erpHost: String? = null

    override fun getWMSHost(): String? {
        return wmsHost
    }

    override fun getErpHost(): String? {
        return erpHost
    }

    override fun getWholesaleHost(): String? {
        // The wholesale and translate hosts ignore merge; both return
        // Constants.Component.BASE_HOST.
        return Constants.Component.BASE_HOST
    }

    override fun getTranslateHost(): String? {
        return getWholesaleHost()
    }


    override fun merge(hosts: IHosts) {
        // Hosts that are not an IWholesaleHost leave both values untouched.
        if (hosts is IWholesaleHost) {
            // A null, empty or unchanged incoming WMS host keeps the current value.
            this.wmsHost =
                if (!hosts.getWMSHost()
                        .isNullOrEmpty() && hosts.getWMSHost() != this.wmsHost
                ) hosts.getWMSHost() else this.wmsHost
            this.erpHost =
                if (!hosts.getErpHost()
                        .isNullOrEmpty() && hosts.getErpHost() != this.erpHost
                ) hosts.getErpHost() else this.erpHost
        }
    }


}
