/*
 * Activity that receives callbacks from the WeChat SDK and forwards them to the rest of the app
 * over EventBus. onCreate builds the IWXAPI and passes the launching intent to handleIntent with
 * this activity as handler, and onNewIntent does the same for a later intent. onResp picks what to
 * post by response type and then finishes the activity.
 */
package com.seltarex.wywl.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import event.AuthErrorEvent
import event.BusinessEvent

import org.greenrobot.eventbus.EventBus

class WXEntryActivity: Activity(), IWXAPIEventHandler {
    var api: IWXAPI? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current; api was assigned in onCreate, which runs before any
        // onNewIntent.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }
    
    // 微信返回的结果回调到onResp方法
    override fun onResp(resp: BaseResp) {
        Log.e("qckj", "resp>>${resp.type}")
        try {
            resp.let { baseResp ->
                when (baseResp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {
                        // A sign-in response is cast to SendAuth.Resp. If the cast fails, the catch
                        // below logs it and nothing is posted.
                        val res = baseResp as SendAuth.Resp
                        var code = res.code
                        Log.e("qckj", "code>>received")
                        // The code is posted as a bare value, so subscribers receive it by its own
                        // type rather than through a wrapper event.
                        EventBus.getDefault().post(code)
                    }

                    ConstantsAPI.COMMAND_PAY_BY_WX -> {
                        // A payment result carries only its error code, wrapped in AuthErrorEvent.
                        EventBus.getDefault().post(AuthErrorEvent(baseResp.errCode))

                    }

                    ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW -> {
                        val res = (baseResp as WXOpenBusinessView.Resp).extMsg
                        EventBus.getDefault().post(BusinessEvent(res))
                    }


                }

            }
        } catch (e: Exception) {
            Log.e("qckj", "e>>${e.message}")
        }
        // Runs whether an event was posted, an unlisted type was skipped, or an exception was
        // caught, so the activity does not stay open after a response.
        finish()
    }
}
