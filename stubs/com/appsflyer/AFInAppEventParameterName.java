/*
 * Stand-in for the AppsFlyer SDK's event parameter names that this app uses.
 */
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
    public static final String CURRENCY = "af_currency";
    public static final String LEVEL = "af_level";
    public static final String REGSITRATION_METHOD = "af_registration_method";
    public static final String PARAM_1 = "af_param_1";
    public static final String PARAM_2 = "af_param_2";
    public static final String PARAM_3 = "af_param_3";
    public static final String PARAM_4 = "af_param_4";
    public static final String PARAM_5 = "af_param_5";
}
