/*
 * Gives presenters a shared base for an attached view and a common way to judge server responses
 * and report failures. The view is held by attachView and is only called while one is attached, so
 * a presenter without a view reports nothing. checkResponse counts a response as a success when it
 * is non-null and its ret code is 0, 8 or 4. Any other response goes through the loadDataFail
 * overloads, which reduce code and message to one text for the view. Subclasses can override the
 * four-argument loadDataFail to react to failures per request tag.
 */
package com.app.commom_ky.base.mvp;

import android.text.TextUtils;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {
    private T mMvpView;

    public BasePresenter() {
    }

    public BasePresenter(T mvpView) {
        this.attachView(mvpView);
    }

    public void attachView(T mvpView) {
        this.mMvpView = mvpView;
    }

    public boolean isViewAttached() {
        return this.mMvpView != null;
    }

    public T getMvpView() {
        return this.mMvpView;
    }

    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response);

    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag,
                                  BaseApiResponse response, Map<String, String> params) {
        this.onLoadDataSuccess(tag, response);
    }

    /**
     * Returns isSuccess, which uses the same three accepted codes as the test below, so a failure
     * is reported once and then false is returned. For example, ret 3 with msg "bad" goes to the
     * five-argument loadDataFail, then on to the four-argument one, and returns false.
     */
    public boolean checkResponse(BaseApiResponse response, HttpInterfaceConfig.HttpHelperTag tag,
                                 Map<String, String> params) {
        if (response != null) {
            // ret 8 and 4 are accepted like 0, so they report nothing to the view.
            if (response.getRet() != 0
                    && response.getRet() != 8
                    && response.getRet() != 4) {
                this.loadDataFail(tag, response.getRet(), params, response.getMsg(), response);
            }
        } else {
            // A null response is reported as code -2, so overrides of the four-argument
            // loadDataFail see -2 for missing responses.
            this.loadDataFail(tag, -2, params, "Server data exception");
        }

        return this.isSuccess(response);
    }

    public boolean isSuccess(BaseApiResponse response) {
        return response != null && (response.getRet() == 0
                || response.getRet() == 8
                || response.getRet() == 4);
    }

    /**
     * Code -1 gets a fixed network message and -2 the server-exception text. Any other code uses
     * the server message, or the server-exception text when that message is empty.
     */
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params, String error) {
        if (code == -1) {
            this.loadDataFail("网络走丢啦");
        } else if (code == -2) {
            this.loadDataFail("Server data exception");
        } else {
            this.loadDataFail(TextUtils.isEmpty(error) ? "Server data exception" : error);
        }
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params,
                             String error, BaseApiResponse info) {
        this.loadDataFail(tag, code, params, error);
    }

    public void loadDataFail(String error) {
        if (this.isViewAttached()) {
            // Empty text is replaced again here, because callers can reach this overload directly.
            error = TextUtils.isEmpty(error) ? "Server data exception" : error;
            this.mMvpView.loadDataFail(error);
        }
    }
}
