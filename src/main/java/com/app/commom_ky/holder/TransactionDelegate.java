/*
 * Keeps a back stack of view holders that share one parent ViewGroup, and mHolder mirrors the last
 * list entry, which is the one on screen. loadRootHolder sets the parent and must come before any
 * start. start hides the current holder and shows the new one, and pop reverses that.
 */
package com.app.commom_ky.holder;

import android.view.ViewGroup;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class TransactionDelegate {
    private List<ISupportHolder> mHolderList = new ArrayList<>();
    private ViewGroup mParent;
    private ISupportHolder mHolder;
    private final int MIN_STACK = 2;

    public TransactionDelegate() {

    }

    public void loadRootHolder(ViewGroup parent, ISupportHolder holder) {
        mParent = parent;
        start(holder);
    }

    /**
     * 按返回键需要处理的内容
     * @return 如果返回true，关闭dialog
     */
    public boolean onBackPressed() {
        // With one holder left, true tells the caller to close. An empty stack goes to pop, which
        // returns early, and the method yields false.
        if (mHolderList.size() == 1) {
            return true;
        }
        pop();
        return false;
    }

    public void onDestroy() {
        if (mHolder != null) {
            mHolder.removeViewHolder();
            OkGo.cancelAll(OkGo.getInstance().getOkHttpClient());
        }
    }

    public void pop() {
        if (mHolderList.size() < MIN_STACK) return;
        // For example, the stack [A, B, C] becomes [A, B] and B is filled into the parent again.
        mHolderList.remove(mHolderList.size() - 1);
        if (mHolder != null) {
            mHolder.removeViewHolder();
            mHolder = null;
        }
        mHolder = mHolderList.get(mHolderList.size() - 1);
        if (mHolder != null) {
            mHolder.fillViewHolder(mParent);
        }
    }

    public void start(ISupportHolder holder) {
        if (mHolder != null) {
            mHolder.removeViewHolder();
        }
        mHolder = holder;
        mHolderList.add(holder);
        mHolder.fillViewHolder(mParent);
    }

    public ViewGroup getParent() {
        return mParent;
    }

}
