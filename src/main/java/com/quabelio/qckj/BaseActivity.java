/*
 * Hosts the H5 page in a WebView and connects it to native features: login, payment and other
 * results from EventBus, the clipboard, the last known location and permission requests. init()
 * must run after binding is set, because it places the WebView in binding.rlWeb. It also hands the
 * bridge to MediationManager and registers on EventBus, which onDestroy undoes. Results reach the
 * page through callJs, which evaluates a call built by AdManagerBase.jsCall.
 */
package com.quabelio.qckj;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.quabelio.qckj.databinding.ActivityMainBinding;
import com.quabelio.qckj.pay.WeChatHelper;
import com.seltarex.wywl.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mediation.MediationManager;
import core.AdManagerBase;
import event.AuthErrorEvent;
import event.BusinessEvent;
import web.ChromeClient;
import web.PageClient;
import web.WebViewBridge;

/**
 * Hosts the H5 page: builds the WebView, answers the page, and holds what the page's bridge uses.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request codes that tell the answers apart in onRequestPermissionsResult, which acts only on
     * REQUEST_LOCATION.
     */
    public static final int REQUEST_LOCATION = 1001;
    public static final int REQUEST_STORAGE = 1002;

    public ActivityMainBinding binding;
    public Activity activity;
    public WebViewBridge agentWeb;
    public WeChatHelper weChatHelper;
    public WeChatHelper sessionHelper;

    /**
     * Puts the WebView into rlWeb, loads the home page and lets ad events and WeChat answers
     * reach it.
     */
    public void init() {
        activity = this;
        weChatHelper = new WeChatHelper(this);
        // Both fields point at the same helper object.
        sessionHelper = weChatHelper;
        agentWeb = WebViewBridge.with(this)
                .setWebParent(binding.rlWeb, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT))
                .setIndicatorColor(ContextCompat.getColor(this, R.color.ddd))
                .setWebChromeClient(new ChromeClient())
                .setWebViewClient(new PageClient())
                .createAgentWeb()
                .ready()
                .go(getString(R.string.home_url));
        // From here MediationManager's bridge field points at this page's bridge.
        MediationManager.getInstance().bridge = agentWeb;
        // Registered last, after agentWeb is set, because every subscriber calls callJs, which
        // uses agentWeb.
        EventBus.getDefault().register(this);
    }

    /**
     * Calls name('value') in the page; safe from any thread.
     */
    public void callJs(String name, Object value) {
        agentWeb.getWebView().evaluate(AdManagerBase.jsCall(name, value));
    }

    public String readClipboard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // "" when there is no clip, the clip is empty, or its first item has no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public void requestLocationPermission() {
        // Posted to the UI thread, so it also works when called from another thread.
        runOnUiThread(() -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                sendDevicePos();
            } else {
                // Fine and coarse are asked for together; the answer arrives in
                // onRequestPermissionsResult with REQUEST_LOCATION.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }
        });
    }

    /**
     * Asks for the permission that reading the image count needs.
     */
    public void requestStoragePermissions() {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES, and earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        runOnUiThread(() -> {
            // When the permission is already granted nothing happens, and the page gets no
            // callback either way.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_STORAGE);
            }
        });
    }

    /**
     * Sends the last known position as {"latitude":..,"longitude":..}, or {} when none is known.
     */
    @SuppressWarnings("MissingPermission")
    public void sendDevicePos() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        JsonObject pos = new JsonObject();
        // getProviders(true) lists only enabled providers; the first one with a last known fix
        // wins, so with none the page gets "{}".
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                pos.addProperty("latitude", location.getLatitude());
                pos.addProperty("longitude", location.getLongitude());
                break;
            }
        }
        // The position goes to the page as a JSON string argument.
        callJs("getDevicePoscallback", pos.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the fine-location answer, is checked, so a grant of coarse
        // location alone sends nothing.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendDevicePos();
        }
    }

    /**
     * Any String posted on the default EventBus arrives here and is passed to the page as a login
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCode(String code) {
        callJs("wx_login_callback", code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(AuthErrorEvent event) {
        callJs("wx_pay_callback", event.errCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessResult(BusinessEvent event) {
        callJs("drawtx_callback", event.extMsg);
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no event can call callJs on a WebView that is being destroyed.
        EventBus.getDefault().unregister(this);
        agentWeb.destroy();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
