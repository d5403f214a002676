/*
 * Builds the endpoint URLs for the SDK's HTTP calls from one lazily created shared instance. A
 * base URL stored through setBASE_URL is joined with a language segment that initCountry derives
 * from the ky_country_code string resource, and most endpoint methods append a fixed path to that
 * combined prefix. A few methods use the bare base URL without the language segment, and some
 * return only a path fragment for callers to prefix. The gate and report URLs go through
 * MetaUtils.serverUrl with a built-in default. Because getBaseUrl concatenates at call time,
 * setBASE_URL and initCountry must run before endpoint URLs are read. Otherwise the prefix is the
 * text "null" or lacks the language part.
 */
package com.app.commom_ky.http.contract;

import android.content.Context;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

public class HttpContract {
    private HttpContract(){}
    private static HttpContract instnce = null;
    /**
     * Creation happens under the class lock with a second null check, so concurrent first calls
     * still end up sharing one instance and the BASE_URL and LANG stored on it.
     */
    public static HttpContract getInstance(){
        if (instnce == null) {
            synchronized (HttpContract.class){
                if (instnce == null){
                    instnce = new HttpContract();
                }
            }
        }
        return instnce;
    }

    /**
     * Null until setBASE_URL is called. Java string concatenation then turns it into the literal
     * text "null" at the start of every URL built from it.
     */
    private String BASE_URL;
    private  String GATE_URL="https://sdk-gate.example/sdkgate/v1/target";
    private  String GATE_URL_JJ="https://sdk-gate-jj.example/sdkgate/v1/target";
    /**
     * Either empty or a slash followed by a language code, for example "/jpn". It stays empty
     * until initCountry runs.
     */
    private String LANG = "";

    /**
     * Reads the ky_country_code string resource by name from the app package, maps the dialing
     * code to a language code, stores the matching path segment in LANG and returns the code.
     * Example: "+82" gives "kor", LANG becomes "/kor", and getBaseUrl() then returns BASE_URL +
     * "/kor".
     */
    public String initCountry(Context context) {
        // getIdentifier returns 0 when no such resource exists, and getString(0) then throws, so
        // the host app must define ky_country_code.
        String country_code = context.getString(context.getResources().getIdentifier("ky_country_code","string",context.getPackageName()));
        // Every branch of the switch overwrites this value, including default, so this initial
        // value is never what the method returns.
        String countryCode = "cht";
        switch (country_code) {
            case "+86":
                countryCode = "cht";
                break;
            case "+886":
                countryCode = "cht";
                break;
            case "+852":
                countryCode = "cht";
                break;
            case "+853":
                countryCode = "cht";
                break;
            case "+83":
                countryCode="en";
                break;
            case "+81":
                countryCode="jpn";
                break;
            case "+82":
                countryCode="kor";
                break;
            case "+33":
                countryCode="fr";
                break;
            case "+49":
                countryCode="de";
                break;
            case "+84":
                countryCode="vn";
                break;
            // An unlisted code gives "" and an empty LANG, so base URLs carry no language segment.
            default:
                countryCode = "";
        }
        // Putting the slash here lets getBaseUrl append LANG directly, and an empty code adds
        // nothing at all.
        LANG = countryCode.isEmpty() ? "" : "/".concat(countryCode);
        Log.i("sklog", "language:" + LANG);
        return countryCode;
    }

    public void setBASE_URL(String BASE_URL) {
        this.BASE_URL = BASE_URL;
    }

    /**
     * Example: with BASE_URL "api" and LANG "/fr" this returns "api/fr", and SDK_CONFIG() then
     * gives "api/fr/sdk/config/sdkInit".
     */
    public String getBaseUrl()
    {
        return BASE_URL + LANG;
    }

    public String SDK_CONFIG(){
        return getBaseUrl() + "/sdk/config/sdkInit";
    }

    public String CREATE_ROLE() {
        return getBaseUrl() + "/sdk/account/area";
    }
    public String PAY_SUCCESS() {
        return getBaseUrl() + "/manage/order/updateIsRoll";
    }

    public String HEARTBEAT() {
        return getBaseUrl() + "/sdk/account/heart";
    }

    public String SDK_PAY_CONFIG(){
        return getBaseUrl() + "/sdk/config/pay";
    }

    public String SDK_PAY_INFO(){
        return getBaseUrl() + "/sdk/config/getProductInfo";
    }

    public String APP_UPDATE_INFO(){
        return getBaseUrl() + "/sdk/config/appIteration";
    }

    public String USER_LOGIN(){
        return getBaseUrl() + "/sdk/email/login";
    }

    public String USER_REGISTER(){
        return getBaseUrl() + "/sdk/email/regist";
    }

    public String THIRD_LOGIN(){
        return getBaseUrl() + "/third/authorize";
    }

    public String USER_QUICK_LOGIN(){
        return getBaseUrl() + "/sdk/guest/login";
    }

    public String USER_SECOND_LOGIN(){
        return getBaseUrl() + "/sdk/account/loginCode";
    }

    public String PHONE_GET_VERIFY_CODE(){
        return getBaseUrl() + "/sdk/account/code";
    }

    public String EMAIL_GET_VERIFY_CODE(){
        return getBaseUrl() + "/sdk/email/sendCode";
    }

    public String PHONE_BINDING(){
        return getBaseUrl() + "/sdk/account/bindMobile";
    }

    public String USER_ACCOUNT_BINDING_UPGRAD(){ return getBaseUrl() + "/sdk/guest/upgradeToAccount"; }

    public String USER_ACCOUNT_BINDING(){
        return getBaseUrl() + "/sdk/account/bindAccount";
    }

    public String USER_MOBILE_BINDING(){
        return getBaseUrl() + "/sdk/guest/upgradeToMobile";
    }

    public String USER_PASSWORD_SET_EMAIL(){
        return getBaseUrl() + "/sdk/account/findPassByEmail";
    }

    public String USER_PASSWORD_SET_PHONE(){
        return getBaseUrl() + "/sdk/account/findPassByMobile";
    }

    public String USER_PASSWORD_SET_OLD_PWD(){ return getBaseUrl() + "/sdk/account/updatePassByOld"; }

    public String PHONE_CHECK_EXIST(){ return getBaseUrl() + "/sdk/account/checkAccountExist"; }

    public String USER_INFO(){
        return getBaseUrl() + "/sdk/account/userInfo";
    }

    public String USER_DELETE(){
        return getBaseUrl() + "/sdk/account/user/unSubscribe";
    }

    public String USER_DELETE_CANCEL(){
        return getBaseUrl() + "/sdk/account/user/cancleUnSubscribe";
    }

    public String LOG_OUT(){return getBaseUrl() + "/sdk/account/logout";}

    public String EMAIAL_BINDING_INFO() {return getBaseUrl() + "/sdk/account/bindInfo";}

    public String SET_PHONE_PWD(){return getBaseUrl() + "/sdk/account/createPass";}

    public String QUERY_PAY_RESULT(){return getBaseUrl() + "/pay/getResult";}

    public String H5_DO_PAY(){return getBaseUrl() + "/pay/doPay";}

    public String GET_MODULE_LIST(){return getBaseUrl() + "/sdk/config/moduleList";}

    public String GET_TYPE_LIST(){return getBaseUrl() + "/sdk/feedback/type";}

    public String POST_FEED_BACK(){return getBaseUrl() + "/sdk/account/postFeedback";}

    public String CHECK_FEED_BACK_LIST(){return getBaseUrl() + "/sdk/account/feedback";}

    public String CHECK_CURRENT_PWD() {return getBaseUrl() + "/sdk/account/checkPass";}

    public String CHECK_PHONE_VERIFY_CODE() {return getBaseUrl() + "/sdk/account/checkCode";}

    public String CHECK_EMAIL_VERIFY_CODE() {return getBaseUrl() + "/sdk/email/checkCode";}

    public String ACCOUNT_BIND_THIRD() {return getBaseUrl() + "/sdk/account/bindThirdAccount";}

    public String ACCOUNT_BIND_THIRD_UPGRADE() {return getBaseUrl() + "/sdk/guest/upgradeToThirdAccount";}

    public String PAY_CHECK_CONSUME_ORDER(){ return "/?action(){return googleplayvickynotify";}

    public String PAY_DO_ORDER(){ return "/?action(){return googleplayvicky";}
    /**
     * These payment methods return only a path, with neither base URL nor language.
     * getHttpApiUrlForPay puts the caller's part in front of them.
     */
    public String PAY_DO_MYCARD_ORDER(){ return "/payget/mycardmgmobile";}
    public String PAY_DO_MYCARD_NOTIFY(){ return "/payget/mycardmgnotify";}

    public String PAY_DO_RAZER_ORDER(){ return "/paypost/razermgcreate";}

    /**
     * Yields exactly the same URL as SDK_PAY_CONFIG.
     */
    public String PAY_TYPE_SUPPORT() {return getBaseUrl() + "/sdk/config/pay";}

    public String CITATION_CREATE() {
        return getBaseUrl() + "/sdk/account/CreateCitation";
    }

    public String CITATION_LOGIN(){
        return getBaseUrl() + "/sdk/account/LoginCitationAccount";
    }

    public String CHECK_ANNOUNCEMENT() {
        return getBaseUrl() + "/sdk/config/announcement";
    }

    public String USER_GAME() {
        return getBaseUrl() + "/sdk/account/user/userAppGameName";
    }

    /**
     * This method and the next two join the raw BASE_URL and skip LANG, so their URLs are the same
     * whatever language initCountry picked.
     */
    public String CHECK_REPORT_EVENT(){return BASE_URL + "/v2/report/rechargeEvents/";}

    public String RESET_PWD(){return BASE_URL + "/sdk/email/resetPass";}

    public String EMAIL_BIND(){return BASE_URL + "/sdk/email/bind";}

    /**
     * App id "100082" selects the second gate default. In either case MetaUtils.serverUrl receives
     * the shared context and that default, and its result is returned. BASE_URL is not involved.
     */
    public String SDK_GATE(){
        if (SDKSetUtils.getAppId().equals("100082")) {
            return MetaUtils.serverUrl(CommonPartyInit.mContext, GATE_URL_JJ);
        }
        return MetaUtils.serverUrl(CommonPartyInit.mContext, GATE_URL);
    }

    public String SDK_AFINFO(){
        return getBaseUrl() +"/sdk/afinfo";
    }

    public String Submit_Auth(){
        return MetaUtils.serverUrl(CommonPartyInit.mContext, "https://statistics.example/upload/project/vngame/report");
    }

    /**
     * Unlike Submit_Auth, this fixed address is returned as is, without MetaUtils.serverUrl.
     */
    public String getAuthState(){
        return "https://statistics.example/upload/project/vngame/isauthrname";
    }
    /**
     * The current app id becomes the last path segment after the language-prefixed base.
     */
    public String SDK_GET_PAYTYPE(){
        return getBaseUrl() + "/pay/config/paychannels/" + SDKSetUtils.getAppId();
    }
}
