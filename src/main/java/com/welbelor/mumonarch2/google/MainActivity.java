/*
 * Runs the game activity and links it to the SDK class: config getters answer the base class from
 * ConfigInfo and hot update version data, while login, pay, event reports, logout and the floating
 * ball are forwarded to the SDK. Login results come back through the KyLoginCallBack methods on
 * this same object. A success becomes a JSON string sent to the game with sendCallback. A failure
 * or a logout resets state so that login() can run again.
 */
package com.welbelor.mumonarch2.google;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.mu.MainActivityBase;
import com.mu.data.MUPayData;
import com.mu.data.MuGameData;
import com.mu.update.ConfigInfo;
import com.mu.update.HotUpdateMgr;

import org.json.JSONObject;

public class MainActivity extends MainActivityBase implements KyLoginCallBack {
    Boolean mInitializedSDK = false;
    /**
     * Only login() sets this to 1, and only onLoginFailure and onLogout set it back to 0, so after
     * a successful login, login() does nothing until a logout.
     */
    public int state = 0;

    @Override
    public String GetPid() {
        return ConfigInfo.pId;
    }

    @Override
    public String GetHotUpdateConfigUrl() {
        return ConfigInfo.VersionURL;
    }

    @Override
    public boolean IsNeedRuntimeUpdate() {
        return false;
    }

    @Override
    public String getPlatformID() {
        return null;
    }

    @Override
    public int IsExternalNet() {
        return ConfigInfo.externalNet;
    }

    @Override
    public boolean IsSdk() {
        // Any non-empty SDK game ID counts as SDK mode.
        return !ConfigInfo.SDKGameID.equals("");
    }

    public boolean GetDebugState() {
        return ConfigInfo.isDebugState;
    }

    public String GetGid() {
        return ConfigInfo.SDKGameID;
    }

    public String opName() {
        return ConfigInfo.opName;
    }

    @Override
    public int IsSDKDevelopApk() {
        return 1;
    }

    public String GetVersionConfig() {
        return ConfigInfo.versionConfig;
    }

    public String GetSversionConfig() {
        return ConfigInfo.serverlistUrl;
    }

    public String GetDnsUrl() {
        return ConfigInfo.DnsUrl;
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        InitSecurityDevice();
        // Both init callbacks are empty, so the init outcome changes nothing in this class.
        KingNetSdk.init(this, new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(int code) {
            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK is told once per gesture start. The event still goes to super so the game
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KingNetSdk.dispatchTouchEvent();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The floating ball is visible only while the window has focus.
        if (hasFocus) {
            KingNetSdk.showFloatBall(this);
        } else {
            KingNetSdk.hideFloatBall(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the SDK also sees results of activities it started.
        KingNetSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void login() {
        // state goes from 0 to 1 on the first call, so later calls return at once until a failed
        // login or a logout sets it back to 0. login(String) does not check state.
        if (state != 0) {
            return;
        }
        state = 1;
        KingNetSdk.login(this, this);

    }

    @Override
    public void login(String param) {
        // The argument is ignored, and state is neither checked nor set here.
        KingNetSdk.login(this, this);
    }

    @Override
    public void pay(String param) {
        MUPayData payData = MUPayData.ParsePayData(param);
        KyPayInfo payInfo = new KyPayInfo();
        // app_Ext2 fills both product_id and pay_id.
        payInfo.product_id = payData.app_Ext2;//是商品的id
        payInfo.role_id = payData.game_Role_Id;//角色ID
        payInfo.role_name = payData.app_user_Name;//角色名称
        payInfo.server_id = payData.sid;//角色所在服务区ID
        payInfo.product_name = payData.product_name;        //商品名称
        payInfo.app_name = payData.app_name;                //游戏名称
        payInfo.pay_id = payData.app_Ext2;                    //payid
        payInfo.pay_amount = payData.amount;                   //支付金额
        payInfo.app_order_id = payData.app_order_Id;          //订单号
        payInfo.notify_url = "https://api.game.example/ad_hmt/recharge";
        // With a current time of 123456 ms and product_Id "6", this becomes "123456|6".
        payInfo.app_extra1 = System.currentTimeMillis() + "" + "|" + payData.product_Id;//透传信息 订单创建时间戳|档位id
        payInfo.app_extra2 = "1";
        payInfo.currency = "NT";
        payInfo.server_name = payData.serverName;
        // Both pay callbacks are empty, so this class does not report the pay result back to the
        // game.
        KingNetSdk.pay(payInfo, new KyPayCallback() {
            @Override
            public void onPaySuccess() {

            }

            @Override
            public void onPayFailure(String code, String msg) {

            }
        });
    }

    @Override
    public void customerCommitSuccess() {

    }

    @Override
    public void Onwebviewclick(String openurl) {

    }

    @Override
    public void OnLoginFaikCallBack(String msg) {

    }

    @Override
    public void changeAccount() {
    }

    @Override
    public void OnSDKLogEventReportedData(String params) {
        // Params pass through unchanged, with no callback.
        KingNetSdk.reportAdEvent(params, null);
    }

    @Override
    public void logoutAccount() {
        // onLogout, when the SDK calls it, resets state and notifies the game.
        KingNetSdk.logout(this);
    }

    @Override
    public void submitExtendData(String param) {
        MuGameData gameData = MuGameData.ParseGameData(param);
        // Only dataType 2 and 3 are reported, and other values do nothing; roleLevel goes through
        // Integer.parseInt, so a non-numeric level throws NumberFormatException out of this
        // method.
        if (gameData.dataType == 2)//2代表创建角色
        {
            KingNetSdk.reportGameCreateRoleEntryEvent(gameData.roleID, gameData.roleName, gameData.serverID, Integer.parseInt(gameData.roleLevel));
        }

        if (gameData.dataType == 3)//3代表角色进入游戏
        {
            KingNetSdk.reportGameRoleEntryEvent(gameData.roleID, gameData.roleName, gameData.serverID, Integer.parseInt(gameData.roleLevel), gameData.vipLevel + "", null);
        }
    }

    @Override
    public void logoutGame() {

    }

    @Override
    public String GetResUpdateUrl() {
        // This and the three version getters below read netApkVersion straight from the hot update
        // manager with no check.
        return HotUpdateMgr.getInstance().mVersionManager.netApkVersion.resUrl;
    }

    @Override
    public String GetServerResVersion() {
        // newVersion "1.2" with packageCount 5 gives "1.2.5"; the local and install versions below
        // get the same network packageCount suffix.
        return HotUpdateMgr.getInstance().mVersionManager.netApkVersion.newVersion + "." + HotUpdateMgr.getInstance().mVersionManager.netApkVersion.packageCount;
    }

    @Override
    public String GetLocalResVersion() {
        return ConfigInfo.CurAPKVersion + "." + HotUpdateMgr.getInstance().mVersionManager.netApkVersion.packageCount;
    }

    @Override
    public String GetInstallResVersion() {
        return ConfigInfo.PackageVersion + "." + HotUpdateMgr.getInstance().mVersionManager.netApkVersion.packageCount;
    }

    @Override
    public void ResUpdateSuccess(String version) {
        // ConfigInfo.CurAPKVersion is set before WriteApkVersion is called, and GetLocalResVersion
        // reads it from then on.
        ConfigInfo.CurAPKVersion = version;
        HotUpdateMgr.getInstance().mVersionManager.WriteApkVersion();
    }

    @Override
    public void onLoginSuccess(KyUserInfo userInfo) {
        JSONObject params = new JSONObject();
        // Any exception from put is swallowed, so the login callback is still sent with whatever
        // keys were added before it; time is in milliseconds, and state stays at 1.
        try {
            params.put("userid", userInfo.getUserId());
            params.put("token",userInfo.getAccess_token());
            params.put("time", System.currentTimeMillis());
            params.put("name", userInfo.getUserName());
            params.put("pid", ConfigInfo.pId);
            params.put("gid", ConfigInfo.SDKGameID);
            params.put("opName", ConfigInfo.opName);
            params.put("ext", userInfo.getGameUrl());
        } catch (Exception e) {
        }
        sendCallback(CALLBACK_LOGIN, params.toString());
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        // The failure is not forwarded to the game; only the login guard is released.
        state = 0;
    }

    @Override
    public void onLogout() {
        state = 0;
        // The game gets an empty payload on logout.
        sendCallback(CALLBACK_LOGOUT, "");
    }

    @Override
    public void ChangeScreen(String type) {
        // Only the exact, case-sensitive strings "Portrait" and "Landscape" act, and others are
        // ignored; the sensor variants allow both rotations of the chosen orientation.
        if (type.equals("Portrait")) {
            //切换成竖屏
            Log.d("ChangeScreen", "切换竖屏");
            MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (type.equals("Landscape")) {
            //切换成横屏
            Log.d("ChangeScreen", "切换横屏");
            MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public int isSpecialLoadSkin() {
        return 0;
    }

    @Override
    public void onPushPermission(String is_permission) {

    }

    @Override
    public void GetSession() {
        if (!ConfigInfo.canSecuritySession) {
            return;
        }
    }

    public void InitSecurityDevice() {
        if (!ConfigInfo.canSecuritySession) {
            return;
        }
    }
}
