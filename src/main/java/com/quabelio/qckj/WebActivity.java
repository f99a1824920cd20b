/*
 * An in-app browser for the URL passed in the "url" extra, which MainActivity's openJhlPage
 * supplies. initWebView builds a WebViewBridge inside rlWeb with two clients. The chrome client
 * copies each page title into tvTitle. The page client sends every navigation back into the same
 * WebView instead of letting the system pick an app. The back icon and the back key both step
 * through page history first and finish the activity only when no history is left. The activity's
 * pause, resume and destroy events are forwarded to the bridge's life cycle.
 */
package com.quabelio.qckj;

import web.ChromeClient;
import web.PageClient;
import web.WebViewBridge;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quabelio.qckj.databinding.ActivityCommonWebBinding;
import com.seltarex.wywl.R;

import common.AdLogger;

public class WebActivity extends AppCompatActivity {

    /**
     * Replaced in initWebView by the intent extra, which is null when no "url" extra was sent.
     */
    public String url = "";
    public WebViewBridge agentWeb;
    public ActivityCommonWebBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommonWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        bindClickListeners();
        initWebView();
    }

    private void onBackClick(View v) {
        // goBack returns false when there is no history, and in that case the activity closes.
        if (!agentWeb.goBack()) finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @SuppressLint("CheckResult")
    public void bindClickListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    public void initWebView() {
        url = getIntent().getStringExtra("url");
        AdLogger.log("url>>" + url);
        ChromeClient webChromeClient = new ChromeClient() {
            @Override
            public void onReceivedTitle(WebView web, String title) {
                super.onReceivedTitle(web, title);
                binding.tvTitle.setText(title);
            }
        };
        PageClient webViewClient = new PageClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from handling the navigation itself. A request
                // or URL that is null is simply dropped.
                if (request == null || request.getUrl() == null) return true;
                // Every URL, whatever its scheme, is loaded into the same WebView.
                loadUrlFromUri(view, request.getUrl());
                return true;
            }
        };
        agentWeb = WebViewBridge.with(this)
                .setWebParent(binding.rlWeb, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT))
                .setIndicatorColor(getResources().getColor(R.color.ddd))
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    public void loadUrlFromUri(WebView web, Uri uri) {
        web.loadUrl(uri.toString());
    }

    @Override
    public void onPause() {
        // The bridge is paused before the activity's own onPause runs.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The bridge is destroyed first and its life cycle is notified after that.
        agentWeb.destroy();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bridge gets the first chance at the key. If it did not use it, a back press with
        // page history goes back. A back press without history finishes the activity and still
        // falls through to the default handler.
        if (agentWeb.handleKeyEvent(keyCode, event)) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (agentWeb.goBack()) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
