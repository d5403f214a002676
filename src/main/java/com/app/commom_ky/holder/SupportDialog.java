/*
 * Base dialog that hosts a stack of view holders through a TransactionDelegate. The delegate is
 * created in onCreate, or earlier by getDelegate, and after that loadRootHolder shows the first
 * holder, back presses pop the stack and detaching from the window clears the current holder.
 * onDialogDismiss cancels all OkGo requests on the shared client before dismissing, and every
 * dismiss is forwarded to the subclass's onDismissDialog.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.app.commom_ky.utils.ResourceUtils;
import com.lzy.okgo.OkGo;

public abstract class SupportDialog extends Dialog implements ISupportDialog {

    private TransactionDelegate mTransactionDelegate;
    private Activity mContext;

    public SupportDialog(final Activity context) {
        super(context, ResourceUtils.getStyleId("normal_style_dialog"));
        mContext = context;
        setOnDismissListener(listener);
    }

    /**
     * The constructor registers this, so dismissals reach onDismissDialog unless another listener
     * is set later.
     */
    public DialogInterface.OnDismissListener listener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            onDismissDialog();
        }
    };

    public abstract void onDismissDialog();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mTransactionDelegate = getDelegate();
    }

    public TransactionDelegate getDelegate() {
        if (mTransactionDelegate == null) {
            mTransactionDelegate = new TransactionDelegate();
        }
        return mTransactionDelegate;
    }

    /**
     * Uses the field directly, so the delegate must already exist through onCreate or getDelegate;
     * otherwise this throws NullPointerException.
     */
    public void loadRootHolder(ViewGroup parent, ISupportHolder holder) {
        mTransactionDelegate.loadRootHolder(parent, holder);
    }

    @Override
    public void onBackPressed() {
        mTransactionDelegate.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTransactionDelegate.onDestroy();
    }

    @Override
    public void onDialogDismiss() {
        OkGo.cancelAll(OkGo.getInstance().getOkHttpClient());
        dismiss();
    }

    @Override
    public Activity getMContext() {
        return mContext;
    }

    @Override
    public TransactionDelegate getTransactionDelegate() {
        return mTransactionDelegate;
    }

}
