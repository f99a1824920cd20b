/*
 * Shows the splash screen and waits for the user's agreement, stored under "AGREEMENT", before
 * setting anything up. If the flag is not yet set, AgreementDialog is shown. Agreeing stores the
 * flag and calls initSdks, and declining finishes the activity. initSdks configures SdkInitializer
 * and then calls initOaidAndAds. That method starts an asynchronous OAID lookup that caches the
 * result under KEY_OAID, and separately initializes mediation with showSplashAd as the callback
 * that puts the splash ad into rlSplash. A battery receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.quabelio.qckj;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.quabelio.qckj.databinding.ActivitySplashBinding;
import com.quabelio.qckj.receiver.BatteryReceiver;

import ad.SplashAdManager;

import app.mediation.MediationManager;
import app.util.DeviceHelper;
import app.util.StatusBarUtils;

import sdk.SdkInitializer;

import store.SpStore;

import common.AdLogger;

import agreement.AgreementDialog;

import oaid.OaidCallback;
import oaid.OaidHelper;

public class SplashActivity extends AppCompatActivity {

    public ActivitySplashBinding binding;
    public BatteryReceiver batteryReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding=   ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView( binding.getRoot());


        // Status bar styling is skipped only when the running package name equals that one
        // specific value.
        if (!getPackageName().equals("com.hbdgw.ywwl")) {
            StatusBarUtils.applyStatusBarDefault(this);
        }
        batteryReceiver = new BatteryReceiver();

        // Registered on every creation. This pairs with the unregisterReceiver call in onDestroy.
        registerReceiver(
                batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );

        if (!SpStore.getBoolean("AGREEMENT")) {
            AgreementDialog dialog = new AgreementDialog(SplashActivity.this).build();
            dialog.show();
            // The callback is attached after show(). onAgreementResult runs once the user picks an
            // option.
            dialog.setOnResult(this::onAgreementResult);
        } else {
            initSdks();
        }
    }

    private void onAgreementResult(boolean isAgree) {
        if (isAgree) {
            SpStore.putBoolean("AGREEMENT", true);
            initSdks();
        } else {
            finish();
        }
    }

    public void initOaidAndAds() {
        // The OAID lookup runs alongside mediation setup. The splash flow does not wait for it, so
        // KEY_OAID may still be unset when pages first ask for it.
        OaidHelper.getOaid(this, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                AdLogger.log("onOAIDGetComplete>>" + oaid);
                SpStore.putString("KEY_OAID", oaid);
            }

            @Override
            public void onError(Exception error) {
                AdLogger.log("onOAIDGetError>>" + error.getMessage());
            }
        });

        MediationManager.getInstance().initGromore(this, this::showSplashAd);
    }

    private void showSplashAd() {
        SplashAdManager.getInstance().loadAndShowSplash(SplashActivity.this, binding.rlSplash);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the splash cannot be closed with the back key. Other keys
        // go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
    }

    public void initSdks() {
        // Both callers run only after AGREEMENT is true, so initToken runs on each path shown.
        if (SpStore.getBoolean("AGREEMENT")) {
            DeviceHelper.initToken();
        }

        String APP_ID = "YOUR_APP_ID";
        // 初始化SDK
        SdkInitializer.setAppId(APP_ID);
        SdkInitializer.init(this, true, true);
        SdkInitializer.setDebug(this, true);
        // 初始化设备标识
        initOaidAndAds();
    }

}
