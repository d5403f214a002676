/*
 * Shows a form that the user cannot cancel, collecting name, address, phone, email, the
 * ky_auth_fxdate and ky_auth_spwz fields, a birthday and an ID number. It checks them in a fixed
 * order and passes the texts to LoginPresenter.SubmitAuthInfo. The dialog is the presenter's
 * LoginView, and loginComplete is the only callback that acts: it shows a toast and dismisses. The
 * birthday is held twice, as yyyyMMdd text in a TextView for sending and as a Calendar for the age
 * check in isAdultByBirthday.
 */
package com.app.login_ky.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;

import java.util.Calendar;

/**
 * @des 实名认证弹窗
 */
public class AuthNameDialog extends Dialog implements LoginView {

    private Context mContext;
    /**
     * Read once in initView to give the date picker its starting day, so the picker always opens
     * on the day the view was built.
     */
    private Calendar calendar = Calendar.getInstance();
    private LoginPresenter loginPresenter;

    /**
     * The context is kept because the date picker, strings, colours and dimensions all need it
     * after construction.
     */
    public AuthNameDialog(Context context) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_dialog_authname"));
        // Back and outside touches cannot close the form; within this class only loginComplete
        // dismisses it.
        setCancelable(false);
        initView();
        // The presenter is created after initView but is used only from the confirm click, which
        // cannot fire before onCreate returns.
        loginPresenter = new LoginPresenter(this);
    }

    private void initView() {
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // This is a separate object from calendar, so picking a birthday never moves the picker's
        // starting date.
        final Calendar birthday = Calendar.getInstance();
        final EditText et_name = (EditText) findViewById(ResourceUtils.getViewId("ky_auth_name"));
        final EditText et_address = (EditText) findViewById(ResourceUtils.getViewId("ky_auth_address"));
        final EditText et_phone = (EditText) findViewById(ResourceUtils.getViewId("ky_auth_phone"));
        final EditText et_email = (EditText) findViewById(ResourceUtils.getViewId("ky_auth_email"));
        final EditText et_fxdate = (EditText) findViewById(ResourceUtils.getViewId("ky_auth_fxdate"));
        final EditText et_locate = (EditText) findViewById(ResourceUtils.getViewId("ky_auth_spwz"));
        final TextView tx_birthday = (TextView) findViewById(ResourceUtils.getViewId("ky_auth_birthday"));
        final EditText et_idcrad = (EditText) findViewById(ResourceUtils.getViewId("ky_auth_idcard"));
        Button button = (Button) findViewById(ResourceUtils.getViewId("ky_button_confirm"));

        //生日点击事件
        tx_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                int month = monthOfYear + 1;
                                // Month and day are zero-padded so the text always has eight
                                // digits. For example, year Y with monthOfYear 2 and day 5 becomes
                                // Y followed by 0305.
                                String monthText = month < 10 ? ("0" + month) : "" + month;
                                String day = dayOfMonth < 10 ? ("0" + dayOfMonth) : "" + dayOfMonth;
                                tx_birthday.setText(year + monthText + day);
                                // birthday keeps the raw 0-based month for the age check. Until a
                                // date is picked, it holds the time the dialog was built.
                                birthday.set(year, monthOfYear, dayOfMonth);
                                tx_birthday.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_common_text_color_gray")));
                            }
                        }, year, month, day).show();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check is toasted, in this order: an empty field or the
                // birthday still showing its auth_name_birth placeholder; a phone that is not
                // exactly 10 characters; a failed ToolUtils.checkEmail; an ID that is neither 9
                // nor 12 characters; then the age and ID-digit test below.
                if (TextUtils.isEmpty(et_name.getText()) || TextUtils.isEmpty(et_address.getText()) ||
                        TextUtils.isEmpty(et_phone.getText()) || TextUtils.isEmpty(et_email.getText()) ||
                        TextUtils.isEmpty(tx_birthday.getText()) || TextUtils.isEmpty(et_idcrad.getText()) ||
                        TextUtils.isEmpty(et_fxdate.getText()) || TextUtils.isEmpty(et_locate.getText()) ||
                        TextUtils.equals(tx_birthday.getText(), mContext.getString(ResourceUtils.getStringId("auth_name_birth")))) {
                    ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_empty")));
                } else if (et_phone.getText().length() != 10) {
                    ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_phone")));
                    return;
                } else if (!ToolUtils.checkEmail(et_email.getText().toString())) {
                    ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_email")));
                } else if (et_idcrad.getText().length() != 9 && et_idcrad.getText().length() != 12) {
                    ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_idcard")));
                } else {
                    // Both allowed ID lengths leave characters 4 and 5 available. For example, ID
                    // 123407890 gives "07", so no = 7 and the check passes, while "08" fails.
                    // Integer.parseInt throws NumberFormatException if those two characters are
                    // not digits.
                    int no = Integer.parseInt(et_idcrad.getText().toString().substring(4, 6));
                    // The form is refused if the person is under 18, or if that number is
                    // above 7; nothing is submitted then.
                    if (!isAdultByBirthday(birthday) || no > 7) {
                        ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_no18")));
                        return;
                    }
                    // The birthday is sent as the yyyyMMdd text shown, not as the Calendar.
                    loginPresenter.SubmitAuthInfo(et_name.getText().toString(), tx_birthday.getText().toString(),
                            et_idcrad.getText().toString(), et_email.getText().toString(), et_address.getText().toString(),
                            et_fxdate.getText().toString(), et_phone.getText().toString());
                }
            }
        });
    }

    /**
     * 根据生日判断是否已满18周岁
     */
    public static boolean isAdultByBirthday(Calendar birthday) {
        // Age is the difference of calendar years, less one while this year's birthday is still
        // to come.
        Calendar cal = Calendar.getInstance();
        // A birthday later than now is moved one year later on the caller's own Calendar, so the
        // object passed in is changed.
        if (birthday.after(cal)) {
            birthday.add(Calendar.YEAR, 1);
        }
        // Worked case: born in year Y, checked in year Y+18 one day before the birthday. The month
        // matches and today's day is smaller, so 18 becomes 17 and the result is false. On the
        // birthday itself the day test fails and age stays 18.
        int age = cal.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) || (cal.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Turning exactly 18 counts as adult.
        if (age < 18) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void show() {
        super.show();
        // The window is centred and given the ky_dialog_auth_name_width and
        // ky_dialog_auth_name_height sizes on every show, after super.show().
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_auth_name_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_auth_name_height"));
        attributes.width = width;
        attributes.height = height;
        getWindow().setAttributes(attributes);
    }

    /**
     * This and the other LoginView callbacks below, except loginComplete, have empty bodies, so
     * loading, toast and failure reports from the presenter change nothing in this dialog.
     */
    @Override
    public void loadDataFail(String msg) {

    }

    @Override
    public void dismissLoadView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showToast(int msgId) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void loginComplete(String username, String accountType) {
        // Toast.makeText takes the string resource id directly. The toast is shown before the
        // dialog dismisses.
        Toast.makeText(mContext, ResourceUtils.getStringId("auth_complete"), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void deleteComplete() {

    }
}
