/*
 * Drives MainActivity's WeChat bridge calls for login, pay and withdraw, and checks that a WeChat
 * answer reaches the page as a JavaScript callback. Under Robolectric no WeChat app is installed,
 * so each request only shows the not-installed toast and posts no script. The answer is then
 * delivered by launching the entry activity with the response bundle and message extras. The main
 * field holds the page the answer is expected on, so a test must start it before answering.
 */
package com.quabelio.qckj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.seltarex.wywl.wxapi.WXEntryActivity;
import com.seltarex.wywl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WeChatTest extends AppTestBase {
    MainActivity main;

    /**
     * The lambda reads main when it runs, after start() has set it, so the bridge call goes to
     * this new page.
     */
    void absent(Runnable call) {
        main = start(MainActivity.class);
        call.run();
        assertNull(lastJs(main));
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    static void answer(Class<? extends Activity> type, BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The checksum extra is given the same content, version and package as the extras beside
        // it, so these values must change together.
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "r").putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a("r", 1, "com.tencent.mm"));
        // The entry activity must finish itself once it has handled the answer.
        assertTrue(Robolectric.buildActivity(type, i).setup().get().isFinishing());
    }

    static SendAuth.Resp login(String code) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.code = code;
        return r;
    }

    @Test
    public void loginCodeReachesPage() {
        absent(() -> bridge(main).wx_login());
        answer(WXEntryActivity.class, login("c0de"));
        assertEquals("wx_login_callback('c0de')", lastJs(main));
    }

    @Test
    public void payResultReachesPage() {
        absent(() -> bridge(main).wx_pay("{\"data\":{\"param\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}}"));
        PayResp r = new PayResp();
        r.errCode = -2;
        answer(WXPayEntryActivity.class, r);
        assertEquals("wx_pay_callback('-2')", lastJs(main));
    }

    @Test
    public void payOrderThatDoesNotParse() {
        main = start(MainActivity.class);
        bridge(main).wx_pay("not json");
        // An order that is not JSON is answered at once with this code, without WeChat being
        // involved.
        assertEquals("wx_pay_callback('-111')", lastJs(main));
    }

    @Test
    public void withdrawResultReachesPage() {
        absent(() -> bridge(main).drawtx("m1", "pkg"));
        WXOpenBusinessView.Resp r = new WXOpenBusinessView.Resp();
        r.extMsg = "ok1";
        answer(WXEntryActivity.class, r);
        assertEquals("drawtx_callback('ok1')", lastJs(main));
    }

    @Test
    public void otherAnswerPostsNothing() {
        main = start(MainActivity.class);
        // A response type the entry activity does not route leaves the page with no script.
        answer(WXEntryActivity.class, new SendMessageToWX.Resp());
        assertNull(lastJs(main));
    }

    @Test
    public void destroyedPageGetsNoAnswer() {
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        WebView web = webView(gone.get());
        // The first page is destroyed before the answer arrives, so only the page started after it
        // must get the callback, and the old WebView, captured beforehand, must stay untouched.
        gone.pause().stop().destroy();
        main = start(MainActivity.class);
        answer(WXEntryActivity.class, login("c1"));
        assertEquals("wx_login_callback('c1')", lastJs(main));
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }
}
