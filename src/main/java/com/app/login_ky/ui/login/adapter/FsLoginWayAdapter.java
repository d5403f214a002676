/*
 * Turns the supported login ways into icon rows for a RecyclerView, used where an account can be
 * bound or switched. The constructor keeps the caller's list and a map of bind records keyed by
 * login type. onBindViewHolder looks up each row's type in that map to pick the icon or state
 * image. The click handler checks the same map before passing the type to
 * OnFsLoginWayClickListener. A double-click guard runs ahead of both the check and the listener.
 */
package com.app.login_ky.ui.login.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.login_ky.view.FsBindAndChangeAccountActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Lists login ways. With type KY_TYPE_BIND, ways whose map entry reports is_bind are drawn as bound. A tap
 * on a bound way shows a toast instead of reaching the listener.
 */
public class FsLoginWayAdapter extends RecyclerView.Adapter<FsLoginWayAdapter.ViewHolder> {
    /**
     * The initial empty list is replaced in the constructor by the caller's own list, which is
     * stored without copying, so the caller's changes appear after notifyDataSetChanged.
     */
    private List<SDKConfigBean.SupportLoginBean> mLists = new ArrayList<>();
    private FsLoginWayAdapter.OnFsLoginWayClickListener mListener;

    /**
     * Keyed by the same type strings the rows carry ("naver", "facebook" and so on); a missing key
     * counts as not bound. Both binding and clicks call it without a null check, so it must not be
     * null.
     */
    private HashMap<String, UserModuleBean.FbUserModulesBean> map;
    /**
     * Compared with FsBindAndChangeAccountActivity.KY_TYPE_BIND; it affects only how rows are
     * drawn, not what a tap does.
     */
    private int type;

    public FsLoginWayAdapter(List<SDKConfigBean.SupportLoginBean> lists, HashMap<String, UserModuleBean.FbUserModulesBean> maps, int type, FsLoginWayAdapter.OnFsLoginWayClickListener listener) {

        mLists = lists;
        mListener = listener;
        map = maps;
        this.type = type;
    }

    @Override
    public FsLoginWayAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, layout_ attributes on the item root are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_login_way_item"), null);
        return new FsLoginWayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FsLoginWayAdapter.ViewHolder holder, int i) {
        SDKConfigBean.SupportLoginBean bean = mLists.get(i);
        // naver, line and twitter swap the icon itself for a "_priv" image. facebook, google,
        // kakao and account keep their selector and toggle the state image instead. Type matching
        // is exact and case-sensitive. The state image starts hidden, so a recycled row shows no
        // stale bound mark.
        holder.mloginWayImgState.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(bean.getType(), "naver")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("naver");
            // All three conditions must hold: a naver entry with is_bind true, shown while type is
            // anything but KY_TYPE_BIND, still gets the plain fs_login_naver icon.
            if (fbUserModulesBean != null && fbUserModulesBean.is_bind() && this.type == FsBindAndChangeAccountActivity.KY_TYPE_BIND) {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_naver_priv"));
            } else {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_naver"));
            }
        } else if (TextUtils.equals(bean.getType(), "line")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("line");
            if (fbUserModulesBean != null && fbUserModulesBean.is_bind() && this.type == FsBindAndChangeAccountActivity.KY_TYPE_BIND) {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_line_priv"));
            } else {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_line"));
            }
        } else if (TextUtils.equals(bean.getType(), "facebook")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("facebook");
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_facebook_login_selector"));
            // The selector stays as the icon; only the state image shows the bound mark, and the
            // else branch repeats the hidden state already set above.
            if (fbUserModulesBean != null && fbUserModulesBean.is_bind() && this.type == FsBindAndChangeAccountActivity.KY_TYPE_BIND) {
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            } else {
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals(bean.getType(), "google")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("google");
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_google_login_selector"));
            if (fbUserModulesBean != null && fbUserModulesBean.is_bind() && this.type == FsBindAndChangeAccountActivity.KY_TYPE_BIND) {
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            } else {
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals(bean.getType(), "twitter")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("twitter");
            if (fbUserModulesBean != null && fbUserModulesBean.is_bind() && this.type == FsBindAndChangeAccountActivity.KY_TYPE_BIND) {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_twitter_priv"));
            } else {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_twitter"));
            }
        } else if (TextUtils.equals(bean.getType(), "kakao")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("kakao");
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_kakao_login_selector"));
            if (fbUserModulesBean != null && fbUserModulesBean.is_bind() && this.type == FsBindAndChangeAccountActivity.KY_TYPE_BIND) {
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            } else {
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals(bean.getType(), "account")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("account");
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_email_login_selector"));
            if (fbUserModulesBean != null && fbUserModulesBean.is_bind() && this.type == FsBindAndChangeAccountActivity.KY_TYPE_BIND) {
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            } else {
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }
        }

        // The listener is set again on every bind and captures this row's bean, so a recycled
        // holder always reports its current item.
        holder.mLoginWayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that NoDoubleClickUtils counts as a double click is dropped, and neither
                // the toast nor the listener runs.
                if (!NoDoubleClickUtils.isDoubleClick()) {

                    // An empty map skips the bound check, so every tap goes on to the listener.
                    if (!map.isEmpty()) {
                        String type = bean.getType();
                        // An empty type, or a type with no map entry, is treated as not bound and
                        // falls through to the listener.
                        if (!TextUtils.isEmpty(type)&&null!=map.get(type)) {
                            // Unlike the drawing in onBindViewHolder, this check ignores
                            // this.type, so a bound way shows the toast and never reaches the
                            // listener in any mode.
                            if (Objects.requireNonNull(map.get(type)).is_bind()) {
                                ToastUtils.showShortToast(view.getContext(), view.getContext().getString(ResourceUtils.getStringId("fs_account_connected")));
                                return;
                            }
                        }
                    }
                    // With no listener, a tap on an unbound way does nothing.
                    if (mListener != null) {
                        mListener.onLoginWayItemClicked(bean.getType());
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The presenter replaces a null config list with an empty one, so this always has a list
        // to count.
        return mLists.size();
    }

    /**
     * Receives the raw type string of the tapped row, the same key used in the map.
     */
    public interface OnFsLoginWayClickListener {
        void onLoginWayItemClicked(String type);
    }


    /**
     * Each view is looked up once per holder by resource name, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mLoginWayIcon;
        ImageView mloginWayImgState;

        public ViewHolder(View view) {
            super(view);

            mLoginWayIcon = view.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
            mloginWayImgState = view.findViewById(ResourceUtils.getViewId("login_way_img_state"));

        }
    }
}
