/*
 * Sets the status bar color and switches status bar icons between dark and light across API levels
 * and vendor systems. setStatusBarDarkMode picks one of three setters by API level and by
 * isFlymeOs and isMiuiV6. The vendor setters reach hidden fields and methods by reflection and
 * return false when these are absent. applyStatusBarDefault passes the two static fields through
 * applyStatusBar to applyWindowColor, where withAlpha merges color and alpha.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtils {
    /**
     * Read by applyStatusBarDefault; left at 0 and 0f, withAlpha(0, 0f) gives 0, a fully
     * transparent bar.
     */
    public static int statusBarColor;
    public static float statusBarAlpha;

    /**
     * 状态栏亮色模式，设置状态栏黑色文字、图标，
     * 适配MIUI、Flyme和6.0以上版本其他Android
     *
     * @param activity
     * @param iconDark
     */
    public static void setStatusBarDarkMode(Activity activity, boolean iconDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//api23是6.0
            // On API 23 and up the vendor setter is used only when the model matches and isMiuiV6
            // holds; every other device gets the standard light-status-bar flag.
            if (Build.MODEL.equals("") && isMiuiV6()) {//指定机型并且是MIUI 6以上
                setMiuiDarkIcon(activity.getWindow(), iconDark); //设置MIUI的状态栏字体颜色
            } else {
                setMarshmallowDarkIcon(activity.getWindow(), iconDark);//其他6.0以上手机设置字体颜色的方式
            }
        } else if (isFlymeOs()) {//6.0以下直接判断是否为魅族，是就设置
            setMeizuDarkIcon(activity.getWindow(), iconDark);//设置魅族字体颜色
        } else if (isMiuiV6()) {//其他手机判断是否为MIUI V6，是就设置字体颜色
            setMiuiDarkIcon(activity.getWindow(), iconDark);
        }
    }

    /**
     * 设置魅族手机的字体颜色
     *
     * @param window   当前window
     * @param darkText 是否设置深色字体 true-darkText，false-lightText
     * @return 是否设置成功
     */
    public static boolean setMeizuDarkIcon(Window window, boolean darkText) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field flagsField = WindowManager.LayoutParams.class.getDeclaredField("");
                darkFlag.setAccessible(true);
                flagsField.setAccessible(true);
                // The flag is a static field, so it is read with a null target, while the flags
                // value comes from this window's LayoutParams instance.
                int bit = darkFlag.getInt(null);
                int value = flagsField.getInt(lp);
                if (darkText) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                flagsField.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                Log.e("StatusBar", "darkIcon: failed");
            }
        }
        return false;
    }

    /**
     * 将状态栏图标和文字颜色设置为深色
     *
     * @param window Activity对应window
     * @param dark   深色样式为true
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static void setMarshmallowDarkIcon(Window window, boolean dark) {
        // Reads the current flags first so only the light-status-bar bit changes; that flag gives
        // dark icons on a light bar.
        int vis = window.getDecorView().getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * 设置MIUI的字体颜色
     *
     * @param window
     * @param dark   true-darkText，false-lightText
     * @return
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // For a static field getInt ignores its argument, so passing the class works.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            //上面的代码在尝试给状态栏字体着色。如果错误就会抛出异常，然后执行 catch 中的方法。
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 应用默认状态栏颜色
     *
     * @param activity
     */
    public static void applyStatusBarDefault(Activity activity) {
        applyStatusBar(activity, statusBarColor, statusBarAlpha);
    }

    /**
     * 应用状态栏颜色
     *
     * @param activity
     * @param color
     * @param alpha
     */
    public static void applyStatusBar(Activity activity, int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        applyWindowColor(activity.getWindow(), color, alpha);
    }

    /**
     * 应用状态栏颜色
     *
     * @param window
     * @param color
     * @param alpha
     */
    public static void applyWindowColor(Window window, int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // The translucent flag is cleared and the bar-background flag added because
        // setStatusBarColor has no effect otherwise.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(withAlpha(color, alpha));
        // Existing flags are kept and layout-stable plus layout-fullscreen are added, so content
        // is laid out behind the status bar.
        int uiOption = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOption);
    }

    public static boolean isFlymeOs() {
        // Any one of three checks is enough: the literal marker in the fingerprint or incremental
        // version, or a case-insensitive pattern match anywhere in Build.DISPLAY.
        return Build.FINGERPRINT.contains("Flyme_OS_4") || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4") ||
                Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    public static boolean isMiuiV6() {  //MIUI V6以上支持状态栏字体颜色修改
        try {
            // SystemProperties is a hidden class reached by reflection; a missing class or method,
            // or a value that is not a whole number, lands in the catch and returns false.
            final Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            final Method getMethod = clzSystemProperties.getMethod("get", String.class);
            String version = (String) getMethod.invoke(null, "");
            version = version.replaceAll("", "");
            if (Integer.parseInt(version) >= 6) {
                return true;
            }
        } catch (final Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 根据色值计算透明度
     *
     * @param srcColor
     * @param alpha
     * @return
     */
    public static int withAlpha(int srcColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // 色值不带透明度时按不透明处理
        int calculateAlpha = 255;
        // The unsigned shift reads an alpha byte like 0x80 as 128, not negative; 0x80FF0000 with
        // 0.5 gives 64, so 0x40FF0000, and 0x00FF0000 with 0.5 gives 127 after truncation, so
        // 0x7FFF0000.
        int alphaBase = (int) (alpha * ((srcColor & 0xff000000) == 0 ? calculateAlpha : srcColor >>> 24));
        alphaBase = alphaBase << 24;
        // Only the RGB bits of the source survive, so its own alpha is replaced by the computed
        // one.
        srcColor &= 0xffffff;
        return alphaBase | srcColor;
    }
}
