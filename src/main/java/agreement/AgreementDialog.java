/*
 * Shows a non-cancelable dialog from the dialog_agreement layout and reports which of its two
 * buttons was tapped. build() must run before show() or answer(), because both use the dialog it
 * creates. answer() dismisses the dialog first and then passes the choice to the OnResult
 * callback, if one is set.
 */
package agreement;

import android.app.Activity;
import android.app.Dialog;

import com.seltarex.wywl.R;

/**
 * The privacy agreement shown on first launch; it can only be left by agreeing or declining.
 */
public class AgreementDialog {
    public interface OnResult {
        void onResult(boolean agree);
    }

    public final Activity activity;
    public Dialog dialog;
    public OnResult onResult;

    public AgreementDialog(Activity activity) {
        this.activity = activity;
    }

    public AgreementDialog build() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_agreement);
        // Without this, the back key or an outside tap would close the dialog with no answer
        // reaching onResult.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> answer(true));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> answer(false));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setOnResult(OnResult onResult) {
        this.onResult = onResult;
    }

    public void answer(boolean agree) {
        dialog.dismiss();
        if (onResult != null) {
            onResult.onResult(agree);
        }
    }
}
