/*
 * Builds and sends payment requests for three store billing flows and one reward flow, then routes
 * each server reply back to a PayView. Each store has a create request that expects a PayOrderInfo
 * and a verify request that posts purchase data and expects an AppCompatOperateBean, and all of
 * them read the order given to initOrderInfo and the base URL given to initBaseUrl. Most requests
 * are a flat map of order fields plus an "attach" JSON blob from afParams, signed by SignUtils
 * once every other field is in. Replies come back into onLoadDataSuccess or loadDataFail, which
 * switch on the request tag. A successful verify reply also starts a fetch of report events, which
 * are then forwarded one by one to SDKDanaClient.
 */
package com.app.pay_ky.ui.presenter;

import android.os.Build;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.config.ReportPresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.entity.ReportEvents;
import com.app.pay_ky.ui.view.PayView;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Passes itself as the callback of every AppCompatRepository call, so each reply returns to this
 * presenter under the tag given with its request.
 */
public class PayPresenter extends BasePresenter<PayView>{

    /**
     * Read by every request builder and by both afParams overloads, so it must be set before any
     * of them run.
     */
    private OrderPayInfo mOrderPayInfo;
    private static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";
    private static final String ONESTORE_CHECK_PAY_KEY = "YOUR_ONESTORE_CHECK_PAY_KEY";
    private static final String SAMSUNG_CHECK_PAY_KEY = "YOUR_SAMSUNG_CHECK_PAY_KEY";

    /**
     * Endpoint paths such as "pay/google/create" are joined to this with no separator added, so
     * the value has to end with its own slash. In the create reply it also chooses which success
     * branch runs.
     */
    private String mBaseUrl;
    /**
     * Set only in the second success branch of the create reply, from the order's notify URL.
     */
    private String notifyUrl;
    /**
     * Sent as resource_id by doRewardGooglePay and inside the attach blob.
     */
    private String mResourceId;

    public PayPresenter(PayView mvpView) {
        super(mvpView);
    }

    /**
     * Must be called before any request method, because every one of them reads mOrderPayInfo. If
     * it is null, the try/catch methods send nothing and report the failure through loadDataFail.
     */
    public void initOrderInfo(OrderPayInfo orderPayInfo){
        mOrderPayInfo = orderPayInfo;
    }
    
    /**
     * Store the resource id before a request is built; it is read while the map is filled, not
     * when the reply comes back.
     */
    public void initResourceId(String resourceId){
        mResourceId = resourceId;
    }
    
    /**
     * Store the base URL before any request runs, since each request reads it as it builds its
     * URL.
     */
    public void initBaseUrl(String baseUrl){
        mBaseUrl = baseUrl;
    }

    /**
     * Delegates to the verify request under the Send_Order tag; the first argument becomes the
     * map's orderId.
     */
    public void doSendToGooogle(String purchaseToken,String purchaseJson, String productId, String originalJson){
        doNewSendCheckGoogle(purchaseToken,purchaseJson,productId);
    }
    /**
     * Same verify payload as doSendToGooogle, but sent to the consume endpoint under the
     * consume-check tag, whose reply reaches the view.
     */
    public void doCheckGooglePayOrder(String purchaseToken,String purchaseJson, String productId){
        doNewCheckGooglePayOrder(purchaseToken, purchaseJson, productId);
    }

    /**
     * The purchase JSON must hold packageName, productId, purchaseToken and orderId as strings;
     * getString throws for any missing key, and the catch turns that into a -2 failure without
     * sending anything.
     */
    private void doNewSendCheckGoogle( String transactionId,String purchaseJson,String productId){
        try {
            JSONObject purchase = new JSONObject(purchaseJson);
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("appKey",SDKSetUtils.getAppId());
            tempMap.put("body",mOrderPayInfo.getProduct_name());
            tempMap.put("deviceId", UserInfoOperateUtil.getAppEquip());
            tempMap.put("deviceType","android");
            // The caller's token goes in under orderId, while transactionId below takes the
            // orderId field from the purchase JSON.
            tempMap.put("orderId", transactionId);
            tempMap.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            tempMap.put("packageName",purchase.getString("packageName"));
            // The amount string is parsed as a number, so "600" and "0600" become "600" and "6.990"
            // becomes "6.99". A value that is no number, or unset order info, ends in the catch
            // below, which reports the failure.
            tempMap.put("payAmount", new BigDecimal(mOrderPayInfo.getPay_amount()).stripTrailingZeros().toPlainString());
            // The attach blob is added before signing, so its JSON text is covered by the sign
            // together with the plain fields.
            afParams(tempMap);
            tempMap.put("productId",purchase.getString("productId"));// productId
            tempMap.put("purchaseToken",purchase.getString("purchaseToken"));// purchaseToken
            tempMap.put("transactionId",purchase.getString("orderId"));// orderId
            // The sign covers every entry put so far, and it is added afterwards so it is never
            // part of its own input.
            String sign = SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(),SDKSetUtils.getAppId(),tempMap);
            tempMap.put("sign",sign);
            Log.i("sklog","Verify:"+tempMap);

            // A success under this tag is only logged in onLoadDataSuccess; the view gets no
            // callback and its loading view stays open.
            new AppCompatRepository().doPostSimpleData(tempMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order,
                    mBaseUrl+"pay/google/verify", AppCompatOperateBean.class,this);

        }catch (Exception e){
            e.printStackTrace();
            // -2 marks a failure raised locally before any request was sent; the exception text
            // goes out as the message.
            loadDataFail(HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order, -2, null, e.toString());
        }
    }

    public void doNewCheckGooglePayOrder(String transactionId,String purchaseJson,String productId) {
        try {
            JSONObject purchase = new JSONObject(purchaseJson);
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("appKey",SDKSetUtils.getAppId());
            tempMap.put("body",mOrderPayInfo.getProduct_name());
            tempMap.put("deviceId", UserInfoOperateUtil.getAppEquip());
            tempMap.put("deviceType","android");
            tempMap.put("orderId", transactionId);
            tempMap.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            tempMap.put("packageName",purchase.getString("packageName"));
            tempMap.put("payAmount", new BigDecimal(mOrderPayInfo.getPay_amount()).stripTrailingZeros().toPlainString());
            afParams(tempMap);
            tempMap.put("productId",purchase.getString("productId"));// productId
            tempMap.put("purchaseToken",purchase.getString("purchaseToken"));// purchaseToken
            tempMap.put("transactionId",purchase.getString("orderId"));// orderId
            String sign = SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(),SDKSetUtils.getAppId(),tempMap);
            tempMap.put("sign",sign);
            Log.i("sklog","VerifyConsume:"+tempMap);

            // A reply under this tag closes the loading view and passes the server's ret to
            // onQueryUnConsumeOrderResult.
            new AppCompatRepository().doPostSimpleData(tempMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order,
                    mBaseUrl+"pay/google/verify/consume", AppCompatOperateBean.class,this);

        }catch (Exception e){
            e.printStackTrace();
            loadDataFail(HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order, -2, null, e.toString());
        }
    }

    /**
     * Creates the store order. The map holds only the order fields, the attach blob and the sign;
     * the reply is parsed as PayOrderInfo and handled by the create branch of onLoadDataSuccess.
     */
    public void doNewGooglePay(){
        try {

            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("appKey",SDKSetUtils.getAppId());
            afParams(tempMap);
            tempMap.put("body",mOrderPayInfo.getProduct_name());
            tempMap.put("deviceId", UserInfoOperateUtil.getAppEquip());
            tempMap.put("deviceType","android");
            tempMap.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            tempMap.put("payAmount", new BigDecimal(mOrderPayInfo.getPay_amount()).stripTrailingZeros().toPlainString());
            String sign = SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(),SDKSetUtils.getAppId(),tempMap);
            tempMap.put("sign",sign);
            // Uses the same Do_Get_Order tag as the other create requests, so all of them share
            // one success and failure path.
            new AppCompatRepository().doPostSimpleData(tempMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,
                    mBaseUrl+"pay/google/create", PayOrderInfo.class,this);
        }catch (Exception e){
            e.printStackTrace();
            loadDataFail(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, -2, null, e.toString());
        }
    }

    /**
     * Plain entry point that delegates to doNewGooglePay.
     */
    public void doGooglePay(){
        doNewGooglePay();
    }

    /**
     * Builds the older snake_case request sent as a GET to the bare base URL, with no try/catch,
     * so a missing order or a throwing helper reaches the caller instead of loadDataFail.
     */
    public void doRewardGooglePay(String product_id){
        HashMap<String, String> tempMap = new HashMap<>();
        tempMap.put("app_key",SDKSetUtils.getAppId());
        tempMap.put("resource_id",mResourceId);
        tempMap.put("product_id",product_id);
        tempMap.put("product_name",mOrderPayInfo.getProduct_name());
        tempMap.put("flag","gift");
        // pay_rmb is sent as the raw string, without the number parsing done in the other
        // requests.
        tempMap.put("pay_rmb",mOrderPayInfo.getPay_amount());
        tempMap.put("app_callback_url",mOrderPayInfo.getNotify_url());
        tempMap.put("app_name",mOrderPayInfo.getApp_name());
        tempMap.put("app_user_name",mOrderPayInfo.getRole_name());
        tempMap.put("openuid",mOrderPayInfo.getOpenuid());
        tempMap.put("uid",mOrderPayInfo.getRole_id());
        tempMap.put("sid",mOrderPayInfo.getServer_id());
        tempMap.put("app_order_id",mOrderPayInfo.getApp_order_id());
        tempMap.put("imei", UserInfoOperateUtil.getAppEquip());
        tempMap.put("app_extra1",mOrderPayInfo.getApp_extra1());
        tempMap.put("app_extra2",mOrderPayInfo.getApp_extra2());
        tempMap.put("package_name",AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        tempMap.put("device_type","android");
        // Signed with MD5Utils over the fields put so far; callback_url and action are added
        // after, so they are left out of the sign.
        String sign = MD5Utils.getPaySignInfo(tempMap);
        tempMap.put("sign",sign);
        tempMap.put("callback_url",AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        tempMap.put("action","googleplayvicky");
        // Shares the create tag, so its reply runs through the same create branch; the reply is
        // parsed as PayOrderInfo.
        new AppCompatRepository().doGetForPay(tempMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,
                mBaseUrl,PayOrderInfo.class,this);
    }

    /**
     * Creates the order for this store with the same payload shape as doNewGooglePay, differing
     * only in the endpoint.
     */
    public void doOneStorePay(){
        try {
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("appKey",SDKSetUtils.getAppId());
            afParams(tempMap);
            tempMap.put("body",mOrderPayInfo.getProduct_name());
            tempMap.put("deviceId", UserInfoOperateUtil.getAppEquip());
            tempMap.put("deviceType","android");
            tempMap.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            tempMap.put("payAmount", new BigDecimal(mOrderPayInfo.getPay_amount()).stripTrailingZeros().toPlainString());
            String sign = SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(),SDKSetUtils.getAppId(),tempMap);
            tempMap.put("sign",sign);
            new AppCompatRepository().doPostSimpleData(tempMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,
                    mBaseUrl+"pay/one_store/create", PayOrderInfo.class,this);
        }catch (Exception e){
            e.printStackTrace();
            loadDataFail(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, -2, null, e.toString());
        }
    }

    /**
     * Verifies a purchase whose token, transaction id, product id and package name come from the
     * caller rather than from a JSON string.
     */
    public void checkOneStorePayOrder(String purchaseToken,String transactionId,String productId,String packageName){
        try {
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("appKey",SDKSetUtils.getAppId());
            tempMap.put("body",mOrderPayInfo.getProduct_name());
            tempMap.put("deviceId", UserInfoOperateUtil.getAppEquip());
            tempMap.put("deviceType","android");
            // orderId is taken from the order's mg_order_id, not from a caller argument.
            tempMap.put("orderId", mOrderPayInfo.getMg_order_id());
            tempMap.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            tempMap.put("packageName",packageName);
            tempMap.put("payAmount", new BigDecimal(mOrderPayInfo.getPay_amount()).stripTrailingZeros().toPlainString());
            afParams(tempMap);
            tempMap.put("productId",productId);// productId
            tempMap.put("purchaseToken", purchaseToken);// purchaseToken
            tempMap.put("transactionId", transactionId);// orderId
            String sign = SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(),SDKSetUtils.getAppId(),tempMap);
            tempMap.put("sign",sign);

            // Sent under the consume-check tag, so the view gets the server's ret, and on success
            // a report-event fetch follows.
            new AppCompatRepository().doPostSimpleData(tempMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order,
                    mBaseUrl+"pay/one_store/verify", AppCompatOperateBean.class,this);

        }catch (Exception e){
            e.printStackTrace();
            loadDataFail(HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order, -2, null, e.toString());
        }
    }

    /**
     * Creates the order for this store with the same fields and signing as the other create
     * requests.
     */
    public void doSamsungPay(){
        try {
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("appKey",SDKSetUtils.getAppId());
            afParams(tempMap);
            tempMap.put("body",mOrderPayInfo.getProduct_name());
            tempMap.put("deviceId", UserInfoOperateUtil.getAppEquip());
            tempMap.put("deviceType","android");
            tempMap.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            tempMap.put("payAmount", new BigDecimal(mOrderPayInfo.getPay_amount()).stripTrailingZeros().toPlainString());
            String sign = SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(),SDKSetUtils.getAppId(),tempMap);
            tempMap.put("sign",sign);
            new AppCompatRepository().doPostSimpleData(tempMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,
                    mBaseUrl+"pay/samsung/create", PayOrderInfo.class,this);
        }catch (Exception e){
            e.printStackTrace();
            loadDataFail(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, -2, null, e.toString());
        }
    }

    /**
     * Verify request for this store, posted under the consume-check tag like the other verify
     * calls.
     */
    public void doSendToSamsung(String packageName,String productId,String purchaseToken,String originalJson){
        try {
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("appKey",SDKSetUtils.getAppId());
            tempMap.put("body",mOrderPayInfo.getProduct_name());
            tempMap.put("deviceId", UserInfoOperateUtil.getAppEquip());
            tempMap.put("deviceType","android");
            tempMap.put("orderId", mOrderPayInfo.getMg_order_id());
            tempMap.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            tempMap.put("packageName",packageName);
            tempMap.put("payAmount", new BigDecimal(mOrderPayInfo.getPay_amount()).stripTrailingZeros().toPlainString());
            afParams(tempMap);
            tempMap.put("productId",productId);// productId
            tempMap.put("purchaseToken", purchaseToken);// purchaseToken
            // The originalJson argument is sent as transactionId.
            tempMap.put("transactionId", originalJson);// orderId
            String sign = SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(),SDKSetUtils.getAppId(),tempMap);
            tempMap.put("sign",sign);

            new AppCompatRepository().doPostSimpleData(tempMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order,
                    mBaseUrl+"pay/samsung/verify", AppCompatOperateBean.class,this);

        }catch (Exception e){
            e.printStackTrace();
            loadDataFail(HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order, -2, null, e.toString());
        }
    }
    
    /**
     * Fetches the server's event list for the current openuid. A local exception is only printed,
     * and the view is not told.
     */
    private void checkServerReport(){
        try {
            // The openuid is appended directly to the configured report URL, so that URL has to
            // end where the id should begin.
            String getEventUrl = HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Report_Event)+ mOrderPayInfo.getOpenuid();
            // Uses an empty parameter map; the reply is parsed as ReportEvents and comes back
            // under the report tag.
            new AppCompatRepository().doGetSimpleData(new HashMap<>(), HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Report_Event,
                    getEventUrl,ReportEvents.class,this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs once per successful reply and chooses its work by the tag the request was sent with.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        switch (tag){
            case Htt_Tag_Send_Order:
                Log.i("test:","Code:"+data.getRet()+"msg:"+data.getMsg());
                break;
            // Replies to checkServerReport, which itself runs only after a consume-check success.
            case Htt_Tag_Report_Event:
                ReportEvents reportEvents = (ReportEvents) data.getData();
                for (ReportEvents.Events event : reportEvents.getEvents()){
                    // Plain events are forwarded by name and target with no parameters.
                    SDKDanaClient.remote_report(event.getName(),event.getReportTo(),null);
                }

                // Value events carry their own parameters, which are passed to remote_report.
                for (ReportEvents.ValueEvents valueEvent : reportEvents.getValueEvents()){
                    SDKDanaClient.remote_report(valueEvent.getEvent(),valueEvent.getReportTo(),valueEvent.getParams());
                }
                break;
            case Htt_Tag_Check_Consume_Order:
                getMvpView().dismissLoadView();
                getMvpView().onQueryUnConsumeOrderResult(data.getRet());
                // Chains the report fetch after the view has been told the verify result, so a
                // failure in that fetch cannot change the result the view already has.
                checkServerReport();
                break;
            // One branch is chosen per create reply. Example: base URL set and code 0 takes the
            // first branch; code not 0 but ret 4 takes the second; payInfo null takes the failure
            // branch whatever the codes.
            case Http_Tag_Do_Get_Order:
                getMvpView().dismissLoadView();
                PayOrderInfo payInfo = (PayOrderInfo) data.getData();
                // This branch tests getCode, while the next one tests getRet.
                if (payInfo != null && mBaseUrl != null && data.getCode() == 0){
                    HashMap<String,String> params = new HashMap<>();
                    params.put("order_id",payInfo.getOrderId());
                    new ReportPresenter().paySuccess(params);
                    // Copies the id read through getOrderId into order_id, so the view finds it in
                    // the same field the second branch uses.
                    payInfo.setOrder_id(payInfo.getOrderId());
                    getMvpView().onPayOrderSuccess(payInfo);
                }else if (payInfo != null && (data.getRet() == 4 || data.getRet() == 0)){
                    notifyUrl = payInfo.getNotify_url();
                    HashMap<String,String> params = new HashMap<>();
                    params.put("order_id",payInfo.getOrder_id());
                    new ReportPresenter().paySuccess(params);
                    getMvpView().onPayOrderSuccess(payInfo);
                }else {
                    getMvpView().onPayOrderFailure("Get order faild");
                }
                break;
            default:break;
        }
    }

    /**
     * Reached for failures reported by the repository and for the local -2 failures from the catch
     * blocks.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> paramsMap, String msg) {
        // Lets the base presenter handle the failure first, then closes the loading view before
        // any callback.
        super.loadDataFail(tag, code, paramsMap, msg);
        getMvpView().dismissLoadView();
        // Only the consume-check and create tags reach the view; a failure under the Send_Order or
        // report tag only closes the loading view.
        switch (tag){
            case Htt_Tag_Check_Consume_Order:
                getMvpView().onQueryUnConsumeOrderResult(code);
                break;
            case Http_Tag_Do_Get_Order:
                getMvpView().onPayOrderFailure(msg);
                break;
        }
    }

    /**
     * Builds only the "af" entry, taking a caller-given type in place of the fixed "1" used by the
     * one-argument overload.
     */
    public void afParams(HashMap<String, String> tempMap,String type) {
        StringBuffer sb = new StringBuffer();
        sb.append("type=");
        sb.append(type);
        sb.append("&appsflyer_id=");
        sb.append(AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        sb.append("&advertising_id=");
        sb.append(DeviceInfo.GAID);

        // only the attribution part is URL-encoded, the rest is appended as is
        StringBuffer afBuffer = new StringBuffer();
        // Only the type, AppsFlyer id and advertising id part is encoded.
        afBuffer.append(UrlEncodeUtil.encode(sb.toString()));
        afBuffer.append("&channel=mgsdk");
        afBuffer.append("&_res=");
        afBuffer.append(SDKSetUtils.getScreenRatio());
        afBuffer.append("&_appver=");
        afBuffer.append(SDKSetUtils.getAppVersion());
        afBuffer.append("&_mfr=");
        afBuffer.append(Build.MANUFACTURER);
        afBuffer.append("&_os=");
        afBuffer.append("android");
        afBuffer.append("&_osver=");
        afBuffer.append(Build.VERSION.RELEASE);
        afBuffer.append("&_sdk=");
        afBuffer.append("android");
        afBuffer.append("&_sdkserver=");
        afBuffer.append("3.0.0_0921");
        afBuffer.append("&terminal=");
        afBuffer.append("android");
        afBuffer.append("&_wifi=");
        // Appends the boolean Wi-Fi state as text, true or false.
        afBuffer.append(NetworkUtils.isWifiConnected(CommonPartyInit.mContext));
        afBuffer.append("&platform=");
        afBuffer.append("android");
        afBuffer.append("&itemid=");
        afBuffer.append(mOrderPayInfo.getGoogle_pay_id());
        afBuffer.append("&bundle_name=");
        afBuffer.append(SDKSetUtils.getAppName());
        afBuffer.append("&bundle_id=");
        afBuffer.append(SDKSetUtils.getPackageName());

        // Overwrites any "af" entry already in the map.
        tempMap.put("af", afBuffer.toString());
    }

    /**
     * Builds the "attach" entry: a map of attribution text and order fields, signed with MD5Utils,
     * then serialised with Gson as one JSON string. Every request that calls it before its own
     * sign gets this blob included in that sign.
     */
    public void afParams(HashMap<String, String> tempMap) {
        HashMap<String,String> attachMap = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        sb.append("type=");
        sb.append("1");
        sb.append("&appsflyer_id=");
        sb.append(AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        sb.append("&advertising_id=");
        sb.append(DeviceInfo.GAID);
        sb.append("&channel=mgsdk");
        sb.append("&_res=");
        sb.append(SDKSetUtils.getScreenRatio());
        sb.append("&_appver=");
        sb.append(SDKSetUtils.getAppVersion());
        sb.append("&_mfr=");
        sb.append(Build.MANUFACTURER);
        sb.append("&_os=");
        sb.append("android");
        sb.append("&_osver=");
        sb.append(Build.VERSION.RELEASE);
        sb.append("&_sdk=");
        sb.append("android");
        sb.append("&_sdkserver=");
        sb.append("3.0.0_0921");
        sb.append("&terminal=");
        sb.append("android");
        sb.append("&_wifi=");
        sb.append(NetworkUtils.isWifiConnected(CommonPartyInit.mContext));
        sb.append("&platform=");
        sb.append("android");
        sb.append("&itemid=");
        sb.append(mOrderPayInfo.getGoogle_pay_id());
        sb.append("&bundle_id=");
        sb.append(SDKSetUtils.getPackageName());

        // Unlike the two-argument overload, the whole attribution string is encoded here, device
        // and bundle fields included.
        attachMap.put("af",UrlEncodeUtil.encode(sb.toString()));
        attachMap.put("app_key",SDKSetUtils.getAppId());
        attachMap.put("resource_id",mResourceId);
        attachMap.put("product_id",mOrderPayInfo.getProduct_id());
        attachMap.put("product_name",mOrderPayInfo.getProduct_name());
        // pay_rmb keeps the raw amount string, not the number-parsed value sent as payAmount.
        attachMap.put("pay_rmb",mOrderPayInfo.getPay_amount());
        attachMap.put("app_callback_url",mOrderPayInfo.getNotify_url());
        attachMap.put("app_name",mOrderPayInfo.getApp_name());
        attachMap.put("app_user_name",mOrderPayInfo.getRole_name());
        attachMap.put("openuid",mOrderPayInfo.getOpenuid());
        attachMap.put("uid",mOrderPayInfo.getRole_id());
        attachMap.put("sid",mOrderPayInfo.getServer_id());
        attachMap.put("app_order_id",mOrderPayInfo.getApp_order_id());
        attachMap.put("imei",UserInfoOperateUtil.getAppEquip());
        attachMap.put("app_extra1",mOrderPayInfo.getApp_extra1());
        attachMap.put("app_extra2",mOrderPayInfo.getApp_extra2());
        attachMap.put("package_name",AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        attachMap.put("device_type","android");
        // The sign covers only the entries above; callback_url, action and scene_id are added
        // after it.
        attachMap.put("sign", MD5Utils.getPaySignInfo(attachMap));
        // Read from shared preferences at call time, so the value current at each request is what
        // gets sent.
        attachMap.put("callback_url",AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        attachMap.put("action","googleplayvicky");

        // With no entry configured, scene_id is sent as "0"; otherwise the entry's scene id
        // becomes a string.
        if (SDKSetUtils.getEntry() != null){
            attachMap.put("scene_id",""+SDKSetUtils.getEntry().getScene_id());
        }else {
            attachMap.put("scene_id","0");
        }

        // A new Gson serialises the map into one string, so the server gets attach as a single
        // JSON text field.
        tempMap.put("attach",new Gson().toJson(attachMap));

    }
}
