/*
 * Binds a presenter to the BaseView it reports to.
 */
package com.app.commom_ky.base.mvp;

public interface Presenter<V extends BaseView> {
    void attachView(V mvpView);
}
