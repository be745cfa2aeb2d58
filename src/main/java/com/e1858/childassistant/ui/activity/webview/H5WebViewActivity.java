/*
 * A web page screen built on BaseInitActivity's hooks. That base calls initView, then initData,
 * then setListener from onCreate. So the views found here exist before the extras are read, and
 * the back click is wired last.
 */
package com.e1858.childassistant.ui.activity.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.ui.base.BaseInitActivity;

/**
 * Shows one web page. The title bar text comes from the "title" extra and the page from "url".
 */
public class H5WebViewActivity extends BaseInitActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private WebView webView;

    @Override
    protected void initData() {
        titleView.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initView() {
        // Must come before the findViewById calls, which search the layout set here.
        setContentView(R.layout.activity_h5_webview);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        webView = (WebView) findViewById(R.id.h5_web_view);
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout has this activity as its listener; any other id falls through and
        // nothing is done.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
