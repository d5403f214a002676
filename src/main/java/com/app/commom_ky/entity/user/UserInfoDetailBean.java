package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Answer of Http_Tag_User_Info_Detail; stored as it is by UserInfoOperateUtil.saveUserDetail.
 */
public class UserInfoDetailBean extends BaseApiResponse<UserInfoDetailBean> {
}
