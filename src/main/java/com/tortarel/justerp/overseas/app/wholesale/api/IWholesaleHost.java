package com.tortarel.justerp.overseas.app.wholesale.api;

/**
 * 批发动态域名管理接口
 *
 */
public interface IWholesaleHost {
    /**
     * erp接口域名
     */
    String getErpHost();

    /**
     * wms接口域名
     */
    String getWMSHost();

    /**
     * 批发接口域名
     */
    String getWholesaleHost();
}
