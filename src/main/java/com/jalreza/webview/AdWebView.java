package com.jalreza.webview;

import logging.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;


import app.ads3.HttpUtils;
import app.ads3.IntentLauncher;
import app.ads3.AdUtils;
import app.ads4.AdHosts;

import webviewsupport.AdTypeFormatter;
import webviewsupport.ConfigChangeReceiver;
import webviewsupport.ScriptRunnable;
import adview.SupportedFunctions;

import common.ReflectionUtils;

import adapters.MediationAdapter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can act both as the inline ad and, through modalWebView, as the parent of a second
 * instance created for the expanded view.
 */
final public class AdWebView extends WebView {

    /** mediaId を設定します。 */
    public void setMediaId(final String mediaId) {
        // Stored only to be forwarded, together with spotNo, to IntentLauncher.open each time
        // openIntent launches an activity.
        this.mediaId = mediaId;
    }

    /** spotNo を設定します。 */
    public void setSpotNo(final int spotNo) {
        this.spotNo = spotNo;
    }

    /**
     * SDK のバージョンを返します
     * @return SDKバージョン
     */
    public static String getSDKVersion() {
        // A fixed string; the init script built in the constructor carries its own separate sdk
        // field.
        return "2.14.7";
    }

    // WebViewClient 関係
    public static class AdWebViewClient extends WebViewClient {
        public final AdWebView webView;

        public AdWebViewClient(final AdWebView webView) {
            this.webView = webView;
        }

        /**
         * Returning true stops the WebView from navigating itself. tel: opens the dialer, and
         * mailto: and sms: use ACTION_SENDTO.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A null URL is left to the WebView's default handling.
            if(url == null) {
                return false;
            }
            try {
                if(url.startsWith("tel:")) {
                    webView.openIntent(Intent.ACTION_DIAL, url, null);
                    return true;
                }
                if(url.startsWith("mailto:") || url.startsWith("sms:")) {
                    webView.openIntent(Intent.ACTION_SENDTO, url, null);
                    return true;
                }
                // Once the page has sent the useMraid command, other URLs fall through to false
                // and load in place; before that, every link goes to a browser intent.
                if(!webView.useMraid) {
                    webView.openIntent(Intent.ACTION_VIEW, url, "text/html");
                    return true;
                }
            }
            catch(Throwable t) {
                // A failed launch is logged and also falls through to false, so the WebView then
                // loads the URL itself.
                Logger.logThrowable(t);
            }
            return false;
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            webView.loading = true;
        }

        /**
         * loading is cleared before the same ScriptRunnable that evaluateScript posts is queued
         * for the finished page.
         */
        @Override
        public void onPageFinished(final WebView view, final String url) {
            webView.loading = false;
            webView.activity.runOnUiThread(new ScriptRunnable(webView));
        }
    }

    /**
     * mraid.js の要求を mraid_android.js に差し替える WebViewClient。
     */
    public static final class MraidWebViewClient extends AdWebViewClient {
        public MraidWebViewClient(final AdWebView webView) {
            super(webView);
        }

        /**
         * Any request whose URL ends in /mraid.js is answered with the stream of mraid_android.js,
         * fetched from the AdHosts.js host.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            // mraid.js の場合
            if(url != null && url.endsWith("/mraid.js")) {
                WebResourceResponse response = null;
                // 取得できるまで繰り返す(取得に失敗した場合は中断する)
                while(response == null) {
                    try {
                        // mraid_android.js をダウンロード
                        final URL rurl = new URL(AdHosts.js + "/js/mraid_android.js");
                        response = new WebResourceResponse("text/javasctipt", "utf-8", rurl.openConnection().getInputStream());
                    }
                    catch (final MalformedURLException e) {
                        // A malformed URL or an IO error ends the loop with response still null,
                        // which makes the WebView load the original request normally.
                        Logger.logThrowable(e);
                        break;
                    }
                    catch (final IOException e) {
                        Logger.logThrowable(e);
                        break;
                    }
                }
                return response;
            }
            // All other requests get the default WebViewClient behaviour.
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * 広告からのイベントを受け取るリスナ
     */
    public interface WebViewListener {
        /** インテントを起動した場合のリスナ */
        void onExpand();
        /** 広告を閉じた場合のリスナ */
        void onClose();
        /** 広告が初期化された場合のリスナ */
        void onReady();
        /** 新しい広告を読み込む場合のリスナ */
        void onReload(String url);
        /** モーダルが表示された場合のリスナ */
        void onModalShown();
    }

    /**
     * Names advertised to the page as callable commands. The constructor copies them into
     * supportFunctions. onJsAlert dispatches by its own string comparisons, including onLoad,
     * which is not in this array.
     */
    public static final String[] SUPPORTED_FUNCTIONS = { "init", "useMraid", "resize", "openModalThisWebView", "openModalNewWebView", "openBrowser", "openVideo", "closeWebView", "reload", "awakeNative" };

    /** モーダル表示用に新しく作成した WebView */
    public AdWebView modalWebView;
    /** 拡大表示用のダイアログ */
    public ExpandDialog modalDialog;

    /**
     * Filled in the constructor before SupportedFunctions is built from this view for the init
     * script, so the list must be complete by then.
     */
    public ArrayList<String> supportFunctions = null;
    /**
     * Non-null only while registered with the activity. Every path unregisters the old receiver
     * before replacing or clearing it, so registrations never stack.
     */
    public ConfigChangeReceiver configReceiver;
    /**
     * A ready({...}) call built once in the constructor and queued by initialize.
     */
    public final String initScript;
    /**
     * The inline container. It is null for modal instances made by openModalNewWindow, and
     * resizeView skips re-adding the view in that case.
     */
    public final FrameLayout layout;

    /**
     * The original size in dp. closeView restores it, and loadMediationAdapter passes it as
     * adsizeW and adsizeH.
     */
    public final int adWidth;
    public final int adHeight;

    /** 可視状態 */
    public boolean viewable = false;
    public final Activity activity;
    /** js からの命令を処理する WebChromeClient */
    public final WebChromeClient chromeClient = new WebChromeClient() {
        // Runs when page script opens a new window, which the multiple-window setting enables. A
        // throwaway WebView is returned through the WebViewTransport, and the first URL it tries
        // to load is sent to a browser intent instead. Returns false if the message has no
        // transport or anything throws.
        @Override
        public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
            try {
                if(resultMsg.obj != null && resultMsg.obj instanceof WebViewTransport) {
                    final WebView newView = new WebView(activity);
                    newView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, final String url)
                        {
                            try {
                                // The view is stopped and both clients are detached before
                                // destroy, so it raises no more callbacks; removeView runs on this
                                // AdWebView as the ViewGroup.
                                newView.stopLoading();
                                newView.setWebChromeClient(null);
                                newView.setWebViewClient(null);
                                removeView(newView);
                                newView.destroy();
                                openIntent(Intent.ACTION_VIEW, url, "text/html");
                                return true;
                            }
                            catch(Throwable t) {
                                Logger.logThrowable(t);
                            }
                            return false;
                        }
                    });
                    // Zero-size absolute layout params keep the throwaway view from taking any
                    // space.
                    newView.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
                    ((WebViewTransport)resultMsg.obj).setWebView(newView);
                    // sendToTarget completes the transport handshake; without it the new window
                    // never starts its navigation.
                    resultMsg.sendToTarget();
                    return true;
                }
            }
            catch(Throwable t) {
                Logger.logThrowable(t);
            }
            return false;
        }

        /*
         * js からの命令実行。
         */
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {

            if(message.startsWith("adstir://")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String json = message.substring(9);
                        try {
                            final JSONObject jsonObject = new JSONObject(json);
                            // getJSONArray throws if parameters is missing, so even init must send
                            // an array. The JSONException is logged and nothing runs.
                            final String function = jsonObject.getString("function");
                            final JSONArray parameters = jsonObject.getJSONArray("parameters");
                            // 広告の初期化
                            if("init".equals(function)) {
                                initialize();
                            }
                            // mraidを有効にする
                            else if("useMraid".equals(function)) {
                                useMraid = true;
                            }
                            // 広告のサイズを変更する
                            else if("resize".equals(function)) {
                                // Sizes arrive as strings. A non-numeric value throws
                                // NumberFormatException, which the generic catch logs.
                                int width = Integer.parseInt(parameters.getString(0));
                                int height = Integer.parseInt(parameters.getString(1));
                                resizeView(width, height);
                            }
                            // 自身の WebView を使って広告を拡大表示する
                            else if("openModalThisWebView".equals(function)) {
                                int width = Integer.parseInt(parameters.getString(0));
                                int height = Integer.parseInt(parameters.getString(1));
                                openModal(width, height);
                            }
                            // 大きなサイズで広告を生成して、その中に表示する
                            else if("openModalNewWebView".equals(function)) {
                                int modalWidth = Integer.parseInt(parameters.getString(0));
                                int modalHeight = Integer.parseInt(parameters.getString(1));
                                // The third parameter turns on the custom close button only when
                                // it is exactly "1". The fourth is the URL loaded into the new
                                // view.
                                final boolean customCloseButton = "1".equals(parameters.getString(2));
                                openModalNewWindow(modalWidth, modalHeight, customCloseButton, parameters.getString(3));
                            }
                            // ブラウザで広告を開く
                            else if("openBrowser".equals(function)) {
                                openIntent(Intent.ACTION_VIEW, parameters.getString(0), "text/html");
                            }
                            // 動画広告を開く
                            else if("openVideo".equals(function)) {
                                openIntent(Intent.ACTION_VIEW, parameters.getString(0), "video/mp4");
                            }
                            // 広告を閉じる
                            else if("closeWebView".equals(function)) {
                                // The view is blanked and shrunk back before the owner hears
                                // onClose.
                                closeView();
                                if(callback != null) {
                                    callback.onClose();
                                }
                            }
                            // 広告を再読み込み
                            else if("reload".equals(function)) {
                                // This view loads nothing itself; it only passes the URL to the
                                // owner's onReload.
                                final String reloadUrl = parameters.getString(0);
                                if(callback != null) {
                                    callback.onReload(reloadUrl);
                                }
                            }
                            // ネイティブ広告を読み込む
                            else if("awakeNative".equals(function)) {
                                loadMediationAdapter(parameters);
                            }
                            // ロードを検知してスクリプトを反映
                            else if("onLoad".equals(function)) {
                                // Re-posts the script runner only when the user agent reports
                                // Chrome 63 or above. For example, a user agent containing
                                // Chrome/70 parses 70, clears loading and posts a ScriptRunnable.
                                // An empty user agent, no Chrome token or a lower version does
                                // nothing.
                                final String userAgent = HttpUtils.getUserAgent(activity.getApplicationContext());

                                if(!userAgent.isEmpty()) {
                                    final Pattern pattern = Pattern.compile("Chrome/([0-9]+)");
                                    final Matcher matcher = pattern.matcher(userAgent);

                                    if(matcher.find() && !matcher.group(1).isEmpty()) {
                                        final int chromeVersion = Integer.parseInt(matcher.group(1));

                                        if(63 <= chromeVersion) {
                                            loading = false;
                                            activity.runOnUiThread(new ScriptRunnable(AdWebView.this));
                                        }
                                    }
                                }
                            }
                        }
                        catch(final JSONException e) {
                            Logger.logThrowable(e);
                        }
                        catch(final Exception e){
                            Logger.logThrowable(e);
                        }
                    }
                });
            }
            // アラートは表示せずに終了させます
            result.cancel();
        return true;
        }

        // コンソールメッセージは無視する
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {}
    };

    /**
     * Set only by the useMraid command and reset by each loadUrl or loadHtmlData. While it is
     * true, links stay inside the WebView.
     */
    public boolean useMraid = false;
    /**
     * True from a load request or onPageStarted until onPageFinished, or until an onLoad command
     * on Chrome 63 or above.
     */
    public boolean loading = false;

    /** 実行待ちの JavaScript のキュー */
    public LinkedBlockingQueue pendingScripts = null;

    /**
     * Set true by initialize and back to false by each new load, so it shows whether the current
     * page has sent init.
     */
    public boolean ready = false;
    /**
     * Installed as the callback of the modal instance made by openModalNewWindow. Expand and
     * modal-shown events are forwarded to this view's own callback, the modal's close makes this
     * page run returnInline1WV(), and ready and reload from the modal are ignored.
     */
    public final WebViewListener listener = new WebViewListener() {
        @Override
        public void onExpand() {
            if(callback != null) {
                callback.onExpand();
            }
        }
        @Override
        public void onClose() {
            evaluateScript("returnInline1WV()");
        }
        @Override
        public void onReady() {}
        @Override
        public void onReload(String url) {}
        @Override
        public void onModalShown() {
            if(callback != null) {
                callback.onModalShown();
            }
        }
    };
    /** 広告を閉じるための javascript アクション */
    public final Runnable returnInlineAction = new Runnable() {
        // Passed to every ExpandDialog this view creates and run after the back button closes it,
        // so the page can return to its inline layout.
        @Override
        public void run() {
            evaluateScript("returnInline1WV()");
        }
    };

    /**
     * The owner's listener. Every use checks it for null, so events are dropped while it is unset.
     */
    public WebViewListener callback = null;
    /**
     * Non-null only between a successful loadMediationAdapter and the next load, which removes the
     * adapter's view and destroys it.
     */
    public MediationAdapter mediationAdapter;
    public int spotNo;
    public String mediaId;

    /**
     * 引数を元にコンストラクト
     * @param activity Activity
     * @param frame WebView を表示するレイアウト
     * @param type 広告のタイプ
     * @param width WebViewの幅
     * @param height WebViewの高さ
     * @param customCloseButton 独自の閉じるボタンを使うかどうか
     */
    public AdWebView(final Activity activity, final FrameLayout frame, final int type, final int width, final int height, final boolean customCloseButton) {
        super(activity);
        this.activity = activity;
        this.layout = frame;
        this.adHeight = height;
        this.adWidth = width;

        // activity must be assigned first because setSize reads its display metrics. Width and
        // height are taken as dp.
        setSize(width, height);
        // The starting value; onLayout flips it whenever isShown() disagrees.
        viewable = isShown();

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        supportFunctions = new ArrayList<String>();

        for(String function : SUPPORTED_FUNCTIONS) {
            supportFunctions.add(function);
        }

        // inlineVideo is advertised only if the layer type reads back as hardware after the
        // request above.
        if(getLayerType() == View.LAYER_TYPE_HARDWARE) {
            supportFunctions.add("inlineVideo");
        }
        // Builds a JavaScript object literal. With width 320 and height 50 it contains
        // defaultWidth:320,defaultHeight:50. The device size is the default display's pixel size
        // converted to dp by AdUtils.pxToDp.
        String initScript = "ready({"
                            + "sdk:\"21407\","
                            + "type:\"" + AdTypeFormatter.toTypeName(type) + "\","
                            + "customCloseButton:" + (customCloseButton ? "true" : "false") + ",";
        initScript += "defaultWidth:" + width + ",";
        initScript += "defaultHeight:" + height + ",";
        final Display display = activity.getWindowManager().getDefaultDisplay();
        initScript += "deviceWidth:" + AdUtils.pxToDp(activity, display.getWidth()) + ",";
        initScript += "deviceHeight:" + AdUtils.pxToDp(activity, display.getHeight()) + ",";
        initScript += "supportFunctions:" + new SupportedFunctions(this).toString() + "})";
        this.initScript = initScript;
        // JavaScript must be on because all commands come from page script. Multiple windows must
        // be enabled for onCreateWindow to be called.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setSupportZoom(true);
        getSettings().setAppCacheEnabled(true);
        // Caps the app cache at 1024*1024 = 1,048,576 bytes.
        getSettings().setAppCacheMaxSize(1024*1024);
        // Installs the client that swaps mraid.js requests and routes links to intents.
        setWebViewClient(new MraidWebViewClient(this));
        setWebChromeClient(chromeClient);
    }

    /** 広告を初期化します。 */
    public void initialize() {
        // initScript is queued before the setViewable call that reports the current viewability,
        // and the owner hears onReady after both.
        ready = true;
        evaluateScript(initScript);
        if(viewable) {
            evaluateScript("setViewable(true)");
        }
        else {
            evaluateScript("setViewable(false)");
        }
        if(callback != null) {
            callback.onReady();
        }
    }
    /** 広告を拡大表示します。 */
    public void openModal(final int width, final int height) {
        // Reuses this same view: the ExpandDialog constructor detaches it from layout and puts it
        // in the dialog's frame. A later resizeView puts it back and dismisses the dialog.
        modalDialog = new ExpandDialog(activity, this, returnInlineAction);
        setSize(width, height);
        modalDialog.show();
        if(callback != null) {
            callback.onModalShown();
        }
    }

    /** 新しく webView をモーダル内に作成して広告を拡大表示します。 */
    public void openModalNewWindow(final int width, final int height, final boolean customCloseButton, final String url) {
        // Creates a second AdWebView with no inline layout and type 3, loads url into it and shows
        // it in the dialog. Back press runs this view's returnInlineAction, not the modal's. A
        // later resizeView destroys the modal view.
        modalWebView = new AdWebView(activity, null, 3, width, height, customCloseButton);
        modalDialog = new ExpandDialog(activity, modalWebView, returnInlineAction);
        modalWebView.callback = listener;
        modalWebView.loadUrl(url);
        modalWebView.setSize(width, height);
        modalDialog.show();
        if(callback != null) {
            callback.onModalShown();
        }
    }

    /** ネイティブ広告の読込を開始します。 */
    public void loadMediationAdapter(final JSONArray parameters) throws JSONException {
        final Map<String, String> options = new HashMap<String, String>();

        // parameters[1] must be an object holding params (its values copied into options as
        // strings), class (a simple name appended to the mediationadapter package) and fallback
        // HTML. parameters[0] is an optional reload URL.
        final JSONObject jsonParam = parameters.getJSONObject(1).getJSONObject("params");
        final Iterator<?> it = jsonParam.keys();
        while(it.hasNext()) {
            final String key = (String)it.next();
            final String value = jsonParam.getString(key);
            options.put(key, value);
        }
        // Added after the copy, so these two keys always override any same-named keys from params.
        options.put("adsizeH", Integer.toString(adHeight));
        options.put("adsizeW", Integer.toString(adWidth));
        final String adnetworkClassName = "com.jalreza.webview.mediationadapter." + parameters.getJSONObject(1).getString("class");

        MediationAdapter adapter;
        try {
            // The adapter class needs a public constructor taking a Map. A class that is not found
            // (null), a missing constructor or any construction error leaves adapter null, which
            // selects the HTML fallback.
            final Class<?> clazz = ReflectionUtils.findClass(adnetworkClassName);
            if(clazz != null) {
                final Constructor<?> constructor = clazz.getConstructor(Map.class);
                adapter = (MediationAdapter)(constructor.newInstance(options));
            } else {
                adapter = null;
            }
        } catch(final NoSuchMethodException ne) {
            Logger.logMessage(adnetworkClassName + " is not correct. Please add the correct library.");
            adapter = null;
        } catch(final Exception e) {
            Logger.logThrowable(e);
            adapter = null;
        }
        mediationAdapter = adapter;
        final String reloadUrl = parameters.optString(0);

        try {
            if(mediationAdapter == null) {
                // The fallback HTML fills the %s slot of a page template that loads
                // mraid_android.js from the AdHosts.js host. loadHtmlData also resets the view's
                // state.
                loadHtmlData(null, String.format("<!DOCTYPE HTML>" +
                        "<html lang=\"ja\">" +
                        "<head><meta charset=\"UTF-8\">" +
                        "<meta name=\"viewport\" content=\"user-scalable=no, width=device-width, initial-scale=1.0\">" +
                        "<style type='text/css'>html, body{ margin:0;padding:0;}body{text-align: center;}</style>" +
                        "</head>" +
                        "<script type=\"text/javascript\" src=\"" + AdHosts.js + "/js/mraid_android.js\"></script>" +
                        "%s</body></html>",
                        parameters.getJSONObject(1).getString("fallback")));
            } else {
                // The adapter loads first, and its view is then added to layout beside this
                // WebView.
                mediationAdapter.load();
                if(mediationAdapter != null) {
                    layout.addView(mediationAdapter.getView());
                }
            }
        } catch(final Exception e) {
            // If the fallback or the adapter throws, the owner gets parameters[0] through
            // onReload. optString gives an empty string, not null, when it is absent.
            if(reloadUrl != null && callback != null) {
                callback.onReload(reloadUrl);
            }
            Logger.logThrowable(e);
        }
    }

    /**
     * Webviewに対してHTML文字列を読み込ませる
     * @param htmlData 表示したい文字列
     * @param baseUrl 広告HTMLの読み込みURL
     */
    public void loadHtmlData(final String baseUrl, final String htmlData) {
        // Runs the same reset as loadUrl: it tears down any mediation adapter, makes the view
        // visible, clears the flags and replaces the queue, so scripts queued for the previous
        // page are discarded.
        if(mediationAdapter != null) {
            layout.removeView(mediationAdapter.getView());
            mediationAdapter.destroy();
            mediationAdapter = null;
        }
        setVisibility(View.VISIBLE);
        useMraid = false;
        loading = true;
        ready = false;
        pendingScripts = new LinkedBlockingQueue();
        loadDataWithBaseURL(baseUrl, htmlData, "text/html", "UTF8", "");
    }

    /**
     * Skips the reset in the overridden loadUrl, keeping the flags, the queue and any mediation
     * adapter.
     */
    public void loadUrlDirect(final String url) {
        super.loadUrl(url);
    }

    /**
     * メディエーション広告を破棄して状態を初期化してから URL を読み込む。
     * @param url 読み込む URL
     */
    @Override
    public void loadUrl(final String url) {
        // closeView calls this method with about:blank, so closing an ad also runs this reset.
        if(mediationAdapter != null) {
            layout.removeView(mediationAdapter.getView());
            mediationAdapter.destroy();
            mediationAdapter = null;
        }
        setVisibility(View.VISIBLE);
        useMraid = false;
        loading = true;
        ready = false;
        pendingScripts = new LinkedBlockingQueue();
        super.loadUrl(url);
    }
    /**
     * スクリプトをキューに追加して UI スレッドでの実行を依頼する。
     * @param script 実行する JavaScript
     */
    public void evaluateScript(final String script) {
        // Before the first load the queue is null and the script is dropped, but a ScriptRunnable
        // is still posted. Work is posted to the UI thread, and the queue is a
        // LinkedBlockingQueue, so callers may be on any thread.
        if(pendingScripts != null) {
            pendingScripts.add(script);
        }
        activity.runOnUiThread(new ScriptRunnable(this));
    }

    /**
     * 自身の WebView のサイズを変更するためのメソッド。広告をインライン表示する場合に使用します。
     */
    public void resizeView(final int width, final int height) {
        // Also the exit path from either modal. This view leaves its current parent, which may be
        // the dialog's frame, and is re-added to layout. Any separate modal view is detached and
        // destroyed, and an open dialog is dismissed after onClose is reported.
        setSize(width, height);
        if(layout != null) {
            final ViewParent parent = getParent();
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(this);
            }
            layout.addView(AdWebView.this);
        }
        // A local copy lets the field be cleared before destroy runs.
        final AdWebView oldModalWebView = modalWebView;
        if(oldModalWebView != null) {
            final ViewParent parent = oldModalWebView.getParent();
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(oldModalWebView);
            }
            modalWebView = null;
            oldModalWebView.destroy();
        }
        if(modalDialog != null) {
            if(callback != null) {
                callback.onClose();
            }
            modalDialog.dismiss();
            modalDialog = null;
        }
    }

    /** インテントを起動します。 */
    public void openIntent(final String action, final String url, final String type) {
        // Every outbound intent, whether from links or commands, is reported to the owner as
        // onExpand.
        IntentLauncher.open(activity, action, url, type, mediaId, spotNo);
        if(callback != null) {
            // イベントリスナのコール
            callback.onExpand();
        }
    }

    /**
     * 広告の WebView を全画面のダイアログで拡大表示するためのクラス。
     * 戻るボタンで閉じた時に渡された Runnable を実行する。
     */
    public static final class ExpandDialog extends Dialog {
        public final FrameLayout webFrame; // 拡大する WebView の Frame
        public final FrameLayout contentFrame; // すべての部品がのった本体
        public final Activity ownerActivity; // ダイアログを表示するアクティビティ
        public final Runnable dismissCallback;

        public int savedOrientation = -100; // -100 は未保存を表す

        /**
         * Uses the full-screen theme with no title bar. The web view is reparented into webFrame,
         * which sits centred in contentFrame.
         */
        public ExpandDialog(final Activity activity, final AdWebView webView, final Runnable runnable) {
            super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);

            this.contentFrame = new FrameLayout(activity); // FrameLayout を生成

            this.dismissCallback = runnable; // コンストラクタで渡された Runnable を設定
            this.ownerActivity = activity; // コンストラクタで渡された Activity を設定
            this.setContentView(contentFrame); // コンテンツをセット

            // 拡大するWebView を乗せる FrameLayout を作成
            this.webFrame = new FrameLayout(activity);
            webFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            contentFrame.addView(webFrame); // contentFrame に webFrame を追加

            final ViewParent parent = webView.getParent(); // WebView の親を取得
            // 親が存在する場合
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView); // 一度 webView を削除
            }

            webFrame.addView(webView); // 拡大表示する広告の View を設定
            this.setOwnerActivity(activity); // ownerActivity に現在のアクティビティを登録
            // Calling onStart here locks the orientation at construction. When the dialog is shown
            // and onStart runs again, the -100 check keeps the first saved value.
            this.onStart(); // onStart メソッドを起動
        }

        /**
         * The requested orientation is saved only once. For example, a saved portrait value stays
         * saved after the lock is applied and onStart runs again, so onStop restores portrait
         * rather than LOCKED.
         */
        @Override
        public void onStart() {
            // 現在のオリエンテーションを取得(アクティビティーが向いている向き)
            if(-100 == savedOrientation) {
                savedOrientation = this.ownerActivity.getRequestedOrientation();
            }
            // 現在の向きで画面の向きを固定します。
            this.ownerActivity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        @Override
        public void onStop() {
            // Restores the saved value, then resets it to -100 so the next start saves afresh.
            if(savedOrientation != -100) {
                this.ownerActivity.setRequestedOrientation(savedOrientation);
            }
            savedOrientation = -100;
        }

        @Override
        public void onBackPressed() {
            // super cancels the dialog first, then the callback asks the parent page to return
            // inline.
            super.onBackPressed();
            if(dismissCallback != null) {
                dismissCallback.run();
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        switch(visibility) {
            // 可視の場合はレシーバを新しくする
            case VISIBLE:
                {
                    if(configReceiver != null) {
                        activity.unregisterReceiver(configReceiver);
                    }
                    configReceiver = null;
                    configReceiver = new ConfigChangeReceiver(this);
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
                    activity.registerReceiver(configReceiver, filter);
                }
                break;
            case INVISIBLE:
            case GONE:
            default:
                {
                    if(configReceiver != null) {
                        activity.unregisterReceiver(configReceiver);
                    }
                    configReceiver = null;
                }
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before super so the activity holds no receiver for a detached view.
        if(configReceiver != null) {
            activity.unregisterReceiver(configReceiver);
        }
        configReceiver = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Viewability is checked on every layout pass, and only a change queues a script. For
        // example, a stored false with isShown() true flips to true and queues setViewable(true).
        super.onLayout(changed, l, t, r, b);
        // 可視かどうかの判定が変化した場合にのみ処理
        if(viewable != isShown()) {
            // 可視状態を反転させる
            viewable = !viewable;
            if(viewable) {
                evaluateScript("setViewable(true)");
            }
            else {
                evaluateScript("setViewable(false)");
            }
        }
    }

    /**
     * WebView のサイズを dp 単位で変化させるための関数
     * @param height WebView の高さ
     * @param width WebView の幅
     */
    public void setSize(final int width, final int height) {
        // 直接幅・高さを dp 値に変換
        setLayoutParams(new FrameLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, activity.getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics())));
    }

    /**
     * 広告を閉じる際に呼び出されるメソッド
     * WebView の読込を停止して、about:blank を読みこみ、サイズを元のものに戻しクリアする
     */
    public void closeView() {
        // Stops the page, blanks it through the overridden loadUrl (which also resets state and
        // drops any mediation adapter), then restores the original dp size and returns the view to
        // layout, closing any modal. stopLoading is called both before and after.
        stopLoading();
        this.loadUrl("about:blank");
        resizeView(adWidth, adHeight);
        stopLoading();
    }
}
