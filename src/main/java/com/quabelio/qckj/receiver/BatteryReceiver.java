/*
 * Turns each battery broadcast into a whole percentage and stores it in SpStore under KEY_BATTERY
 * for later reads.
 */
package com.quabelio.qckj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import store.SpStore;

/**
 * Keeps the battery level, in percent, as KEY_BATTERY.
 */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // Integer math: level 45 of scale 50 gives 4500 / 50 = 90. A missing level (-1) or a
            // zero scale skips the write, so the last good value stays.
            SpStore.putInt("KEY_BATTERY", level * 100 / scale);
        }
    }
}
