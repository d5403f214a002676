/*
 * Sets up the login-way list for the bind or account-switch screen. It reads the supported ways
 * from SDKSetUtils, drops guest, and uses a one-column grid. It installs an FsLoginWayAdapter
 * whose taps go first to the view's toLoginType and then to SDKDanaClient.postEventLoginBtnClick.
 * reloadData redraws through the adapter kept from that setup.
 */
package com.app.login_ky.ui.login.presenter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.adapter.FsLoginWayAdapter;
import com.app.login_ky.ui.login.view.LoginWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FsLoginWayPresenter extends BasePresenter<LoginWayView> {

    /**
     * Assigned only in setBottomLoginWay and null until that has run.
     */
    private FsLoginWayAdapter fsLoginWayAdapter;

    public FsLoginWayPresenter(LoginWayView mvpView) {
        super(mvpView);
    }

    /**
     * 设置登录方式
     */
    public void setBottomLoginWay(Context context, RecyclerView recycleview, HashMap<String, UserModuleBean.FbUserModulesBean> maps, int type) {

        List<SDKConfigBean.SupportLoginBean> mList = SDKSetUtils.getSupportLoginType();
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (mList.size() > 0) {
            // Only the last "guest" entry is found and removed. For example, [facebook, guest,
            // google] gives index 1 and leaves [facebook, google]. Every entry's getType() must be
            // non-null, because equals is called on it.
            int index = -1;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getType().equals("guest")) {
                    index = i;
                }
            }
            if (index > -1) {
                mList.remove(index);
            }
        }

        // One or more ways both get a single column. An empty list leaves whatever layout manager
        // the RecyclerView already had.
        if (mList.size() != 0) {
            if (mList.size() == 1) {
                recycleview.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (mList.size() > 1) {
                recycleview.setLayoutManager(new GridLayoutManager(context, 1));

            }
        }

        fsLoginWayAdapter = new FsLoginWayAdapter(mList, maps, type, new FsLoginWayAdapter.OnFsLoginWayClickListener() {
            @Override
            public void onLoginWayItemClicked(String type) {
                // The view handles navigation first, and then the tap is logged under the same
                // type.
                getMvpView().toLoginType(type);
                SDKDanaClient.postEventLoginBtnClick(type);
            }
        });

        recycleview.setAdapter(fsLoginWayAdapter);


    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse mBaseApiResponse) {

    }

    public void reloadData() {
        // Must follow setBottomLoginWay, because it uses the adapter stored there without a null
        // check.
        fsLoginWayAdapter.notifyDataSetChanged();
    }

}
