/*
 * Turns the supported login ways into icon buttons for a RecyclerView, without bind state. Each
 * row's type string picks a drawable or mipmap. A tap passes that type to OnLoginWayClickListener
 * after a double-click guard.
 */
package com.app.login_ky.ui.login.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginWayAdapter extends RecyclerView.Adapter<LoginWayAdapter.ViewHolder> {
    private List<SDKConfigBean.SupportLoginBean> mLists = new ArrayList<>();
    private LoginWayAdapter.OnLoginWayClickListener mListener;
    SupportLayoutHolder LayoutHolder;

    public LoginWayAdapter(SupportLayoutHolder layoutHolder, List<SDKConfigBean.SupportLoginBean> lists, LoginWayAdapter.OnLoginWayClickListener listener) {

        mLists = lists;
        mListener = listener;
        LayoutHolder = layoutHolder;
    }

    @Override
    public LoginWayAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, layout_ attributes on the item root are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_login_item"), null);
        return new LoginWayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginWayAdapter.ViewHolder holder, int i) {
        SDKConfigBean.SupportLoginBean bean = mLists.get(i);
        // Matching is exact and case-sensitive. "guest" and "login" share fs_guest_login_selector,
        // and "logout" shows the change_account image.
        if (TextUtils.equals(bean.getType(), "guest")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_guest_login_selector"));
        } else if (TextUtils.equals(bean.getType(), "naver")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_naver") );
        } else if (TextUtils.equals(bean.getType(), "line")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_line") );
        } else if (TextUtils.equals(bean.getType(), "facebook")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_facebook_login_selector"));
        } else if (TextUtils.equals(bean.getType(), "google")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_google_login_selector"));
        } else if (TextUtils.equals(bean.getType(), "login")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_guest_login_selector"));
        } else if (TextUtils.equals(bean.getType(), "logout")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("change_account"));
        } else if (TextUtils.equals(bean.getType(), "twitter")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_twitter") );
        } else if (TextUtils.equals(bean.getType(), "citation")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_citation"));
        } else if (TextUtils.equals(bean.getType(), "kakao")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_kakao_login_selector"));
        } else if (TextUtils.equals(bean.getType(), "account")) {
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_email_login_selector"));
        } else {
            // An unknown type shows no icon rather than a recycled row's.
            holder.mLoginWayIcon.setBackgroundResource(0);
        }
        // Rebound on every bind so the captured bean matches the row the recycled holder now
        // shows.
        holder.mLoginWayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no bound check here, unlike FsLoginWayAdapter. Every type that passes
                // the double-click guard reaches the listener, including a type that drew no icon.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (mListener != null) {
                        mListener.onLoginWayItemClicked(bean.getType());
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the caller's list directly; LoginWayPresenter passes an empty list rather than
        // null.
        return mLists.size();
    }

    public interface OnLoginWayClickListener {
        void onLoginWayItemClicked(String type);
    }


    /**
     * Holds only the icon view, found by resource name once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mLoginWayIcon;

        public ViewHolder(View view) {
            super(view);

            mLoginWayIcon = view.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
        }
    }
}
