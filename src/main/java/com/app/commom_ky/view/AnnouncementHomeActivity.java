/*
 * Shows a full-screen announcement dialog built from one AnnouncementBean. A RecyclerView lists
 * its buttons, and a tap calls showEntry, which sets the title and switches between a WebView and
 * a scrolling text view. Both the adapter's click listener and the first selection in onCreate go
 * through showEntry, so only one of the two panes is visible at a time. Views are found by name
 * through ResourceUtils, so the layout must define every id used here.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.entity.config.AnnouncementBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.adapter.FsAnnounAdapter;

/**
 * Announcement dialog (a dialog despite its name): the entries of the button list on one side,
 * the tapped entry on the other. An entry with a URL opens it in a WebView, otherwise its text
 * content is shown. The first entry is shown on opening.
 */
public class AnnouncementHomeActivity extends BaseDialog {

    /**
     * Set once at construction; its button list must be non-null, because onCreate reads it
     * without a check.
     */
    private final AnnouncementBean bean;

    private TextView mTitle;
    private TextView mContent;
    private View mContentScroll;
    private WebView mWeb;

    public AnnouncementHomeActivity(Activity activity, AnnouncementBean bean) {
        super(activity);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_dialog_announcement"));
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreen();

        mTitle = findViewById(ResourceUtils.getViewId("ky_ann_title"));
        mContent = findViewById(ResourceUtils.getViewId("ky_ann_content"));
        mContentScroll = findViewById(ResourceUtils.getViewId("ky_ann_content_scroll"));
        mWeb = findViewById(ResourceUtils.getViewId("ky_ann_web"));
        findViewById(ResourceUtils.getViewId("ky_ann_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView list = findViewById(ResourceUtils.getViewId("ky_ann_list"));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each tap replaces whatever entry is currently shown.
        list.setAdapter(new FsAnnounAdapter(bean.getButton_list(), new FsAnnounAdapter.OnFsAnnClickListener() {
            @Override
            public void OnFsAnnItemClick(AnnouncementBean.ButtonWhatDTO item) {
                showEntry(item);
            }
        }));
        // With an empty list nothing is selected, and the title and both panes stay as the layout
        // defines them.
        if (!bean.getButton_list().isEmpty()) {
            showEntry(bean.getButton_list().get(0));
        }
    }

    private void showEntry(AnnouncementBean.ButtonWhatDTO item) {
        mTitle.setText(item.getName());
        // A non-empty URL wins over the content, so an entry with both shows only the web page.
        if (!TextUtils.isEmpty(item.getUrl())) {
            mContentScroll.setVisibility(View.GONE);
            mWeb.setVisibility(View.VISIBLE);
            mWeb.loadUrl(item.getUrl());
        } else {
            mWeb.setVisibility(View.GONE);
            mContentScroll.setVisibility(View.VISIBLE);
            mContent.setText(item.getContent());
        }
    }

    private void fullScreen() {
        // The LAYOUT flags draw the content under the system bars, and IMMERSIVE_STICKY brings
        // hidden bars back only briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * No holder pages here, so back closes the dialog.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
