/* Stand-in for the XPopup library's builder (stubs/, not the real library): carries the options
 * to the popup it shows. Dragging is not offered by the stand-in, so enableDrag is only kept. */
package popup;

import android.app.Activity;

import com.lxj.xpopup.core.BottomPopupView;

public class Popups {
    public static class PopupBuilder {
        public final Activity activity;
        public boolean dismissOnBackPressed = true;
        public boolean dismissOnTouchOutside = true;
        public boolean moveUpToKeyboard = true;
        public boolean enableDrag = true;

        public PopupBuilder(Activity activity) {
            this.activity = activity;
        }

        public PopupBuilder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public PopupBuilder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public PopupBuilder moveUpToKeyboard(boolean value) {
            moveUpToKeyboard = value;
            return this;
        }

        public PopupBuilder enableDrag(boolean value) {
            enableDrag = value;
            return this;
        }

        public BottomPopupView asCustom(BottomPopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.moveUpToKeyboard = moveUpToKeyboard;
            popup.enableDrag = enableDrag;
            return popup;
        }
    }
}
