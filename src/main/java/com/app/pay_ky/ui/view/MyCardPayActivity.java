/*
 * Shows a web payment page for one game order inside a WebView and bridges that page to native
 * screens. `launch` stores the payment way and type in static fields and passes the order as an
 * intent extra. `onCreate` binds the views, then `initWeb` builds the page URL from the order,
 * configures the WebView and loads it. Page file pickers go through `onActivityResult`, which
 * checks the file size, compresses large media on a worker thread and returns a Uri to the page.
 * Compressed copies are tracked in two lists and deleted in `onDestroy`. The page calls back
 * through the `android` JavaScript object to set the title, the red dot and the loading state.
 */
package com.app.pay_ky.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.FileUtil;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.R;
import com.app.login_ky.ui.UserProtocolActivity;
import com.app.login_ky.view.WebViewFeedbackActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.hw.videoprocessor.VideoProcessor;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen payment screen with one WebView; start it through `launch` so the static payment
 * fields are set before `initWeb` reads them.
 */
public class MyCardPayActivity extends AppCompatActivity {

    private static final String MYCARD_PAY_URL = "https://paycenter.example/pay/web";
    public static final String ORDER_INFO = "order_info";
    /**
     * Static rather than carried in the intent, so the values are shared by every instance; a
     * later `launch` overwrites them for any instance that has not yet run `initWeb`.
     */
    private static String payWay;
    private static String payType;

    private WebView mWeb;
    private TextView mTitle;

    private ImageView mRed_point;
    private ImageView mBack;
    private TextView myques;
    private OrderPayInfo orderPayInfo;

    private ProgressDialog dialog;

    /**
     * Absolute paths of compressed files written under the cache directory; `clearFiles` deletes
     * each one with `File.delete`.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    /**
     * Content Uris returned by the image compressor; these are deleted through the
     * `ContentResolver` instead of as files.
     */
    private ArrayList<Uri> imageList = new ArrayList<>();

    /**
     * The order travels as a `Serializable` extra, while payWay and payType travel through the
     * static fields; `overridePendingTransition(0, 0)` turns off the opening animation.
     */
    public static void launch(Activity context, OrderPayInfo orderPayInfo, String payWay, String payType) {
        MyCardPayActivity.payWay = payWay;
        MyCardPayActivity.payType = payType;
        Intent intent = new Intent(context, MyCardPayActivity.class);
        intent.putExtra(ORDER_INFO, orderPayInfo);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime through `ResourceUtils`, not through a
        // generated R constant.
        setContentView(ResourceUtils.getLayoutId("fs_mycardpay"));
        ToolUtils.fullScreen(this);
        // If the extra is missing this is null, so the first order getter in `initWeb` throws
        // inside its try, pay_path stays empty and an empty URL is loaded.
        orderPayInfo = (OrderPayInfo) getIntent().getSerializableExtra(ORDER_INFO);
        mWeb = findViewById(R.id.host_webview);
        mTitle = findViewById(R.id.title);
        mRed_point = findViewById(R.id.red_point);
        mBack = findViewById(R.id.feedback_back);
        // The back arrow starts hidden, but its listener is still set; while it is hidden, only
        // the hardware back key (`onKeyDown`) walks the web history.
        mBack.setVisibility(View.INVISIBLE);
        myques = findViewById(R.id.myques);

        // The "mine" label closes the whole screen and hides the new-message dot first.
        myques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWeb !=null){
                    mRed_point.setVisibility(View.INVISIBLE);
                    finish();
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history until none is left, then closes the screen.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }
        });
        initWeb();
    }

    private void initWeb() {
        // A local copy, so the app-id overrides below never change the static payType seen by
        // later instances.
        String payment_type = payType;
        // The default jump URL carries the login token. The app-id branches below may swap the
        // host and force a payment type. For example, app id "100084" gets the pay-d host with the
        // token and payment_type "13", while the last group clears the jump URL and uses "16".
        String jmpUrl = String.format("http://test-pay.example?flag=1&token=%s", UserInfoOperateUtil.getToken());
        if (TextUtils.equals(SDKSetUtils.getAppId(), "100074")) {
            jmpUrl = String.format("https://pay-a.example?flag=1&token=%s", UserInfoOperateUtil.getToken());
            payment_type = "13";
        } else if (TextUtils.equals(SDKSetUtils.getAppId(), "100099")) {
            jmpUrl = String.format("https://pay-b.example?flag=1&token=%s", UserInfoOperateUtil.getToken());
        } else if(TextUtils.equals(SDKSetUtils.getAppId(), "100060")){
            jmpUrl = String.format("https://pay-c.example?flag=1&token=%s", UserInfoOperateUtil.getToken());
        }else if(TextUtils.equals(SDKSetUtils.getAppId(), "100084") || TextUtils.equals(SDKSetUtils.getAppId(), "100137")){
            jmpUrl = String.format("https://pay-d.example?flag=1&token=%s", UserInfoOperateUtil.getToken());
            payment_type = "13";
        }else if(TextUtils.equals(SDKSetUtils.getAppId(), "100120") || TextUtils.equals(SDKSetUtils.getAppId(), "100123")|| TextUtils.equals(SDKSetUtils.getAppId(), "100124")|| TextUtils.equals(SDKSetUtils.getAppId(), "100125")){
            jmpUrl = "";
            payment_type = "16";
        }
        String pay_path = "";
        try {
            // Collects the order fields in a map and hands it to `SignUtils.getMycardSignParams`.
            // A missing login user becomes an empty openUid rather than an exception.
            Map<String, String> params = new HashMap<>();
            params.put("appKey", SDKSetUtils.getAppId());
            //这里的区服id设置为角色所在的区服id
            params.put("areaId", orderPayInfo.getServer_id());
            params.put("jumpUrl", jmpUrl);
            params.put("openUid", UserInfoOperateUtil.getLoginUserInfo() == null ? "" : UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            params.put("payRmb", orderPayInfo.getPay_amount());
            params.put("payType", payment_type);
            params.put("paymentType", payWay);
            params.put("productId", orderPayInfo.getProduct_id());
            params.put("productName", orderPayInfo.getProduct_name());
            params.put("resourceId", "");
            params.put("roleId", orderPayInfo.getRole_id());
            params.put("roleName", orderPayInfo.getRole_name());
            params.put("subPayType", "0");
            params.put("points", "0");
            // Joins the app order id and app_extra1 with a fixed separator string into one value.
            params.put("appExtra1", orderPayInfo.getApp_order_id() + "acme-corp" + orderPayInfo.getApp_extra1());
            SignUtils.getMycardSignParams(params);
            // The country string from `HttpContract` has every "/" removed before it is sent as
            // the language parameter.
            String country = HttpContract.getInstance().initCountry(this).replace("/", "");
            // Only product name, role name and server name are URL-encoded as UTF-8; the other
            // values are inserted as they are. For example, a role name "A B" becomes "A+B" in the
            // query.
            String product_name = URLEncoder.encode(orderPayInfo.getProduct_name(), "UTF-8");
            String role_name = URLEncoder.encode(orderPayInfo.getRole_name(), "UTF-8");
            String areaName = URLEncoder.encode(orderPayInfo.getServer_name(), "UTF-8");
            // The appExtra1 in the page URL joins the same two fields with a different fixed
            // separator than the one put into the map above.
            String app_extra1 = orderPayInfo.getApp_order_id() + "acmeacmeacme" + orderPayInfo.getApp_extra1();
            String openUid = UserInfoOperateUtil.getLoginUserInfo() == null ? "" : UserInfoOperateUtil.getLoginUserInfo().getUser_id();
            // The final URL is the configured pay URL plus thirteen query parameters, in the order
            // of the format arguments.
            pay_path = String.format("%s?language=%s&amount=%s&productName=%s&areaId=%s&roleId=%s&roleName=%s&currency=%s&areaName=%s&appKey=%s&openUid=%s&productId=%s&appExtra1=%s"
                    , SDKSetUtils.getPayUrl(), country, orderPayInfo.getPay_amount(), product_name, orderPayInfo.getServer_id(), orderPayInfo.getRole_id(), role_name, orderPayInfo.getCurrency(), areaName, SDKSetUtils.getAppId(), openUid, orderPayInfo.getProduct_id(), app_extra1);
        } catch (Exception e) {
            // Any failure while building leaves pay_path as "", and that empty URL is still loaded
            // below.
            e.printStackTrace();
        }
        Log.i("sklog", "pay_path:" + pay_path);
        WebSettings webSettings = mWeb.getSettings();
        //设置默认文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //启动Javascript支持
        webSettings.setJavaScriptEnabled(true);
        //是否允许 JavaScript 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置dom存储API是否可用
        webSettings.setDomStorageEnabled(true);
        //设置WebView 是否允许 Content Provider 的内容访问
        webSettings.setAllowContentAccess(true);
        //是否阻止加载来自网络的资源
        webSettings.setBlockNetworkLoads(false);
        //设置 WebView 是否支持同一窗口内多个WebView
        webSettings.setSupportMultipleWindows(false);
        //设置 WebView 是否使用宽视图
        webSettings.setUseWideViewPort(true);
        //设置 WebView 是否将图像调整到适合 WebView 的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置 WebView 是否阻止网络图像
        webSettings.setBlockNetworkImage(false);

        /** Use cache:
         * 1). When the cache mode is LOAD_DEFAULT and the navigation to a URL
         * ("http", "https", etc.) happens, WebKit will follow the HTTP caching
         * rules for fetching the resource.
         * <p>
         * 2). When the cache mode is LOAD_CACHE_ELSE_NETWORK and the navigation
         * to a URL ("http", "https", etc.) happens, WebKit will ignore any HTTP
         * cache headers to check for freshness of the resource and instead return
         * anything in the cache or do a network fetch if it's not present.
         * <p>
         * 3). When the cache mode is LOAD_NO_CACHE, and the navigation to a URL
         * ("http", "https", etc.) happens, WebKit will ignore the cache and always
         * fetch the resource from the network.
         * <p>
         * 4). When the cache mode is LOAD_CACHE_ONLY, and the navigation to a URL
         * ("http", "https", etc.) happens, WebKit will always fetch the resource
         * from the cache.
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The bridge is registered before `loadUrl` because a WebView exposes injected objects
        // only to pages loaded after registration; the page reaches it as window.android.
        mWeb.addJavascriptInterface(new MyJavascriptInterface(), "android");
        mWeb.loadUrl(pay_path);
        Uri uri = Uri.parse(pay_path);
        // This loading dialog closes in `onPageFinished`, or earlier when the page calls
        // `showLoading(false)`.
        LoadingUtils.getInstance().showLoading(this);
        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The WebView's own blocked-navigation placeholder is left to the WebView.
                if (TextUtils.equals("about:blank#blocked", url)) {
                    return false;
                }

                try {
                    // Non-web schemes such as intent: or app links are handed to other apps
                    // through `handleUrl`. If that throws, returning true stops the WebView from
                    // trying to load the scheme itself.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        return handleUrl(url);
                    }
                } catch (Exception e) {
                    return true;
                }
                // Web links stay inside this same WebView instead of opening an external browser.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page never continues over an
                // invalid TLS connection.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including redirects, so the loading dialog closes
                // after the first page completes.
                super.onPageFinished(view, url);
                //关闭加载框
                LoadingUtils.getInstance().dismissLoading();
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyCardPayActivity.this);
                builder.setTitle("");
                builder.setMessage(message);
                final JsResult finalResult = result;
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finalResult.confirm();
                            }
                        });

                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            // These overloads have no @Override. Older WebView versions call them by name, and all
            // three go to the single-Uri image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
                openFileChooserImpl(valueCallback);
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true commits this client to delivering a value to filePathCallback
                // later, which `onActivityResult` always does, even if that value is an empty
                // array.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
    }

    /**
     * Deletes content Uris first and then plain files, then empties both lists. An exception
     * partway stops the rest and leaves the lists as they were.
     */
    private void clearFiles() {
        try {
            for (Uri uri : imageList) {
                getContentResolver().delete(uri, null, null);
            }
            for (String filePath : fileList) {
                new File(filePath).delete();
            }
            imageList.clear();
            fileList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending callback from the legacy picker. It is set to null after each delivery, so the page
     * receives at most one value per pick.
     */
    public ValueCallback<Uri> mUploadMessage;

    /**
     * Request codes that tell `onActivityResult` which of the two pending callbacks to answer.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * The legacy path offers images only, through the system chooser.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        // Asks the user for picture or video first. The dialog cannot be cancelled, so a pick
        // always leads to a chooser and then to `onActivityResult`.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        builder.setIcon(ResourceUtils.getMipmapId("logo"));
        String[] items = new String[2];
        items[0] = getResources().getString(ResourceUtils.getStringId("file_picture"));
        items[1] = getResources().getString(ResourceUtils.getStringId("file_video"));

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // fire the android default.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Item 0 selects images and item 1 selects videos; any other index falls back to
                // images.
                switch (which) {
                    case 0:
                        i.setType("image/*");
                        break;
                    case 1:
                        i.setType("video/*");
                        break;
                    default:
                        i.setType("image/*");
                        break;
                }
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each branch returns early when its callback is already null, so a stray or repeated
        // result is ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }

            // Null when the picker was cancelled, returned no data, or the file is over the size
            // limit.
            final Uri result = validUri(intent, resultCode);

            if (null != result) {
                //进入压缩设置
                LoadingUtils.getInstance().showLoading(this);
                // Compression runs off the UI thread, so the page callback is invoked from this
                // worker thread; only the dialog dismissal is posted back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri newUri = executeScale(result, FileUtil.getFileRealNameFromUri(MyCardPayActivity.this, result));
                            if (null != mUploadMessage) {
                                mUploadMessage.onReceiveValue(newUri);
                                mUploadMessage = null;
                            }
                        } catch (Exception e) {
                            // If compression fails, the page receives the file as picked.
                            e.printStackTrace();
                            // The page gets the file as picked, uncompressed.
                            if (null != mUploadMessage) {
                                mUploadMessage.onReceiveValue(result);
                                mUploadMessage = null;
                            }
                        }
                        runOnUiThread(dismissLoading);
                    }
                }).start();
            } else {
                // Delivers null so the page learns the pick ended without a file and can open the
                // picker again.
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }

            final Uri result = validUri(intent, resultCode);

            if (null != result) {
                LoadingUtils.getInstance().showLoading(this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri newUri = executeScale(result, FileUtil.getFileRealNameFromUri(MyCardPayActivity.this, result));
                            if (null == newUri || null == mUploadMessageForAndroid5) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                            } else {
                                // The page receives the compressed copy, or the original Uri when
                                // `executeScale` left it unchanged.
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{newUri});
                            }

                            // Cleared after delivery so a later result with this request code
                            // stops at the null check.
                            mUploadMessageForAndroid5 = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The page gets the file as picked, uncompressed.
                            if (null != mUploadMessageForAndroid5) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                                mUploadMessageForAndroid5 = null;
                            }
                        }
                        runOnUiThread(dismissLoading);
                    }
                }).start();
            } else {
                if (null != mUploadMessageForAndroid5) {
                    // An empty array reports a cancelled or rejected pick; the callback must still
                    // be answered because `onShowFileChooser` returned true.
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                    mUploadMessageForAndroid5 = null;
                }
            }
        }
    }

    /**
     * Closes the loading shown while a picked file is compressed; run on the UI thread.
     */
    private final Runnable dismissLoading = new Runnable() {
        @Override
        public void run() {
            LoadingUtils.getInstance().dismissLoading();
        }
    };

    /**
     * Accepts only an OK result that carries data. The limit is 50 * 1024 * 1024 = 52,428,800
     * bytes, so a 60 MB video triggers a toast and yields null.
     */
    private Uri validUri(Intent intent, int resultCode) {
        Uri result = intent == null || resultCode != RESULT_OK ? null
                : intent.getData();

        if (null != result && FileUtil.genFileSize(MyCardPayActivity.this, result) > 50 * 1024 * 1024) {
            ToastUtils.showShortToast(MyCardPayActivity.this, getResources().getString(ResourceUtils.getStringId("too_big_file")));
            result = null;
        }
        return result;
    }

    /**
     * Chooses the work by file-name suffix and returns the original Uri for anything it does not
     * handle. For a .mp4 at 1920x1080 and 8,000,000 bps, the output is 960x540 at 4,000,000 bps
     * and 20 fps.
     */
    private Uri executeScale(Uri uri, String filename) throws Exception {
        String newPath;
        Uri result = uri;
        String cacheDir = FileUtil.getCacheDir(this) + "/Silicompressor";
        String videosCacheDir = cacheDir + "/videos";
        String imagesCacheDir = cacheDir + "/picture";
        if (filename.endsWith(".mp4")) {
            File video = new File(videosCacheDir);
            if (!video.exists()) {
                video.mkdirs();
            }
            File file = new File(video, "scale_video.mp4");
            int index = 0;
            // Never overwrites an earlier output: it tries scale_video.mp4, then scale_video1.mp4,
            // scale_video2.mp4 and so on until a name is free.
            while (file.exists()) {
                file = new File(videosCacheDir, "scale_video" + (++index) + ".mp4");
            }
            newPath = file.getAbsolutePath();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            int width, height, bitrate;
            try {
                retriever.setDataSource(this, uri);
                // Missing metadata makes `parseInt` throw, and the caller's catch then sends the
                // original Uri to the page.
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            } finally {
                // The retriever is released even when reading the metadata fails.
                retriever.release();
            }
            VideoProcessor.processor(this)
                    .input(uri)
                    .output(newPath)
                    .outWidth(width / 2)
                    .outHeight(height / 2)
                    .bitrate(bitrate / 2)
                    .frameRate(20)
                    .process();
            // Recorded so `onDestroy` deletes the compressed video.
            fileList.add(newPath);
            result = Uri.fromFile(new File(newPath));
        } else if (filename.endsWith(".jpg") || filename.endsWith(".png")) {
            // Only images over 5 * 1024 * 1024 = 5,242,880 bytes are compressed; smaller .jpg or
            // .png files pass through unchanged.
            if (FileUtil.genFileSize(this, uri) > 5 * 1024 * 1024) {
                newPath = SiliCompressor.with(this).compress(uri.toString(), new File(imagesCacheDir));
                // The compressor may return a content Uri string or a file path. Each kind goes
                // into the list that matches how `clearFiles` deletes it.
                if (newPath.startsWith("content:")) {
                    result = Uri.parse(newPath);
                    imageList.add(result);
                } else {
                    fileList.add(newPath);
                    result = Uri.fromFile(new File(newPath));
                }
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the web history first and closes the screen only when no history is
        // left.
        if ((mWeb.canGoBack()) && keyCode == KeyEvent.KEYCODE_BACK) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the compressed copies made during this screen's life.
        clearFiles();
    }

    /**
     * Opens an intent: URI as an external app. The BROWSABLE category plus the cleared component
     * and selector mean the target is resolved only through intent filters that accept browsable
     * links. If no app matches but the URI names a package, the store details page for that
     * package is opened instead; true means the URL was handled.
     */
    private boolean startSchemeIntent(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            String packageName = intent.getPackage();
            if (!TextUtils.isEmpty(packageName)) {
                String marketUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for web and javascript: URLs so the WebView handles them. intent: URIs go to
     * `startSchemeIntent`, and any other scheme is offered to whatever app views it. False means
     * no app took it.
     */
    private boolean handleUrl(String url) {
        if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }
        if ("intent".equals(uri.getScheme())) {
            return startSchemeIntent(url);
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ToolUtils.fullScreen(this);
        }
    }

    /**
     * Methods callable from page JavaScript as window.android. They run on a WebView background
     * thread, which is why the UI changes go through `runOnUiThread`.
     */
    public class MyJavascriptInterface {
        @JavascriptInterface
        public void openProtocol() {
            Log.i("sklog", "openProtocol");
            new UserProtocolActivity(MyCardPayActivity.this).show();
        }

        @JavascriptInterface
        public void clearCache() {
        }

        @JavascriptInterface
        public void customerCommitSuccess() {
        }

        @JavascriptInterface
        public void openCustomerService() {
            Log.i("sklog", "openCustomerService");
            // Opens the native feedback screen on top of the payment page.
            startActivity(new Intent(MyCardPayActivity.this, WebViewFeedbackActivity.class));
        }

        /**
         * @param title      标题
         * @param isHasNewMsg 是否有新消息
         * @param showMine   是否显示我的记录
         */
        @JavascriptInterface
        public void setTitle(final String title, final boolean isHasNewMsg, final boolean showMine) {
            // Stores the new-message flag through `UserInfoOperateUtil` before the UI update is
            // posted.
            UserInfoOperateUtil.setIsHasNewMsg(isHasNewMsg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (title != null) {
                        // The title argument is treated as a string resource name and resolved by
                        // `ResourceUtils.getStringId`, not shown as literal text.
                        mTitle.setText(ResourceUtils.getStringId(title));
                    }
                    if (mRed_point != null) {
                        mRed_point.setVisibility(isHasNewMsg ? View.VISIBLE : View.GONE);
                    }
                    if (myques != null) {
                        myques.setVisibility(showMine ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showLoading(final boolean show) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!show) {
                        LoadingUtils.getInstance().dismissLoading();
                    }
                }
            });
        }
    }
}
