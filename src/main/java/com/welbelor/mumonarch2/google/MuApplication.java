/*
 * Relies on BaseApplication's initialization and adds nothing.
 */
package com.welbelor.mumonarch2.google;

import com.mu.BaseApplication;

public class MuApplication extends BaseApplication {
    //直接不覆盖，使用BaseApplication初始化
}
