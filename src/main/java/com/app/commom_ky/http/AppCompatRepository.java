/*
 * Builds every SDK HTTP request through OkGo and routes each answer back to a presenter. The
 * SDK-url helpers add the common fields; the pay and simple variants send the params untouched.
 * Each request gets an ApiCallback, which parses the body off the main thread into the envelope
 * type and then calls the presenter. checkResponse decides whether onLoadDataSuccess runs, and
 * transport failures go to loadDataFail. The params map the presenter receives is the caller's
 * own, without the added common fields.
 */
package com.app.commom_ky.http;

import android.util.Log;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The one HTTP gateway of the SDK, over OkGo. Every answer is parsed into a BaseApiResponse whose
 * data is typed by beanClass (left as plain Gson values when beanClass is BaseApiResponse itself),
 * and handed to the presenter on the main thread together with the caller's own params map:
 * success through checkResponse/onLoadDataSuccess, network errors as loadDataFail(tag, -1, ...).
 * Requests are tagged with the presenter.
 */
public class AppCompatRepository {
    private static final String TAG = "sklog";
    /**
     * Untyped numbers stay Long when they are whole, so ids do not turn into "12.0".
     */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public AppCompatRepository() {
    }

    /**
     * Form POST to the tag's SDK url, with the common fields added.
     */
    public void doPostRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag,
                                  Class<?> beanClass, BasePresenter presenter) {
        OkGo.<BaseApiResponse>post(HttpInterfaceConfig.getHttpApiUrl(tag))
                .tag(presenter)
                .params(withCommonFields(params))
                .execute(new ApiCallback(params, tag, beanClass, presenter));
    }

    /**
     * GET of the tag's SDK url, the params and the common fields in the query string.
     */
    public void doGetRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag,
                                 Class<?> beanClass, BasePresenter presenter) {
        OkGo.<BaseApiResponse>get(HttpInterfaceConfig.getHttpApiUrl(tag))
                .tag(presenter)
                .params(withCommonFields(params))
                .execute(new ApiCallback(params, tag, beanClass, presenter));
    }

    /**
     * POST of the params, as they are, as a JSON body to the tag's url.
     */
    public void doPostRequestDataByBody(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag,
                                        Class<?> beanClass, BasePresenter presenter) {
        OkGo.<BaseApiResponse>post(HttpInterfaceConfig.getHttpApiUrl(tag))
                .tag(presenter)
                .upJson(new JSONObject(params))
                .execute(new ApiCallback(params, tag, beanClass, presenter));
    }

    /**
     * Form POST of the params, as they are (already complete and signed), to the given url.
     */
    public void doPostSimpleData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url,
                                 Class<?> beanClass, BasePresenter presenter) {
        OkGo.<BaseApiResponse>post(url)
                .tag(presenter)
                .params(params)
                .execute(new ApiCallback(params, tag, beanClass, presenter));
    }

    /**
     * GET of the pay url for the tag (HttpInterfaceConfig.getHttpApiUrlForPay), params as they are.
     */
    public void doGetForPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url,
                            Class<?> beanClass, BasePresenter presenter) {
        OkGo.<BaseApiResponse>get(HttpInterfaceConfig.getHttpApiUrlForPay(tag, url))
                .tag(presenter)
                .params(params)
                .execute(new ApiCallback(params, tag, beanClass, presenter));
    }

    /**
     * GET of the given url, params as they are.
     */
    public void doGetSimpleData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url,
                                Class<?> beanClass, BasePresenter presenter) {
        OkGo.<BaseApiResponse>get(url)
                .tag(presenter)
                .params(params)
                .execute(new ApiCallback(params, tag, beanClass, presenter));
    }

    /**
     * A copy of the params with app_id, device_id, sdk_version and, when signed in, user_id and
     * token; fields the caller already put are kept.
     */
    private static Map<String, String> withCommonFields(Map<String, String> params) {
        // Copying leaves the caller's map unchanged, and that unchanged map is the one later
        // handed to the presenter.
        Map<String, String> all = new HashMap<>(params);
        // putIfAbsent keeps the caller's values, so {"app_id":"x"} stays "x". A key the caller
        // mapped to null is filled in, because putIfAbsent treats null as absent.
        all.putIfAbsent("app_id", SDKSetUtils.getAppId());
        all.putIfAbsent("device_id", UserInfoOperateUtil.getAppEquip());
        all.putIfAbsent("sdk_version", SDKConfig.sdk_version);
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // Added only when signed in; before login the request carries no user_id or token.
        if (user != null) {
            all.putIfAbsent("user_id", user.getUser_id());
            all.putIfAbsent("token", user.getToken());
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    private static final class ApiCallback extends AbsCallback<BaseApiResponse> {
        private final Map<String, String> params;
        private final HttpInterfaceConfig.HttpHelperTag tag;
        private final Type type;
        private final BasePresenter presenter;

        ApiCallback(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, Class<?> beanClass,
                    BasePresenter presenter) {
            this.params = params;
            this.tag = tag;
            // Example: beanClass UserPlayedGameBean gives BaseApiResponse<UserPlayedGameBean>, so
            // data is parsed as that bean. Passing BaseApiResponse itself leaves T raw, and data
            // becomes Maps, Lists, Strings and numbers.
            this.type = beanClass == BaseApiResponse.class
                    ? BaseApiResponse.class
                    : TypeToken.getParameterized(BaseApiResponse.class, beanClass).getType();
            this.presenter = presenter;
        }

        /**
         * Runs on the network thread. An answer that is not the expected JSON gives null, which
         * the presenter reports as a server data error (-2).
         */
        @Override
        public BaseApiResponse convertResponse(okhttp3.Response response) throws Throwable {
            ResponseBody body = response.body();
            // The body can be read only once. A missing body gives null text, and Gson turns null
            // or empty text into a null result.
            String text = body == null ? null : body.string();
            try {
                return GSON.fromJson(text, type);
            } catch (JsonParseException e) {
                Log.e(TAG, tag + " answer is not valid: " + e.getMessage());
                return null;
            }
        }

        @Override
        public void onSuccess(Response<BaseApiResponse> response) {
            BaseApiResponse data = response.body();
            // data may be null here. checkResponse receives it as it is, and onLoadDataSuccess
            // runs only when checkResponse returns true.
            if (presenter.checkResponse(data, tag, params)) {
                presenter.onLoadDataSuccess(tag, data, params);
            }
        }

        @Override
        public void onError(Response<BaseApiResponse> response) {
            super.onError(response);
            Throwable e = response.getException();
            // Falls back to a fixed message when the exception or its text is missing; the code -1
            // marks a network-level failure.
            String msg = e == null || e.getMessage() == null ? "网络走丢啦" : e.getMessage();
            presenter.loadDataFail(tag, -1, params, msg);
        }
    }
}
