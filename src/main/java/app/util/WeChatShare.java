/*
 * Shares a bitmap as an image message through the WeChat SDK, with a scaled thumbnail, to the
 * scene the caller passes.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.common.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    public static void shareImageToWeChat(Context context, String appid, Bitmap bitmap, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        // Without the app installed the user gets a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(App.getInstance(), "你还没有安装微信");
            return;
        }
        api.registerApp("");
        byte[] imageBytes = BitmapUtils.compressToBytes(bitmap, 500);
        WXImageObject imageObj = new WXImageObject(imageBytes);
        Bitmap thumb = BitmapUtils.scaleBitmap(bitmap, 300, 300);
        // The bitmap is recycled only after both the image bytes and the thumbnail are taken from
        // it, so callers must not use it after this call.
        bitmap.recycle(); //回收bitmap空间
        WXMediaMessage msg = new WXMediaMessage(imageObj);
        msg.title = "title";
        msg.description = "description";
        // 设置缩略图
        if (thumb != null) {
            byte[] thumbData = BitmapUtils.compressToBytes(thumb, 30);
            msg.thumbData = thumbData;
            // The thumbnail is set twice, as bytes in thumbData and through setThumbImage.
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }
}
