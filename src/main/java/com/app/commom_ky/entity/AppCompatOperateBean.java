package com.app.commom_ky.entity;

/**
 * Answer of the pay verify/consume calls; only the envelope (ret, msg) is read.
 */
public class AppCompatOperateBean extends BaseApiResponse<AppCompatOperateBean> {
}
