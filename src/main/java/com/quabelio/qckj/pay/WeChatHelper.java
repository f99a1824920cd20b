/*
 * Builds WeChat SDK requests from the page's data and sends them through one IWXAPI, registered
 * with APP_ID when the helper is constructed. Login, pay and drawTx each call checkInstalled
 * first, which stops the request and posts a toast when WeChat is absent. The result of sendReq is
 * only logged, and WeChat's replies arrive through other classes, not through this one.
 */
package com.quabelio.qckj.pay;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.App;
import com.quabelio.qckj.pay.model.PayInfoModel;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ToastUtils;
import common.AdLogger;

/**
 * Sends the page's WeChat login, pay and withdraw requests; WeChat answers through the wxapi
 * activities.
 */
public class WeChatHelper {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public final IWXAPI api;

    public WeChatHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // Registration happens once here, so every request below goes out under APP_ID.
        api.registerApp(APP_ID);
    }

    /**
     * False, with the toast WeChatShare shows, when WeChat is not installed.
     */
    public boolean checkInstalled() {
        if (api.isWXAppInstalled()) {
            return true;
        }
        // The toast is posted to the main looper so that it also works when this is called from a
        // thread without a looper.
        new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(App.getInstance(), "你还没有安装微信"));
        return false;
    }

    public void startLogin(Activity activity) {
        if (!checkInstalled()) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The package name is sent as state and comes back with WeChat's login answer, so that
        // answer can be matched to this request.
        req.state = activity.getPackageName();
        AdLogger.log("wx login sent>>" + api.sendReq(req));
    }

    public void pay(PayInfoModel.Param param) {
        if (!checkInstalled()) return;
        PayReq req = new PayReq();
        req.appId = param.appid;
        req.partnerId = param.partnerid;
        req.prepayId = param.prepayid;
        req.packageValue = param.packageValue;
        req.nonceStr = param.noncestr;
        req.timeStamp = param.timestamp;
        req.sign = param.sign;
        AdLogger.log("wx pay sent>>" + api.sendReq(req));
    }

    /**
     * Opens WeChat's transfer confirmation for the merchant and the transfer package.
     */
    public void drawTx(String mchId, String transferPackage) {
        if (!checkInstalled()) return;
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        req.businessType = "requestMerchantTransfer";
        // The package is URI-encoded because characters such as & or = would otherwise split the
        // query; mchId is inserted exactly as given.
        req.query = "mchId=" + mchId + "&appId=" + APP_ID + "&package="
                + Uri.encode(transferPackage);
        AdLogger.log("wx drawTx sent>>" + api.sendReq(req));
    }
}
