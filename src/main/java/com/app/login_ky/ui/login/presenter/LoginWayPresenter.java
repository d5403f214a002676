/*
 * Sets up the main login-way icon grid. It reads the supported ways from SDKSetUtils, guest
 * included, and picks a column count from how many there are. A LoginWayAdapter sends taps to the
 * view's toLoginType and logs them through SDKDanaClient. Unlike FsLoginWayPresenter, it keeps no
 * adapter reference, so there is no reload step, and calling this again replaces the adapter.
 */
package com.app.login_ky.ui.login.presenter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.ui.login.view.LoginWayView;

import java.util.ArrayList;
import java.util.List;

public class LoginWayPresenter extends BasePresenter<LoginWayView> {

    public LoginWayPresenter(LoginWayView mvpView) {
        super(mvpView);
    }

    /**
     * 设置登录方式
     */
    public void setBottomLoginWay(SupportLayoutHolder layoutHolder, Context context, RecyclerView recycleview, int type) {

        List<SDKConfigBean.SupportLoginBean> mList = SDKSetUtils.getSupportLoginType();
        if (mList == null) {
            mList = new ArrayList<>();
        }



        // One to three ways get one column, and four or more get two. For example, five ways give
        // two columns over three rows. An empty list sets no layout manager.
        if (mList.size() != 0) {
            if (mList.size() == 1) {
                recycleview.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (mList.size() == 2) {
                recycleview.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (mList.size() == 3) {
                recycleview.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (mList.size() == 4) {
                recycleview.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                recycleview.setLayoutManager(new GridLayoutManager(context, 2));
            }
        }

        // The list is passed as returned, so its order from SDKSetUtils is the order the icons
        // appear in.
        recycleview.setAdapter(new LoginWayAdapter(layoutHolder, mList, new LoginWayAdapter.OnLoginWayClickListener() {
            @Override
            public void onLoginWayItemClicked(String type) {
                // Navigation comes first and the analytics event second, matching
                // FsLoginWayPresenter.
                getMvpView().toLoginType(type);
                SDKDanaClient.postEventLoginBtnClick(type);
            }
        }));


    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse mBaseApiResponse) {

    }

}
