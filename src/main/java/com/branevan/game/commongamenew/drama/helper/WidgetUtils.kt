/*
 * Pins the app's home-screen widgets and renders what each placed widget shows. addWidget2Desktop
 * asks the launcher, or a vivo-specific helper, to pin the provider class chosen by
 * getWidgetProvider. It records the request in mSetWidget and mExitSet so that widgetExitSetEvent
 * can later report the outcome and clear both flags. updateAppWidget picks a RemoteViews layout
 * from the configured style, the home tab model, the provider class and the parity of a components
 * switch, fills it in, and binds a click PendingIntent that opens MainActivity; layouts that show
 * a downloaded image publish only once the bitmap arrives. getWidgetProviderArr builds the ordered
 * provider list that the preview-style index, the placement checks and the bulk refresh all read,
 * while isWidgetSettingSucceed remembers an unplaced provider for later non-wake pin requests.
 */
package com.branevan.game.commongamenew.drama.helper

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews

import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.LogUtils
import com.branevan.game.base.observer.GameObserverManager
import com.branevan.game.base.util.LogUtil
import com.branevan.game.business.config.CommonConfig
import com.branevan.game.commongamenew.R
import com.branevan.game.commongamenew.activity.MainActivity
import com.branevan.game.commongamenew.data.LocalDataManager
import com.branevan.game.commongamenew.drama.config.AppConfig
import com.branevan.game.commongamenew.drama.config.ShortcutConfig
import com.branevan.game.commongamenew.drama.config.UserConfig
import com.branevan.game.commongamenew.drama.config.WidgetConfig
import com.branevan.game.commongamenew.drama.data.HomeTabModel
import com.branevan.game.commongamenew.drama.data.WithdrawItem
import com.branevan.game.commongamenew.drama.model.HomeViewModel
import com.branevan.game.commongamenew.drama.widget.BaseWidgetProvider
import com.branevan.game.commongamenew.drama.widget.DramaWidgetProvider
import com.branevan.game.commongamenew.drama.widget.DramaWidgetProviderTwo
import com.branevan.game.commongamenew.drama.widget.RedPacketWidgetProvider
import com.branevan.game.commongamenew.drama.widget.RedPacketWidgetProviderTwo
import com.branevan.game.commongamenew.drama.widget.WidgetProviderUtil
import com.branevan.game.utils.util.DisplayUtil

import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.ImageTransition
import unnamed.StringDecoder
import unnamed.WakeGate

/**
 * Singleton, so mSetWidget, mExitSet and mColdStartSetWidgetClazz are shared by every caller in
 * the process and keep their values between calls.
 */
object WidgetUtils {
    private val TAG = StringDecoder.decode("")
    private val tag = StringDecoder.decode("")

    /**
     * Set to true by each addWidget2Desktop call that gets past the context and channel checks,
     * even when the pin request then fails. Cleared only by widgetExitSetEvent.
     */
    private var mSetWidget = false
    /**
     * Holds the exit argument of the last addWidget2Desktop call that got past its checks.
     * Reporting in widgetExitSetEvent happens only when this and mSetWidget are both true.
     */
    private var mExitSet = false

    /**
     * 添加桌面小部件
     * @param exit 是否退出设置，需要统计
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun addWidget2Desktop(context: Context?, exit: Boolean = false, wake: Boolean = false): Boolean {
        // A null context returns false before any state is touched.
        if (context == null) return false
        // Unless wake is true, a channel value below 200 rejects the request before the flags
        // change. For example, 150 returns false and 200 goes on.
        if (!wake && CommonConfig.activityChannel.toInt() < 200) return false
        // The flags are set before the pin attempt, so they stay set even if every path below
        // returns false.
        mSetWidget = true
        mExitSet = exit
        // vivo手机适配
        if (WakeGate.isVivo()) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val result = VivoWidgetHelper.addWidget(context, appWidgetManager, wake)
            // The wake event is tracked whatever the helper returned.
            if (wake) {
                // 唤醒弹窗设置
                SensorHelper.trackApp(StringDecoder.decode(""), null, StringDecoder.decode(""))
            }
            if (!result) {
                return false
            }
        } else {
            val mAppWidgetManager = AppWidgetManager.getInstance(context)
            // requestPinAppWidget needs API 26 or higher and a launcher that supports pinning;
            // otherwise the request falls to the else branch and returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported) {
                val bundle = Bundle()
                // Wake requests pick the provider by the saved preview-style index. Other requests
                // prefer the unplaced provider remembered by isWidgetSettingSucceed.
                val setClazz = if (wake) getWidgetProvider(true) else getWidgetProvider()
                val componentName = ComponentName(context, setClazz)

                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // Uses request code 0. The intent is made mutable on Android 12 and later so the
                // system can add the new widget's id to the success callback.
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
                LogUtils.d(tag, StringDecoder.decode(""))
                try {
                    // A success callback that opens MainActivity is passed only for wake requests
                    // that WakeWidgetHelper allows. Otherwise null is passed, and pinning launches
                    // nothing.
                    if (wake && WakeWidgetHelper.setWidgetCanEnterApp())
                        mAppWidgetManager.requestPinAppWidget(componentName, bundle, pendingIntent)
                    else mAppWidgetManager.requestPinAppWidget(componentName, bundle, null)

                    // 请求添加后上报
                    SensorHelper.trackApp(StringDecoder.decode(""), null, StringDecoder.decode(""))
                } catch (e: Exception) {
                    // Any exception from the pin request lands here. The tracking call inside the
                    // try is skipped, because it runs after the request.
                    LogUtils.d(tag, StringDecoder.decode(""))
                    return false
                }
            } else {
                LogUtils.d(tag, StringDecoder.decode(""))
                return false
            }
        }
        // True only means a request was issued, not that the user placed the widget. Use
        // isWidgetSettingSucceed or currentWidgetStyleIsSetting to check actual placement.
        return true
    }

    /**
     * 更新桌面小部件
     * @param jumpName 非空时实时刷新提现文案
     */
    internal fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        jumpName: String? = null
    ) {
        // Does nothing when the context is an Activity that is finishing or destroyed.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        // Construct the RemoteViews object
        val dramaRecently = LocalDataManager.getDramaRecently()
        // Null means there is no configured style. This value steers the layout choice below and
        // the configured-image branch further down.
        val notifiedOrWidgetStyle = AppConfig.getNotifiedOrWidgetStyle(false)

        //根据不同的widgetProvide创建不同的RemoteViews
        val clsName = appWidgetManager.getAppWidgetInfo(appWidgetId)?.provider?.className ?: ""
        // The default layouts are used only when no style is configured and the provider is not a
        // common style. Each default pair is swapped by the parity of getComponentsSwitch, so the
        // style-two provider and the other provider always show different layouts. For example,
        // with switch 3 a style-two provider gets online earning and the other gets drama
        // components; with switch 4 they trade.
        val remoteViews =
            if (notifiedOrWidgetStyle == null && !WidgetProviderUtil.isCommonWidgetStyle(clsName)) {
                //显示默认样式
                if (HomeViewModel.homeTabModel != HomeTabModel.ONLY_RED_PACKET_GROUP && HomeViewModel.homeTabModel != HomeTabModel.FIRST_RED_PACKET_GROUP) {
                    // In the drama tab models the chosen default style is also saved with
                    // setWidgetStyle. That saved value is later put into the online-earning and
                    // red-packet-two click intents.
                    if (LocalDataManager.getComponentsSwitch() % 2 != 0) {
                        LocalDataManager.setWidgetStyle(StringDecoder.decode(""))
                        RemoteViews(
                            context.packageName,
                            if (WidgetProviderUtil.isStyleTwo(clsName)) R.layout.layout_online_earning else R.layout.layout_drama_components
                        )
                    } else {
                        LocalDataManager.setWidgetStyle(StringDecoder.decode(""))
                        RemoteViews(
                            context.packageName,
                            if (WidgetProviderUtil.isStyleTwo(clsName)) R.layout.layout_drama_components else R.layout.layout_online_earning
                        )
                    }
                } else {
                    // Red-packet tab models use the two red-packet layouts with the same parity
                    // swap, and they do not save a widget style.
                    if (LocalDataManager.getComponentsSwitch() % 2 != 0) {
                        RemoteViews(
                            context.packageName,
                            if (WidgetProviderUtil.isStyleTwo(clsName)) R.layout.layout_red_packet_two_widget else R.layout.layout_red_packet_widget
                        )
                    } else {
                        RemoteViews(
                            context.packageName,
                            if (WidgetProviderUtil.isStyleTwo(clsName)) R.layout.layout_red_packet_widget else R.layout.layout_red_packet_two_widget
                        )
                    }
                }
            } else {
                // Configured or common-style providers: a common style-two provider gets
                // red-packet-two or online earning depending on the red-packet model, mini
                // providers get the mini image layout, and all others get the large image layout.
                if (WidgetProviderUtil.isCommonStyleTwo(clsName)) {
                    // 用户选择预设小部件 样式2
                    if (AppConfig.isRedPacketModel)
                        RemoteViews(context.packageName, R.layout.layout_red_packet_two_widget)
                    else
                        RemoteViews(context.packageName, R.layout.layout_online_earning)
                } else if (WidgetProviderUtil.isMiniStyle(clsName)) {
                    //小尺寸小部件
                    RemoteViews(context.packageName, R.layout.layout_custom_img_widget_mini)
                } else {
                    //大尺寸小部件
                    RemoteViews(context.packageName, R.layout.layout_custom_img_widget)
                }
            }

        // Dispatches on the chosen layout id. Each branch calls updateAppWidget itself, either
        // directly or once its image has loaded.
        if (remoteViews.layoutId == R.layout.layout_drama_components) {
            // This one intent serves both the no-history path and the image callback below.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // Puts the whole recent-drama record into the intent, so MainActivity can resume
                // it when the widget is tapped.
                putExtra(StringDecoder.decode(""), dramaRecently)
            }
            //默认样式1 续播
            if (dramaRecently.coverImage.isNullOrEmpty() || dramaRecently.title.isNullOrEmpty()) {
                remoteViews.setTextViewText(
                    R.id.content,
                    StringDecoder.decode("")
                )
                // The request code comes from the provider class. PendingIntents with the same
                // request code and an equal intent count as one, and FLAG_UPDATE_CURRENT would
                // replace the extras of the earlier one.
                val requestCode = WidgetProviderUtil.getRequestCode(clsName)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                remoteViews.setOnClickPendingIntent(R.id.continue_look_drama, pendingIntent)
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                return
            }

            // Loads the cover as a bitmap scaled to 57×84 dp. This target only handles success, so
            // nothing here updates the widget if the load fails, and the widget keeps its earlier
            // content.
            ImageLoader.with(context).asBitmap()
                .load(dramaRecently.coverImage)
                .override(
                    DisplayUtil.dp2px(
                        context,
                        57
                    ), DisplayUtil.dp2px(context, 84)
                )
                .into(object : ImageTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: ImageTransition<in Bitmap>?
                    ) {
                        LogUtil.logI(
                            StringDecoder.decode(""),
                            "${StringDecoder.decode("")}${resource.byteCount}"
                        )
                        remoteViews.setImageViewBitmap(R.id.img, resource)
                        remoteViews.setTextViewText(R.id.title, dramaRecently.title)
                        // Half of total, using integer division, or 10 when total is not positive.
                        // For example, total 25 gives 12 and total 0 gives 10.
                        val episodesWatched =
                            if (dramaRecently.total > 0) (dramaRecently.total / 2) else 10
                        remoteViews.setTextViewText(
                            R.id.content,
                            StringDecoder.decode("") + episodesWatched + ""
                        )
                        val requestCode = WidgetProviderUtil.getRequestCode(clsName)
                        val pendingIntent = PendingIntent.getActivity(
                            context,
                            requestCode,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        remoteViews.setOnClickPendingIntent(
                            R.id.continue_look_drama,
                            pendingIntent
                        )
                        // Instruct the widget manager to update the widget
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                    }
                })
        } else if (remoteViews.layoutId == R.layout.layout_online_earning) {
            //默认样式2 提现+余额展示
            val intent = Intent(context, MainActivity::class.java).apply {
                // Intent for the online-earning layout.
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // The action is set only for providers that are not common style two.
                if (!WidgetProviderUtil.isCommonStyleTwo(clsName)) {
                    action = StringDecoder.decode("")
                }
                // Carries the widget style saved in the layout-selection step.
                putExtra(StringDecoder.decode(""), LocalDataManager.getWidgetStyle())
            }
            // Title and content are first built from values cached in LocalDataManager, so text
            // shows even when nothing is recomputed below.
            remoteViews.setTextViewText(R.id.title, "${StringDecoder.decode("")}${LocalDataManager.getNextWithDrawMoney()}${StringDecoder.decode("")}")
            remoteViews.setTextViewText(R.id.content, "${StringDecoder.decode("")}${LocalDataManager.getNotEnoughMoney()}${StringDecoder.decode("")}")
            remoteViews.setTextViewText(R.id.btn_text, StringDecoder.decode(""))

            // Only with a non-null jumpName does the method recompute the withdraw text. That step
            // overwrites the content, button and title and refreshes both cached values.
            // updateWidget always passes a non-null value.
            if (jumpName != null) {
                // 实时刷新提现文案
                setWithText(remoteViews)
                setTitleText(remoteViews)
            }
            val requestCode = WidgetProviderUtil.getRequestCode(clsName)
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Taps on continue_look_drama open the intent built above.
            remoteViews.setOnClickPendingIntent(R.id.continue_look_drama, pendingIntent)
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        } else if (remoteViews.layoutId == R.layout.layout_red_packet_widget) {
            //红包模式默认样式1
            setRedPacketWidget(
                context,
                appWidgetManager,
                appWidgetId,
                clsName,
                remoteViews
            )
        } else if (remoteViews.layoutId == R.layout.layout_red_packet_two_widget) {
            //红包模式默认样式2
            setRedPacketTwoWidget(
                context,
                appWidgetManager,
                appWidgetId,
                clsName,
                remoteViews
            )
        } else if (remoteViews.layoutId == R.layout.layout_custom_img_widget || remoteViews.layoutId == R.layout.layout_custom_img_widget_mini) {
            // 接入预设小部件
            val intent = Intent(context, MainActivity::class.java).apply {
                // Intent shared by both image branches below.
                putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            // Image layouts are chosen only when the provider is a common style or a style is
            // configured, so one of the two branches below always runs. Common styles use a
            // bundled preview resource and publish at once.
            if (WidgetProviderUtil.isCommonWidgetStyle(clsName)) {
                // 唤醒小部件预设样式
                intent.putExtra(
                    StringDecoder.decode(""),
                    WidgetProviderUtil.getProviderStyle(clsName)
                )
                remoteViews.setImageViewResource(
                    R.id.iv_img,
                    WidgetProviderUtil.getCommonWidgetStylePreviewImg(clsName)
                )
                val requestCode = WidgetProviderUtil.getRequestCode(clsName)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                remoteViews.setOnClickPendingIntent(R.id.iv_img, pendingIntent)
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            } else if (notifiedOrWidgetStyle != null) {
                // 唤醒小部件后台配置样式
                if (notifiedOrWidgetStyle.jumpPlaylet != null) {
                    // The configured jump target is added only when the style provides one.
                    intent.putExtra(
                        StringDecoder.decode(""),
                        notifiedOrWidgetStyle.jumpPlaylet
                    )
                }
                val stylePreviewImg: String
                // With an even switch value and a style that allows changing, each provider shows
                // the other style's icon. For example, with switch 2 and canChange true, a
                // style-two provider shows the style-one icon; with switch 3 it shows its own
                // style-two icon.
                if (LocalDataManager.getComponentsSwitch() % 2 == 0 && notifiedOrWidgetStyle.canChange()) {
                    // 切换预览
                    intent.putExtra(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    intent.action = StringDecoder.decode("")
                    stylePreviewImg =
                        if (WidgetProviderUtil.isStyleTwo(clsName)) notifiedOrWidgetStyle.largeSizeStyleOneIcon.toString() else notifiedOrWidgetStyle.largeSizeStyleTwoIcon.toString()
                } else {
                    // 初始样式
                    intent.putExtra(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    stylePreviewImg = if (WidgetProviderUtil.isStyleTwo(clsName)) notifiedOrWidgetStyle.largeSizeStyleTwoIcon.toString() else notifiedOrWidgetStyle.largeSizeStyleOneIcon.toString()
                }

                // Same asynchronous pattern as the cover load: the click intent is bound and the
                // widget published only after the bitmap is ready.
                ImageLoader.with(context).asBitmap()
                    .load(stylePreviewImg)
                    .override(
                        DisplayUtil.dp2px(
                            context,
                            57
                        ), DisplayUtil.dp2px(context, 84)
                    )
                    .into(object : ImageTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: ImageTransition<in Bitmap>?
                        ) {
                            remoteViews.setImageViewBitmap(R.id.iv_img, resource)
                            val requestCode = WidgetProviderUtil.getRequestCode(clsName)
                            val pendingIntent = PendingIntent.getActivity(
                                context,
                                requestCode,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            remoteViews.setOnClickPendingIntent(R.id.iv_img, pendingIntent)
                            // Instruct the widget manager to update the widget
                            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                        }
                    })
            }
        }
    }

    /**
     * 获取小部件样式后更新小部件
     */
    fun updateWidgetAndGetStyle(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        text: String? = null
    ) {
        // The render runs inside the callback passed to AppConfig.getWidgetStyle, so it happens
        // whenever, and as often as, AppConfig invokes it. text is forwarded as jumpName.
        AppConfig.getWidgetStyle {
            updateAppWidget(context, appWidgetManager, appWidgetId, text)
        }
    }

    /**
     * Rewrites the content and button text for the next pending withdraw item, checking cases in
     * this priority: balance short, new-user withdraw, type 3, level short, otherwise ready.
     * Nothing changes when no item is pending.
     */
    private fun setWithText(remoteViews: RemoteViews) {
        val nextWithDrawItem = getNextWithDrawItem()
        if (nextWithDrawItem != null) {
            // The shortfall is in points and is shown divided by the exchange rate, to 2 places.
            // For example, point 3000, remaining 1000 and rate 10000 give 0.2 before formatting.
            if (UserConfig.getMoneyRemain() < nextWithDrawItem.point) {
                remoteViews.setTextViewText(
                    R.id.content,
                    StringDecoder.decode("") + MathHelper.numberFormat(
                        (nextWithDrawItem.point.toDouble() - UserConfig.getMoneyRemain()) / UserConfig.getExchangeRate(),
                        2
                    ) + StringDecoder.decode("")
                )
                // Caches the same formatted shortfall, so the next render without jumpName shows
                // it in the content text.
                LocalDataManager.setNotEnoughMoney(
                    MathHelper.numberFormat(
                        (nextWithDrawItem.point.toDouble() - UserConfig.getMoneyRemain()) / UserConfig.getExchangeRate(),
                        2
                    )
                )
                remoteViews.setTextViewText(
                    R.id.btn_text,
                    StringDecoder.decode("")
                )
            } else if (UserConfig.getNewUserWithdraw()) {
                remoteViews.setTextViewText(
                    R.id.content,
                    StringDecoder.decode("")
                )
                remoteViews.setTextViewText(
                    R.id.btn_text,
                    StringDecoder.decode("")
                )
            } else if (nextWithDrawItem.type == 3) {
                remoteViews.setTextViewText(
                    R.id.content,
                    StringDecoder.decode("")
                )
                remoteViews.setTextViewText(
                    R.id.btn_text,
                    StringDecoder.decode("")
                )
            } else if (UserConfig.getLevel() < nextWithDrawItem.level) {
                // Shows the number of levels still missing. For example, a required level of 5
                // with the user at 3 gives 2.
                remoteViews.setTextViewText(
                    R.id.content,
                    StringDecoder.decode("") + (nextWithDrawItem.level - UserConfig.getLevel()) + StringDecoder.decode("")
                )
                remoteViews.setTextViewText(
                    R.id.btn_text,
                    StringDecoder.decode("")
                )
            } else {
                remoteViews.setTextViewText(
                    R.id.content,
                    StringDecoder.decode("")
                )
                remoteViews.setTextViewText(
                    R.id.btn_text,
                    StringDecoder.decode("")
                )
            }
        }
    }

    /**
     * 设置红包模式默认样式1
     */
    private fun setRedPacketWidget(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, clsName: String, remoteViews: RemoteViews
    ) {
        // Same finishing-Activity guard as updateAppWidget. It does not matter when called from
        // there, because that check has already passed.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        val requestCode = WidgetProviderUtil.getRequestCode(clsName)
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The red span runs from index 4 to the end. The built text must be at least 4 characters
        // long, or setSpan throws.
        val builder = SpannableStringBuilder(StringDecoder.decode("") + UserConfig.getRedPacketMoney() + "")
        val foregroundColor = ForegroundColorSpan(Color.RED)
        builder.setSpan(foregroundColor, 4, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        remoteViews.setTextViewText(R.id.tv_money, builder)
        remoteViews.setTextViewText(R.id.tv_tixian, StringDecoder.decode(""))
        remoteViews.setTextViewText(R.id.tv_receive, StringDecoder.decode(""))

        // Only the ll_receive area is clickable.
        remoteViews.setOnClickPendingIntent(R.id.ll_receive, pendingIntent)
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 红包模式默认样式2
     */
    private fun setRedPacketTwoWidget(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, clsName: String, remoteViews: RemoteViews
    ) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            // Like the online-earning intent, this sets an action and carries the saved widget
            // style.
            action = StringDecoder.decode("")
            putExtra(StringDecoder.decode(""), LocalDataManager.getWidgetStyle())
        }
        val requestCode = WidgetProviderUtil.getRequestCode(clsName)
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        remoteViews.setTextViewText(R.id.notification_title, StringDecoder.decode(""))
        remoteViews.setTextViewText(R.id.notification_content, StringDecoder.decode(""))
        // Only the iv_open view is clickable.
        remoteViews.setOnClickPendingIntent(R.id.iv_open, pendingIntent)
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Re-renders every placed instance of the primary, secondary and common-style providers. It
     * passes a non-null jumpName so the withdraw text is recomputed.
     */
    fun updateWidget(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetProviders = getWidgetProviderArr(true, true)

        widgetProviders.forEach { clazz ->
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, clazz))
            for (appWidgetId in ids) {
                updateAppWidget(context, appWidgetManager, appWidgetId, StringDecoder.decode(""))
            }
        }
    }

    /**
     * 用于标识冷热启动小部件设置点击
     */
    fun isSrtByCliWidget(it: Intent?): Boolean {
        // A null intent or a missing extra counts as false.
        return it?.getBooleanExtra(StringDecoder.decode(""), false) ?: false
    }

    /**
     * Assigned only in isWidgetSettingSucceed and never reset in this object. When set,
     * getWidgetProvider(false) returns it instead of the primary provider.
     */
    private var mColdStartSetWidgetClazz: Class<*>? = null

    /**
     * 判断是否成功设置桌面小部件
     */
    fun isWidgetSettingSucceed(context: Context?): Boolean {
        // A null context counts as not set.
        if (context == null) return false
        // Starts as true, so below API 26, or when the launcher cannot pin, the result stays true
        // unless the vivo check below changes it.
        var result = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            // Checks the primary and then the secondary provider. Once one has no placed instance,
            // the later ones are skipped. For example, if the primary is placed and the secondary
            // is not, the result is false and the secondary is remembered.
            for (mClazz in getWidgetProviderArr(false)) {
                if (result) {
                    val mComponentName = ComponentName(context, mClazz)
                    if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported) {
                        val ids = mAppWidgetManager.getAppWidgetIds(mComponentName)
                        result = ids != null && ids.isNotEmpty()
                        if (!result) mColdStartSetWidgetClazz = mClazz
                    }
                }
            }
        }
        // On vivo, a widget that is not found can still count as success when the app's primary
        // shortcut exists.
        if (WakeGate.isVivo() && !result) {
            result = ShortcutUtil.isAddShortCut(context, ShortcutConfig.shortcutPrimaryKey())
        }
        return result
    }

    /**
     * 退出桌面小部件设置弹窗
     */
    fun widgetExitSetEvent(context: Context) {
        // Only non-vivo devices report, and only after a request made with exit set. Set versus
        // not set is judged by the non-wake provider.
        if (!WakeGate.isVivo()) {
            if (mSetWidget && mExitSet) {
                if (!currentWidgetStyleIsSetting(context, false)) {
                    //未设置
                    SensorHelper.trackApp(StringDecoder.decode(""), null, StringDecoder.decode(""))
                } else {
                    SensorHelper.trackApp(StringDecoder.decode(""), null, StringDecoder.decode(""))
                }
            }
        }
        // Both flags are cleared on every call, including on vivo and when nothing was reported.
        mSetWidget = false
        mExitSet = false
    }

    /**
     * 通知小部件设置结果
     */
    fun postWidgetSetResult() {
        // Tells observers of the widget type about a result, with no payload.
        GameObserverManager.notified(
            GameObserverManager.getWidgetType(),
            null
        )
    }

    /**
     * Order matters, because callers index into this list. Index 0 is the primary provider for the
     * current model. The secondary provider comes next unless the list is for wake only.
     * Common-style classes are appended for wake. So for (true) the common styles start at index
     * 1, for (true, true) at index 2, and (false) holds just the two providers.
     */
    internal fun getWidgetProviderArr(
        isWake: Boolean,
        isNotify: Boolean = false
    ): List<Class<out BaseWidgetProvider>> {
        val mWidgetProviderArr = ArrayList<Class<out BaseWidgetProvider>>()
        val widgetProvider =
            if (AppConfig.isRedPacketModel)
                RedPacketWidgetProvider::class.java
            else
                DramaWidgetProvider::class.java
        mWidgetProviderArr.add(widgetProvider)

        if (!isWake || isNotify) {
            val widgetProvider2 =
                if (AppConfig.isRedPacketModel)
                    RedPacketWidgetProviderTwo::class.java
                else
                    DramaWidgetProviderTwo::class.java
            mWidgetProviderArr.add(widgetProvider2)
        }
        if (isWake) {
            mWidgetProviderArr.addAll(WidgetProviderUtil.getCommonWidgetStyleClazz())
        }
        return mWidgetProviderArr
    }

    /**
     * 切换唤醒小部件预览样式
     */
    fun changeWidgetPreviewStyle() {
        WidgetConfig.changeWidgetStyle()
    }

    fun getCurrentWidgetStyleClazz(): Class<out BaseWidgetProvider> {
        // The saved preview index counts into the wake list, where 0 is the primary provider and 1
        // onwards are common styles. An index past the end throws IndexOutOfBoundsException.
        return getWidgetProviderArr(true)[LocalDataManager.getWidgetPreviewStyle()]
    }

    /**
     * 普通小部件和唤醒小部件都能设置
     */
    fun getWidgetProvider(isWake: Boolean = false): Class<*> {
        // Wake mode uses the same lookup as getCurrentWidgetStyleClazz.
        return if (isWake) {
            getWidgetProviderArr(isWake)[LocalDataManager.getWidgetPreviewStyle()]
        } else {
            // Non-wake mode prefers the provider last found unplaced, and otherwise falls back to
            // the primary one.
            mColdStartSetWidgetClazz ?: getWidgetProviderArr(false)[0]
        }
    }

    /**
     * 判断小部件样式是否设置
     */
    fun currentWidgetStyleIsSetting(context: Context, wake: Boolean): Boolean {
        // True when the provider that getWidgetProvider would pin has at least one placed
        // instance.
        return widgetIsSetting(context, getWidgetProvider(wake))
    }

    /**
     * 下次可提现
     */
    fun getNextWithDrawItem(): WithdrawItem? {
        // Returns the first item with state 0 in list order, or null when there is none.
        for (item in UserConfig.getWithdrawList()) {
            if (item.state == 0) {
                return item
            }
        }
        return null
    }

    /**
     * Updates the title and caches the amount only when a pending item exists; otherwise the
     * cached title stays.
     */
    private fun setTitleText(remoteViews: RemoteViews) {
        val nextWithDrawItem = getNextWithDrawItem()
        nextWithDrawItem?.let {
            remoteViews.setTextViewText(R.id.title, "${StringDecoder.decode("")}${it.amount}${StringDecoder.decode("")}")
            LocalDataManager.setNextWithDrawMoney(it.amount)
        }
    }

    /**
     * True only on API 26 or higher with pinning support and at least one placed instance of the
     * class.
     */
    private fun widgetIsSetting(context: Context, clazz: Class<*>): Boolean {
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val mComponentName = ComponentName(context, clazz)
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported) {
                val ids = mAppWidgetManager.getAppWidgetIds(mComponentName)
                result = ids != null && ids.isNotEmpty()
            }
        }
        return result
    }
}
