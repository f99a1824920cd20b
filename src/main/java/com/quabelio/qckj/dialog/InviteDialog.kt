/*
 * Bottom popup that shows an invite card for an InviteBean and offers ways to pass it on. onCreate
 * first sizes and animates the card through setupShareMenu, starts a background QR code build from
 * bean.url, fills in avatar, name and code, then wires each menu row. The save and WeChat actions
 * both render the cv_content view, either to an image file or to a bitmap handed to WeChatShare.
 * showPopup hands this instance to the popup builder and shows it.
 */
package com.quabelio.qckj.dialog

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.quabelio.qckj.bean.InviteBean
import com.seltarex.wywl.R
import com.lxj.xpopup.core.BottomPopupView

import java.io.File

import common.AdLogger
import common.AppUtils

import app.util.ImageUtils
import app.util.QrCodeUtils
import app.util.ToastUtils
import app.util.ViewHelper
import app.util.WeChatShare

import popup.Popups

class InviteDialog(val context: Activity, val bean: InviteBean): BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_invite
    override fun onCreate() {
        super.onCreate()
        setupShareMenu()
        // The QR bitmap is built off the main thread, so it can appear after the rest of the card;
        // a null or empty url leaves ivCode unset.
        createQrCode(bean.url)
        
        // 加载用户信息
        Glide.with(context).load(bean.avatar).into(findViewById<ImageView>(R.id.imgAvatar))
        findViewById<TextView>(R.id.tvName).text = bean.nickname
        findViewById<TextView>(R.id.tvCode).text = bean.user_code
        
        // 保存到本地
        findViewById<View>(R.id.llLocalSave).setOnClickListener {
            saveScreenshot()
        }
        
        // 分享到本地（同样保存截图）
        findViewById<View>(R.id.layoutShareLocal).setOnClickListener {
            // This row and the local save row run the same saveScreenshot call.
            saveScreenshot()
        }
        
        // 复制链接
        findViewById<View>(R.id.llCopyLink).setOnClickListener {
            AppUtils.copyToClipboard(bean.url)
            ToastUtils.showToast(context, "复制成功")
        }
        
        // 取消按钮
        findViewById<View>(R.id.tvDismiss).setOnClickListener {
            dismiss()
        }
        
        // 微信分享 (scene = 0)
        findViewById<View>(R.id.llWxShare).setOnClickListener {
            // Scene 0 here and scene 1 on the next row are passed straight to WeChatShare; the two
            // rows differ only in this number.
            shareToWeChat(0)
        }
        
        // 微信分享 (scene = 1)
        findViewById<View>(R.id.llWxFriend).setOnClickListener {
            shareToWeChat(1)
        }
    }
    
    /**
     * 根据文本生成二维码并显示在ivCode中
     * @param text 要编码的文本
     */
    fun createQrCode(text: String?) {
        AdLogger.log("createQrCode=====>$text")
        if (text == null || text.isEmpty()) return
        
        Thread {
            // 500 is the size argument given to QrCodeUtils; encoding runs on this plain thread,
            // and the bitmap is set only back on the UI thread, since Android views must not be
            // touched from a worker thread.
            val qrBitmap = QrCodeUtils.createQrCode(text, 500)
            getActivity().runOnUiThread {
                // 显示二维码
                val imageView: ImageView = findViewById(R.id.ivCode)
                imageView.setImageBitmap(qrBitmap)
            }
        }.start()
    }

    /**
     * 保存当前弹窗内容的截图
     */
    fun saveScreenshot() {
        // 获取主内容视图
        val contentView = findViewById<View>(R.id.cv_content)
        
        // 保存截图
        val imagePath = ImageUtils.saveViewAsImage(contentView)
        // An empty path means nothing was saved, so no insert, log or toast follows; the inserted
        // copy is named with the current milliseconds, giving repeated saves distinct names.
        if (imagePath.isNotEmpty()) {
            ImageUtils.insertImage(
                getActivity(),
                imagePath,
                "invite_${System.currentTimeMillis()}.png"
            )
            AdLogger.log("path>>$imagePath,${File(imagePath).exists()}")
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * 创建并启动进入动画
     * @param view 要设置动画的视图
     */
    fun startScaleInAnimation(view: View) {
        // 设置动画
        val animationSet = AnimationSet(true)
        // Grows the view from zero to full size about its own centre, over the 500 ms set below.
        val scaleAnimation = ScaleAnimation(
            0.0f, 1.0f,  // X轴方向缩放
            0.0f, 1.0f,  // Y轴方向缩放
            Animation.RELATIVE_TO_SELF, 0.5f,  // 相对于自身的X轴中心点
            Animation.RELATIVE_TO_SELF, 0.5f,  // 相对于自身的Y轴中心点
        )
        animationSet.duration = 500
        animationSet.addAnimation(scaleAnimation)
        view.startAnimation(animationSet)
    }

    /**
     * 设置分享菜单的显示和缩放
     */
    fun setupShareMenu() {
        // 主要内容区域
        val cvContent0: NestedScrollView = findViewById(R.id.cv_content_0)
        
        // 分享菜单
        val shareMenu = findViewById<View>(R.id.cl_share_menu)
        
        // 获取屏幕高度
        val screenHeight = AppUtils.getScreenHeight(context)
        
        // 顶部间距
        val topMargin = AppUtils.dp2px(context, 20f)
        
        // 等视图布局完成后再计算
        cvContent0.post(Runnable {
            // 如果cv_content_0高度大于(屏幕高度减去分享栏和顶部间距)，按照该计算得出的比例收缩cv_content_0
            adjustShareMenuScale(shareMenu, cvContent0, topMargin, screenHeight)
        })
        
        // 启动动画
        startScaleInAnimation(cvContent0)
    }
    
    /**
     * 调整内容区域的高度和缩放比例
     */
    fun adjustShareMenuScale(
        shareMenu: View,
        contentView: NestedScrollView,
        topMargin: Int,
        screenHeight: Int
    ) {
        // 先处理分享菜单视图，再读取其高度
        ViewHelper.measureView(shareMenu)
        // The share menu is measured through ViewHelper before its height is read; the content
        // height comes from the scroll view's single child, which is the full content rather than
        // the visible part.
        val shareMenuHeight = shareMenu.height
        val contentHeight = contentView.getChildAt(0).height
        
        // 计算可用高度（屏幕高度减去分享菜单高度和顶部间距）
        val availableHeight = screenHeight - shareMenuHeight - topMargin
        
        // 判断内容高度是否超过可用高度
        val needScale = contentHeight + shareMenuHeight + topMargin > screenHeight
        
        // 设置内容视图高度为实际高度
        val contentParams = contentView.layoutParams
        // The scroll view is pinned to its child's full height, so fitting the card to the screen
        // is left to scaling.
        contentParams.height = contentHeight
        contentView.layoutParams = contentParams
        
        // Example: screen 2000, menu 300, margin 60 and content 1800 give 2160 > 2000, so scale =
        // 1640 / 1800 * 0.8 ≈ 0.73; content of 1500 fits and gets the fixed 0.8.
        if (needScale) {
            // 如果内容高度超过可用高度，按比例缩小
            val scale = (availableHeight.toFloat() / contentHeight.toFloat()) * 0.8f
            contentView.scaleX = scale
            contentView.scaleY = scale
        } else {
            // 默认缩放比例
            contentView.scaleX = 0.8f
            contentView.scaleY = 0.8f
        }
    }

    /**
     * 分享截图到微信
     * @param scene 分享场景
     */
    fun shareToWeChat(scene: Int) {
        // 获取主内容视图
        val contentView = findViewById<View>(R.id.cv_content)
        // 生成截图
        val bitmap = ImageUtils.drawViewToBitmap(contentView)
        
        // 调用微信分享
        WeChatShare.shareImageToWeChat(context, "YOUR_WECHAT_APP_ID", bitmap, scene)
    }
    
    /**
     * 显示弹出层
     */
    fun showPopup(activity: Activity) {
        // Back press or a tap outside closes the popup; dragging is off and the popup does not
        // shift up for the keyboard.
        Popups.PopupBuilder(activity)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .asCustom(this)
            .show()
    }
}
