/*
 * Bottom popup that loads the page's share image into its background, renders the QR code for the
 * link off the UI thread, and on save snapshots the card view to a file and inserts it into the
 * gallery. setData must be called before the popup is shown, because onCreate reads bean without a
 * null check.
 */
package share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.quabelio.qckj.bean.ShareContentBean;
import com.seltarex.wywl.R;

import app.util.ImageUtils;
import app.util.QrCodeUtils;

/**
 * Shows the page's share picture with the QR code of its link, to save to the gallery or cancel.
 */
public class ShareDialog extends BottomPopupView {
    public ShareContentBean bean;

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public void setData(ShareContentBean bean) {
        this.bean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_common;
    }

    @Override
    protected void onCreate() {
        Glide.with(getActivity()).load(bean.img).into((ImageView) findViewById(R.id.ivBg));
        if (!TextUtils.isEmpty(bean.url)) {
            // The 500 px QR bitmap is encoded on a new thread so the UI does not stall, and the
            // result is posted back because views may only be touched on the UI thread.
            new Thread(() -> {
                Bitmap qr = QrCodeUtils.createQrCode(bean.url, 500);
                getActivity().runOnUiThread(() -> ((ImageView) findViewById(R.id.ivCode)).setImageBitmap(qr));
            }).start();
        }
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
    }

    public void save() {
        View content = findViewById(R.id.cv_content);
        String path = ImageUtils.saveViewAsImage(content);
        // An empty path skips both the gallery insert and the success toast.
        if (!path.isEmpty()) {
            // The timestamp in the file name keeps repeated saves from using the same name.
            ImageUtils.insertImage(getActivity(), path, "share_" + System.currentTimeMillis() + ".png");
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        }
    }
}
