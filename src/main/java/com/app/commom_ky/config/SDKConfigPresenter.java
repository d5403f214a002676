/*
 * Loads the SDK's remote setup, routing each result by request tag to callbacks and stored
 * settings. SDKEntrance stores the entrance data, hands the sdk address to HttpContract, then
 * tells entryCallback. SDKInit saves the config fields to AppSharedPreferences and static holders,
 * then starts the pay-type request and notifies listener. checkAnnouncement keeps the Activity so
 * the announcement dialog can be shown when its response arrives. Failures pass first through
 * BasePresenter's handling and are then turned into callback codes for the init and entrance tags.
 */
package com.app.commom_ky.config;

import android.app.Activity;
import android.util.Log;

import com.app.commom_ky.SDKSetInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.AnnouncementBean;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.config.SDKEntranceBean;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.inter.OnSDKEntryCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.AnnouncementHomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKConfigPresenter extends BasePresenter {

    /**
     * Set by checkAnnouncement and read only when the announcement response comes in; a later call
     * replaces it before an earlier response arrives.
     */
    private Activity activity;
    private OnSDKConfigCallback listener;

    /**
     * Each constructor sets only one of the two callbacks. Init results go to listener and
     * entrance results go to entryCallback.
     */
    public SDKConfigPresenter(OnSDKConfigCallback listener) {
        this.listener = listener;
    }

    private OnSDKEntryCallback entryCallback;

    public SDKConfigPresenter(OnSDKEntryCallback entryCallback) {
        this.entryCallback = entryCallback;
    }


    /**
     * 获取用户入口api
     */
    public void SDKEntrance() {
        Map<String, String> param = new HashMap<>();
        // The entrance request always sends ring_id "0".
        param.put("ring_id", "0");
        new AppCompatRepository().doPostRequestData(param,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Entrance, SDKEntranceBean.class, this);
    }

    /**
     * 获取sdk配置信息
     */
    public void SDKInit() {
        new AppCompatRepository().doPostRequestData(new HashMap<>(),
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Init, SDKConfigBean.class, this);
    }

    /**
     * 公告
     */
    public void checkAnnouncement(Activity activity) {
        this.activity = activity;
        HashMap<String, String> param = new HashMap<>();
        new AppCompatRepository().doPostRequestData(param,
                HttpInterfaceConfig.HttpHelperTag.HTTP_TAG_SDK_ANNOUNCEMENT,
                AnnouncementBean.class, this);
    }

    /**
     * 获取支付方式
     */
    public void getPayType() {
        // This is the only GET request here, and its body is read as a raw list.
        new AppCompatRepository().doGetRequestData(new HashMap(),
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_PAYTYPE, BaseApiResponse.class, this);
    }


    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_Sdk_Init:
                // An absent body or one of another type falls to the else branch, which reports
                // onConfigFail(-1).
                if (null != response.getData() && response.getData() instanceof SDKConfigBean) {
                    SDKConfigBean bean = (SDKConfigBean) response.getData();
                    // The static flag is set before any field is saved, so other code sees it as
                    // true even if a later step throws.
                    SDKSetInit.isConfig = true;
                    AppSharedPreferences.saveString("ky_sdk_switch_bind_mobile", bean.getSwitch_bind_mobile());
                    AppSharedPreferences.saveString("ky_sdk_switch_upgrade_account", bean.getSwitch_upgrade_account());
                    AppSharedPreferences.saveString("ky_sdk_switch_set_pwd", bean.getSwitch_suggest_set_password());

                    AppSharedPreferences.saveString("ky_screen_orientation", bean.getScreen_orientation());
                    AppSharedPreferences.saveString("ky_client_id", bean.getClient_id());
                    AppSharedPreferences.saveString("ky_game_id", bean.getGame_id());
                    AppSharedPreferences.saveString("KY_USER_PRIVATE_PROTOCOL", bean.getUser_privacy_protocol());
                    AppSharedPreferences.saveString("KY_USER_PROTOCOL", bean.getUser_protocol());
                    // A null currency keeps the CurrencyBean.KRW_TYPE already held.
                    if (null != bean.getPy_currency()) {
                        CurrencyBean.KRW_TYPE = bean.getPy_currency();
                    }
                    // Each provider's appid and callback are saved only when that provider block
                    // is present. Missing providers leave their earlier saved values as they were.
                    if (null != bean.getShare()) {
                        if (null != bean.getShare().getFacebook()) {
                            AppSharedPreferences.saveString("ky_facebook_qq_appid", bean.getShare().getFacebook().getAppid());
                            AppSharedPreferences.saveString("ky_facebook_wechat_callback", bean.getShare().getFacebook().getOauth_callback());
                        }
                        if (null != bean.getShare().getGoogle()) {
                            AppSharedPreferences.saveString("ky_sdk_google_appid", bean.getShare().getGoogle().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_google_callback", bean.getShare().getGoogle().getOauth_callback());
                        }
                        if (null != bean.getShare().getLineBean()) {
                            AppSharedPreferences.saveString("ky_sdk_line_appid", bean.getShare().getLineBean().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_line_callback", bean.getShare().getLineBean().getOauth_callback());
                        }
                    }
                    if (null != bean.getNotice()) {
                        SDKSetUtils.saveNotice(bean.getNotice());
                    }
                    if (null != bean.getSupport_login_type()) {
                        SDKSetUtils.saveSupportLoginType(bean.getSupport_login_type());
                    }


                    AppSharedPreferences.saveString("KY_PAY_RESOURCE_ID", bean.getPy_resource_id());
                    AppSharedPreferences.saveString("KY_PAY_BASE_URL", bean.getRatio_py_url());
                    AppSharedPreferences.saveString("KY_PAY_SERVER_URL", bean.getPy_server_callback());
                    // The pay-type request is chained here, so it runs only after a successful
                    // init and before listener is told.
                    getPayType();
                    if (null != listener) {
                        listener.onConfigSuccess(bean);
                    }
                } else {
                    if (null != listener) {
                        listener.onConfigFail(-1);
                    }
                }

                break;
            case Http_Tag_Get_PAYTYPE:

                // The data is cast straight to List and stored under ky_paylist.
                AppSharedPreferences.saveObject("ky_paylist", (List) response.getData());

                break;
            case Http_Tag_Sdk_Entrance:
                Log.i("sklog", "sdk_entrance_load_success");
                // The body is cast to SDKEntranceBean and saved through SDKSetUtils before the sdk
                // address is read from bean.getUrl().
                SDKEntranceBean bean = (SDKEntranceBean) response.getData();
                SDKSetUtils.saveEntry(bean);
                //设置域名
                HttpContract.getInstance().setBASE_URL(bean.getUrl().getSdk());
                entryCallback.onGetEntrySuccess();
                break;
            case HTTP_TAG_SDK_ANNOUNCEMENT:
                AnnouncementBean announcementBean = (AnnouncementBean) response.getData();
                // The dialog is shown only when switch_on is positive and button_list is present.
                // A null switch_on counts as off.
                if (announcementBean.getSwitch_on() != null && announcementBean.getSwitch_on() > 0 && announcementBean.getButton_list() != null) {
                    new AnnouncementHomeActivity(activity, announcementBean).show();
                }
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map params, String error) {
        super.loadDataFail(tag, code, params, error);
        switch (tag) {
            case Http_Tag_Sdk_Init:
                if (null != listener) {
                    // A null response (code -2) is reported as -1, the same value init gives for a
                    // missing or mistyped body. Every other code, such as ret 3 or -1, is reported
                    // as -2.
                    if (code == -2) {
                        listener.onConfigFail(-1);
                    } else {
                        listener.onConfigFail(-2);
                    }
                }
                break;
            case Http_Tag_Sdk_Entrance:
                entryCallback.onGetEntryFail(error);
                break;
        }

    }


}
