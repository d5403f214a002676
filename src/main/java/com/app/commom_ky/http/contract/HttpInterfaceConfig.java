/*
 * Maps each request tag to the URL it should be sent to, handing every lookup to the shared
 * HttpContract instance. getHttpApiUrl(tag) covers the tags whose URLs HttpContract builds whole.
 * The overload with an id adds a trailing path segment for the feedback detail tag.
 * getHttpApiUrlForPay joins a caller-given prefix with HttpContract's payment path fragments. Each
 * method starts from an empty string, so a tag its switch does not list yields "" rather than an
 * error, and callers must use the method that handles their tag. URLs are rebuilt on every call,
 * so they follow whatever base URL and language HttpContract holds at that moment.
 */
package com.app.commom_ky.http.contract;

public class HttpInterfaceConfig {
    /**
     * Each case reads one HttpContract getter. Most return the language-prefixed base plus a path.
     * Htt_Tag_Report_Event, Http_Tag_Reset_Pwd and Http_Tag_Email_Bind use the base without the
     * language segment. Http_Tag_Sdk_Entrance and Http_Tag_Submit_AUTH go through
     * MetaUtils.serverUrl, and Http_Tag_AUTH_STATE is a fixed address.
     */
    public static String getHttpApiUrl(HttpHelperTag tag) {
        // Stays empty for tags the switch leaves out, such as Http_Tag_FeedBack_Detail or the
        // payment order tags, which only the other two methods resolve.
        String url = "";
        switch (tag) {
            case Http_Tag_Sdk_Init:
                // The getter runs on each lookup instead of being cached, so a later setBASE_URL
                // or initCountry changes what this case returns from then on.
                url = HttpContract.getInstance().SDK_CONFIG();
                break;
            case Http_Tag_Create_Role:
                url = HttpContract.getInstance().CREATE_ROLE();
                break;
            case Http_Tag_Pay_Success:
                url = HttpContract.getInstance().PAY_SUCCESS();
                break;
            case Http_Tag_Heart_Beat:
                url = HttpContract.getInstance().HEARTBEAT();
                break;
            case Http_Tag_Pay_Info:
                url = HttpContract.getInstance().SDK_PAY_INFO();
                break;
            // The same tag also appears in getHttpApiUrlForPay, where it returns the caller's part
            // instead of this update URL.
            case Http_Tag_App_Info:
                url = HttpContract.getInstance().APP_UPDATE_INFO();
                break;
            case Http_Tag_User_Login:
                url = HttpContract.getInstance().USER_LOGIN();
                break;
            case Http_Tag_Third_Login:
                url = HttpContract.getInstance().THIRD_LOGIN();
                break;
            case Http_Tag_User_Register:
                url = HttpContract.getInstance().USER_REGISTER();
                break;
            case Http_Tag_User_Quick_Login:
                url = HttpContract.getInstance().USER_QUICK_LOGIN();
                break;
            case Http_Tag_User_Second_Login:
                url = HttpContract.getInstance().USER_SECOND_LOGIN();
                break;
            case Http_Tag_Phone_Get_Verify_Code:
                url = HttpContract.getInstance().PHONE_GET_VERIFY_CODE();
                break;
            case Http_Tag_Email_Get_Verify_Code:
                url = HttpContract.getInstance().EMAIL_GET_VERIFY_CODE();
                break;
            case Http_Tag_Phone_Bind:
                url = HttpContract.getInstance().PHONE_BINDING();
                break;
            case Http_Tag_User_Account_Bind:
                url = HttpContract.getInstance().USER_ACCOUNT_BINDING();
                break;
            case Http_Tag_User_Account_Bind_Upgrade:
                url = HttpContract.getInstance().USER_ACCOUNT_BINDING_UPGRAD();
                break;
            case Http_Tag_User_Mobile_Bind:
                url = HttpContract.getInstance().USER_MOBILE_BINDING();
                break;
            case Http_Tag_User_Password_Email:
                url = HttpContract.getInstance().USER_PASSWORD_SET_EMAIL();
                break;
            case Http_Tag_User_Password_Phone:
                url = HttpContract.getInstance().USER_PASSWORD_SET_PHONE();
                break;
            case Http_Tag_User_Password_Old_Pwd:
                url = HttpContract.getInstance().USER_PASSWORD_SET_OLD_PWD();
                break;
            case HTTP_Tag_Check_Mobile_Exist:
                url = HttpContract.getInstance().PHONE_CHECK_EXIST();
                break;
            case Http_Tag_User_Info_Detail:
                url = HttpContract.getInstance().USER_INFO();
                break;
            case Http_Tag_User_Delete:
                url = HttpContract.getInstance().USER_DELETE();
                break;
            case Http_Tag_User_Game:
                url = HttpContract.getInstance().USER_GAME();
                break;
            case Http_Tag_User_Delete_Cancel:
                url = HttpContract.getInstance().USER_DELETE_CANCEL();
                break;
            case Http_Tag_LogOut:
                url = HttpContract.getInstance().LOG_OUT();
                break;
            case Http_Tag_Set_Pwd:
                url = HttpContract.getInstance().SET_PHONE_PWD();
                break;
            case Http_Tag_DO_PAY:
                url = HttpContract.getInstance().H5_DO_PAY();
                break;
            case Http_Tag_Get_ModuleList:
                url = HttpContract.getInstance().GET_MODULE_LIST();
                break;
            case Http_Tag_Get_TypeList:
                url = HttpContract.getInstance().GET_TYPE_LIST();
                break;
            case Http_Tag_Post_FeedBack:
                url = HttpContract.getInstance().POST_FEED_BACK();
                break;
            case Http_Tag_Check_FeedBack:
                url = HttpContract.getInstance().CHECK_FEED_BACK_LIST();
                break;

            case Http_Tag_Email_Bind_Info:
                url = HttpContract.getInstance().EMAIAL_BINDING_INFO();
                break;

            case Http_Tag_Check_Pwd:
                url = HttpContract.getInstance().CHECK_CURRENT_PWD();
                break;

            case Http_Tag_Check_Email_Verify_Code:
                url = HttpContract.getInstance().CHECK_EMAIL_VERIFY_CODE();
                break;

            case Http_Tag_Check_Phone_Verify_Code:
                url = HttpContract.getInstance().CHECK_PHONE_VERIFY_CODE();
                break;

            case Http_Tag_Account_Bind_Third:
                url = HttpContract.getInstance().ACCOUNT_BIND_THIRD();
                break;

            case Http_Tag_Account_Bind_Third_Upgrade:
                url = HttpContract.getInstance().ACCOUNT_BIND_THIRD_UPGRADE();
                break;

            // Gives the same URL as the pay config endpoint, because PAY_TYPE_SUPPORT and
            // SDK_PAY_CONFIG build identical strings.
            case Http_Tag_Pay_Type_Info:
                url = HttpContract.getInstance().PAY_TYPE_SUPPORT();
                break;
            case Http_Tag_Citation_Create:
                url = HttpContract.getInstance().CITATION_CREATE();
                break;
            case Http_Tag_Citation_Login:
                url = HttpContract.getInstance().CITATION_LOGIN();
                break;
            case HTTP_TAG_SDK_ANNOUNCEMENT:
                url = HttpContract.getInstance().CHECK_ANNOUNCEMENT();
                break;
            case Htt_Tag_Report_Event:
                url = HttpContract.getInstance().CHECK_REPORT_EVENT();
                break;
            case Http_Tag_Reset_Pwd:
                url = HttpContract.getInstance().RESET_PWD();
                break;

            case Http_Tag_Email_Bind:
                url = HttpContract.getInstance().EMAIL_BIND();
                break;

            // Built without BASE_URL, so this case can resolve before setBASE_URL has been called,
            // provided the app id and the shared context are available.
            case Http_Tag_Sdk_Entrance:
                url = HttpContract.getInstance().SDK_GATE();
                break;

            case Http_Tag_AFInfo:
                url = HttpContract.getInstance().SDK_AFINFO();
                break;

            case Http_Tag_Submit_AUTH:
                url = HttpContract.getInstance().Submit_Auth();
                break;

            // Fixed address, with no base URL, language segment or MetaUtils.serverUrl involved.
            case Http_Tag_AUTH_STATE:
                url = HttpContract.getInstance().getAuthState();
                break;
            // The result ends with the current app id after the pay channel path.
            case Http_Tag_Get_PAYTYPE:
                url = HttpContract.getInstance().SDK_GET_PAYTYPE();
                break;
        }
        return url;
    }


    /**
     * Example: with id "42" and getBaseUrl() returning "api/cht", Http_Tag_FeedBack_Detail yields
     * "api/cht/sdk/account/feedback/42". Every other tag yields "". The id is appended as given,
     * so a null id becomes the text "null".
     */
    public static String getHttpApiUrl(HttpHelperTag tag, String id) {
        String url = "";
        switch (tag) {
            case Http_Tag_FeedBack_Detail:
                // The left operand is already a String, so the char '/' is appended as text rather
                // than added as a number.
                url = HttpContract.getInstance().CHECK_FEED_BACK_LIST() + '/' + id;
                break;

        }
        return url;
    }

    /**
     * The caller supplies the leading part, usually a host or base. The method either returns that
     * part untouched or appends one of HttpContract's fixed payment paths to it, and it never
     * reads BASE_URL or LANG.
     */
    public static String getHttpApiUrlForPay(HttpHelperTag tag, String part) {
        String url = "";
        switch (tag) {
            // These tags pass the given part through unchanged
            case Http_Tag_App_Info:
            case Htt_Tag_Check_Consume_Order:
            case Htt_Tag_Send_Order:
            case Http_Tag_Do_Get_Order:
                // Http_Tag_App_Info lands here too, so this method returns the caller's part for
                // it while getHttpApiUrl returns the app update URL.
                url = part;
                break;
            case Http_Tag_Do_Get_mycard_Order:
                // Example: part "pay" gives "pay/payget/mycardmgmobile". A part ending in a slash
                // would produce a double slash, since nothing trims it.
                url = part + HttpContract.getInstance().PAY_DO_MYCARD_ORDER();
                break;

            case Http_Tag_Notify_Mycard:
                url = part + HttpContract.getInstance().PAY_DO_MYCARD_NOTIFY();
                break;
            // Razer orders use the paypost path, while both MyCard tags use payget.
            case Http_Tag_Do_Get_Razer_order:
                url = part + HttpContract.getInstance().PAY_DO_RAZER_ORDER();
                break;
        }
        return url;
    }

    /**
     * The three lookup methods match tags by constant rather than by position, so reordering the
     * constants leaves their results unchanged.
     */
    public enum HttpHelperTag {
        Http_Tag_Sdk_Entrance,
        Http_Tag_Sdk_Init,
        HTTP_TAG_SDK_ANNOUNCEMENT,
        Http_Tag_Create_Role,
        Http_Tag_Pay_Success,
        Http_Tag_Heart_Beat,
        Http_Tag_Pay_Info,
        Http_Tag_Pay_Type_Info,
        Http_Tag_App_Info,
        Http_Tag_User_Login,
        Http_Tag_Citation_Create,
        Http_Tag_Citation_Login,
        Http_Tag_User_Register,
        Http_Tag_User_Quick_Login,
        Http_Tag_Third_Login,
        Http_Tag_User_Second_Login,
        Http_Tag_Phone_Get_Verify_Code,
        Http_Tag_Email_Get_Verify_Code,
        Http_Tag_Phone_Bind,
        Http_Tag_Set_Pwd,
        Http_Tag_User_Account_Bind,
        Http_Tag_User_Account_Bind_Upgrade,
        Http_Tag_User_Mobile_Bind,
        Http_Tag_User_Password_Email,
        Http_Tag_User_Password_Phone,
        Http_Tag_User_Password_Old_Pwd,
        HTTP_Tag_Check_Mobile_Exist,
        Http_Tag_User_Info_Detail,
        Http_Tag_User_Delete,
        Http_Tag_User_Game,
        Http_Tag_User_Delete_Cancel,
        Http_Tag_LogOut,
        Http_Tag_DO_PAY,
        Http_Tag_Get_ModuleList,
        Http_Tag_Get_TypeList,
        Http_Tag_Post_FeedBack,
        Http_Tag_Check_FeedBack,
        /**
         * Resolved only by the getHttpApiUrl overload that takes an id. The single-argument lookup
         * returns "" for it.
         */
        Http_Tag_FeedBack_Detail,
        Http_Tag_Email_Bind_Info,
        Http_Tag_Check_Pwd,
        Http_Tag_Check_Phone_Verify_Code,
        Http_Tag_Check_Email_Verify_Code,
        Http_Tag_Account_Bind_Third,
        Http_Tag_Account_Bind_Third_Upgrade,
        /**
         * The tags from here through Http_Tag_Do_Get_Razer_order are resolved only by
         * getHttpApiUrlForPay and yield "" from getHttpApiUrl.
         */
        Htt_Tag_Check_Consume_Order,

        Htt_Tag_Send_Order,

        Http_Tag_Do_Get_Order,
        Http_Tag_Do_Get_mycard_Order,
        Http_Tag_Notify_Mycard,

        Http_Tag_Do_Get_Razer_order,
        Htt_Tag_Report_Event,
        Http_Tag_Reset_Pwd,
        Http_Tag_Email_Bind,

            Http_Tag_AFInfo,

            Http_Tag_Submit_AUTH,
            Http_Tag_AUTH_STATE,
            Http_Tag_Get_PAYTYPE
    }
}
