/*
 * Lifecycle of one page: it is attached to and removed from the dialog's container, and carries a
 * Bundle of arguments.
 */
package com.app.commom_ky.holder;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * One page inside an ISupportDialog, pushed and popped by TransactionDelegate.
 */
public interface ISupportHolder {
    /**
     * Inflates the page into the shared container.
     */
    void fillViewHolder(ViewGroup parent);

    void removeViewHolder();

    Bundle getArguments();

    void setArguments(Bundle args);
}
