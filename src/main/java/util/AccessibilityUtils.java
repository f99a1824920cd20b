/*
 * Reports whether the system's accessibility manager is enabled, which it is while any
 * accessibility service is on.
 */
package util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtils {
    /**
     * Whether an accessibility service is on.
     */
    public static boolean isEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing manager counts as disabled.
        return am != null && am.isEnabled();
    }
}
