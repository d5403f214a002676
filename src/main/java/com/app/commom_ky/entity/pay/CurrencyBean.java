/*
 * Holds the pay currency code as a mutable static string.
 */
package com.app.commom_ky.entity.pay;

/**
 * Pay currency; SDKConfigPresenter replaces it with the server's py_currency when one is sent.
 */
public class CurrencyBean {
    /**
     * Not final, so it can be replaced at runtime; it is "KRW" until then.
     */
    public static String KRW_TYPE = "KRW";
}
