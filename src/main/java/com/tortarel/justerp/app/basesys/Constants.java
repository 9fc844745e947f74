/*
 * Process-wide settings kept as mutable statics: the web, ERP and WMS hosts, the main action, the
 * application id and a flag. Other classes read them directly; AddHeaderInterceptor compares
 * request hosts with BASE_HOST, and WholesaleActivity falls back to ERP_HOST.
 */
package com.tortarel.justerp.app.basesys;

/**
 * Fields start empty and are not final, so their values can be reassigned at runtime.
 */
public abstract class Constants {
    public abstract static class Component {
        /**
         * 基础域名
         */
        public static String BASE_HOST = "";
        /**
         * erp
         */
        public static String ERP_HOST = "";
        /**
         * wms
         */
        public static String WMS_HOST = "";

        public static String ACTION_MAIN = "";

        public static String APPLICATION_ID = "";

        public static boolean isERPProduceKey = false;

    }
}
