/*
 * Builds a feedback form inside the support dialog and talks to the server through the nested
 * FeedBackPresenter. fillViewHolder inflates the page and either requests the type list or reuses
 * one already loaded, and onTypeList fills the parallel typeIds and typeNames lists and rebinds
 * the spinner. submit checks the input locally, maps the selected spinner position to a type id
 * and hands the fields to postFeedBack. Server answers come back through onLoadDataSuccess, which
 * dispatches on the request tag to onTypeList or onSubmitted, while failures reach loadDataFail.
 */
package com.app.login_ky.ui.custom;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.callback.Delegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customer-service page of LoginHomeActivity (KY_START_CUSTOM_HOME_CODE): a feedback form with a
 * problem type (Http_Tag_Get_TypeList), a description and a contact e-mail, posted as
 * Http_Tag_Post_FeedBack. A successful post tells the game through customerCommitSuccess().
 */
public class SubmitFeedBackFragment extends SupportLayoutHolder implements BaseView {

    /**
     * Created with the holder itself as its view, so presenter callbacks can reach the private
     * methods below.
     */
    private final FeedBackPresenter presenter = new FeedBackPresenter(this);
    /**
     * Parallel lists: the name at a spinner position belongs to the id at the same index, so the
     * two must always be changed together.
     */
    private final List<String> typeIds = new ArrayList<>();
    private final List<String> typeNames = new ArrayList<>();
    private Spinner typeSpinner;
    private EditText contentInput;
    private EditText emailInput;

    private SubmitFeedBackFragment(ISupportDialog dialog) {
        super(dialog);
    }

    public static SubmitFeedBackFragment newInstance(ISupportDialog dialog) {
        return new SubmitFeedBackFragment(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false and then added by hand, so the page is appended to
        // whatever the parent already holds.
        View view = mInflater.inflate(ResourceUtils.getLayoutId("ky_uc_fragment_feedback"), parent, false);
        parent.addView(view);
        typeSpinner = view.findViewById(ResourceUtils.getViewId("ky_uc_feedback_type"));
        contentInput = view.findViewById(ResourceUtils.getViewId("ky_uc_feedback_content"));
        emailInput = view.findViewById(ResourceUtils.getViewId("ky_uc_feedback_email"));
        view.findViewById(ResourceUtils.getViewId("ky_uc_feedback_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSupportDialog.onDialogDismiss();
            }
        });
        view.findViewById(ResourceUtils.getViewId("ky_uc_feedback_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that NoDoubleClickUtils reports as a double click are dropped, so
                // a quick double tap does not post the form twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                submit();
            }
        });
        // When types are already loaded they are reused instead of being requested again; an empty
        // list, including one left by a failed request, triggers a new request.
        if (typeIds.isEmpty()) {
            presenter.getTypeList();
        } else {
            showTypes();
        }
    }

    private void showTypes() {
        // The adapter wraps typeNames directly, so it shows whatever that list holds at this
        // moment.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, typeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        // Hidden when there are no types; submit then sends "" as the type.
        typeSpinner.setVisibility(typeIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void submit() {
        String content = contentInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        // The content is required after trimming, so spaces alone count as empty.
        if (content.isEmpty()) {
            showToast(ResourceUtils.getStringId("ky_uc_feedback_content_empty"));
            return;
        }
        // The e-mail is optional: an empty value passes, but a non-empty one must pass
        // ToolUtils.checkEmail.
        if (!email.isEmpty() && !ToolUtils.checkEmail(email)) {
            showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        // getSelectedItemPosition gives -1 when nothing is selected, and the range check turns
        // that, or any position past the ids, into an empty type; for example, position 2 with
        // three ids sends typeIds.get(2).
        int position = typeSpinner.getSelectedItemPosition();
        String type = position >= 0 && position < typeIds.size() ? typeIds.get(position) : "";
        presenter.postFeedBack(type, content, email);
    }

    /**
     * Reads the type list: a list of {"id":..,"name":..} objects.
     */
    private void onTypeList(Object data) {
        // Cleared first, so a second answer replaces the types instead of appending to them.
        typeIds.clear();
        typeNames.clear();
        // Any other data shape leaves both lists empty, which hides the spinner.
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (item instanceof Map) {
                    Map<?, ?> map = (Map<?, ?>) item;
                    String id = text(map.get("id"));
                    String name = text(map.get("name"));
                    // Items without an id are dropped, and an item without a name shows its id;
                    // for example, {"id":"3"} appears as "3".
                    if (!id.isEmpty()) {
                        typeIds.add(id);
                        typeNames.add(name.isEmpty() ? id : name);
                    }
                }
            }
        }
        showTypes();
    }

    private static String text(Object value) {
        // Null maps to "", which the isEmpty checks above treat as a missing key.
        return value == null ? "" : String.valueOf(value);
    }

    private void onSubmitted() {
        // Hides the loading view that postFeedBack showed, before the toast appears.
        dismissLoadView();
        showToast(ResourceUtils.getStringId("ky_uc_feedback_success"));
        // The callback is null until a login call has set it; in that case the page only shows the
        // toast and closes.
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.customerCommitSuccess();
        }
        // Closes the page after the game has been told, which ends the feedback flow.
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void loadDataFail(String msg) {
        // Also hides the loading view, which a failed post would otherwise leave on screen.
        dismissLoadView();
        showToast(msg);
    }

    @Override
    public void showToast(int resId) {
        // A zero id shows nothing rather than reaching getString.
        if (resId != 0) {
            ToastUtils.showShortToast(mContext, mContext.getString(resId));
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are skipped.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(mContext, msg);
        }
    }

    @Override
    public void showLoadingView() {
        // LoadingUtils is a shared singleton, so its one loading view is shown and hidden by the
        // paired calls here.
        LoadingUtils.getInstance().showLoading(mContext);
    }

    @Override
    public void dismissLoadView() {
        LoadingUtils.getInstance().dismissLoading();
    }

    private static class FeedBackPresenter extends BasePresenter<SubmitFeedBackFragment> {

        FeedBackPresenter(SubmitFeedBackFragment view) {
            super(view);
        }

        void getTypeList() {
            // Sent with no parameters, and no loading view is shown for this request.
            new AppCompatRepository().doPostRequestData(new HashMap<String, String>(),
                    HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_TypeList, BaseApiResponse.class, this);
        }

        /**
         * Params: type (a type id, "" when the server offers none), content, email, and the
         * current role (server_id, role_id, role_name) when the game reported one.
         */
        void postFeedBack(String type, String content, String email) {
            // The loading view is shown before the request; onSubmitted or the view's loadDataFail
            // hides it.
            getMvpView().showLoadingView();
            HashMap<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("content", content);
            params.put("email", email);
            // server_id is always sent, as "" when no role was reported; role_id and role_name are
            // left out when they are null.
            params.put("server_id", UserInfoOperateUtil.SERVERID);
            if (UserInfoOperateUtil.ROLEID != null) {
                params.put("role_id", UserInfoOperateUtil.ROLEID);
            }
            if (UserInfoOperateUtil.ROLENAME != null) {
                params.put("role_name", UserInfoOperateUtil.ROLENAME);
            }
            new AppCompatRepository().doPostRequestData(params,
                    HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, BaseApiResponse.class, this);
        }

        @Override
        public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
            // Answers with any other tag are ignored.
            if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_TypeList) {
                // getData is passed on as is; onTypeList decides whether it has the expected list
                // shape.
                getMvpView().onTypeList(response.getData());
            } else if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack) {
                getMvpView().onSubmitted();
            }
        }

        /**
         * Without a type list the form still works (the type is then ""), so that failure is
         * not shown.
         */
        @Override
        public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params, String error) {
            if (tag != HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_TypeList) {
                super.loadDataFail(tag, code, params, error);
            }
        }
    }
}
