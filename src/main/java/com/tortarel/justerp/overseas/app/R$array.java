package com.tortarel.justerp.overseas.app;

/**
 * These are array resource IDs and must match the packaged resource table. Lookups use these
 * numbers, not the names.
 */
public abstract class R$array {
    public static int connect_method = 2130903040;
    
    public static int debug_erp_sign = 2130903041;
    
    public static int erp_sign = 2130903042;
    
    public static int tip_sound_key = 2130903043;
    
    public static int tip_sound_value = 2130903044;
}
