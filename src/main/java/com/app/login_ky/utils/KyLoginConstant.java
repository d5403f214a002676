package com.app.login_ky.utils;

/**
 * ClassName: KyLoginConstant
 * PackAge com.app.login_ky.utils
 */
public class KyLoginConstant {
    /**
     * 功能起始页
     */
    public static final String KY_START_PAGE_MSG = "start_page_code";
}
