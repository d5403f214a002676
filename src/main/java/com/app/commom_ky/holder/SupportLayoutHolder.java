/*
 * Base class for views shown inside a SupportDialog. At construction it takes the activity, an
 * inflater and the dialog's shared TransactionDelegate, and it pushes and pops holders through
 * that delegate. show instead swaps a nested holder into a separate container set with
 * setContainerView.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class SupportLayoutHolder implements ISupportHolder {
    protected ViewGroup mViewGroup;
    protected ISupportDialog mSupportDialog;
    protected ISupportHolder mHolder;
    private Bundle mBundle;
    protected LayoutInflater mInflater;
    protected Activity mContext;
    private TransactionDelegate mDelegate;

    /**
     * getTransactionDelegate returns the dialog's field as it stands, so build holders after the
     * dialog's delegate exists; otherwise mDelegate stays null.
     */
    public SupportLayoutHolder(ISupportDialog supportDialog) {
        mSupportDialog = supportDialog;
        mContext = supportDialog.getMContext();
        mInflater = LayoutInflater.from(mContext);
        mDelegate = supportDialog.getTransactionDelegate();
    }

    @Override
    public void removeViewHolder() {
        // Clears every view in the shared parent, not only this holder's views.
        if (mDelegate.getParent() != null) {
            mDelegate.getParent().removeAllViews();
        }
    }

    public void pop() {
        mDelegate.pop();
    }

    public void  start(ISupportHolder holder) {
        mDelegate.start(holder);
    }

    public void show(ISupportHolder holder) {
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
            mHolder = holder;
            holder.fillViewHolder(mViewGroup);
        }
    }

    @Override
    public Bundle getArguments() {
        return mBundle;
    }

    @Override
    public void setArguments(Bundle args) {
        mBundle = args;
    }

    public void setContainerView(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
    }
}
