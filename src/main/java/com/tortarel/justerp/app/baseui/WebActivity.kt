/*
 * Shows a web page or an HTML string passed in the intent inside a WebView, with the shared title
 * bar above it. initView sets up a client that keeps all navigation in the view, a chrome client
 * for console logging and titles, and a JavaScript bridge, then resets cookies for the URL and
 * starts loading. Back walks web history, and onDestroy wipes history, cache and web storage
 * before the binding is released.
 */
package com.tortarel.justerp.app.baseui

import android.app.Activity
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tortarel.justerp.app.basesys.utils.LogUtil
import com.tortarel.justerp.app.baseui.databinding.ActivityWebBinding
import com.tortarel.justerp.app.baseui.viewmodels.WebViewModel

class WebActivity : BaseActivity() {
    override fun initBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        val settings = (getBind() as ActivityWebBinding).webView.settings
        //支持执行JS
        settings.javaScriptEnabled = true
        //启用DOM存储
        settings.domStorageEnabled = true
        //自适应屏幕
        settings.loadWithOverviewMode = true
        settings.setAllowFileAccess(true)
        // A secure page loads no script or resource over plain HTTP.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        (getBind() as ActivityWebBinding).webView.webViewClient = object : WebViewClient() {
            // This only defers to WebViewClient, whose default cancels the load on a certificate
            // error.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            // Every navigation is loaded into this same WebView instead of being handed to the
            // system; returning true tells WebView the load is already taken care of.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                (getBind() as ActivityWebBinding).webView.loadUrl(request?.url.toString())
                return true
            }

            // The older URL-string callback follows the same rule; a null URL loads nothing but is
            // still reported as handled.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { (getBind() as ActivityWebBinding).webView.loadUrl(it) }
                return true
            }
        }

        (getBind() as ActivityWebBinding).webView.webChromeClient = object : WebChromeClient() {
            // Console output is routed to LogUtil, and returning true marks the message as
            // handled.
            override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                val msg = message?.message()
                val line = message?.lineNumber()
                val source = message?.sourceId()
                LogUtil.i("PDA Web", "$msg -- From line $line of $source")
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            // A non-blank title extra takes precedence over the page's own title, which is used
            // only when the extra is missing or blank.
            override fun onReceivedTitle(view: WebView, receivedTitle: String?) {
                super.onReceivedTitle(view, receivedTitle)
                val title = intent.getStringExtra("title")
                if (!title.isNullOrBlank()) {
                    (getBind() as ActivityWebBinding).titleLayout.topTitle.text = title
                    return
                }
                (getBind() as ActivityWebBinding).titleLayout.topTitle.text = receivedTitle
            }
        }
        //js交互
        (getBind() as ActivityWebBinding).webView.addJavascriptInterface(
            JSKit(this), "APP"
        )

        // When both extras are set, both loads are started in this order; the html is loaded as
        // UTF-8 text/html with no base URL.
        val url = intent.getStringExtra("url")
        val html = intent.getStringExtra("html")
        val cleanUrl = url?.let {
            if (url.contains("?")) {
                it.substringBefore("?")
            } else {
                it
            }
        }

        // The list stays empty, so after the store is cleared, syncCookie only adds the Domain and
        // Path entries.
        val cookies: ArrayList<String> = ArrayList()
        cleanUrl?.let { syncCookie(it, cookies) }
        LogUtil.i("cookie", "$cookies")
        url?.let { (getBind() as ActivityWebBinding).webView.loadUrl(it) }
        html?.let { (getBind() as ActivityWebBinding).webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null) }
    }

    override fun onBackPressed() {
        // Back walks the page history first; the activity finishes with RESULT_OK only when there
        // is none left.
        if ((getBind() as ActivityWebBinding).webView.canGoBack()) {
            (getBind() as ActivityWebBinding).webView.goBack()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getDefaultViewModelClass(): Class<*>? {
        return WebViewModel::class.java
    }

    /**
     * WebView cleanup has to run before super.onDestroy, because BaseActivity clears the binding
     * there and getBind would throw afterwards; clearCache(true) removes disk files as well.
     */
    override fun onDestroy() {
        (getBind() as ActivityWebBinding).webView.clearHistory()
        (getBind() as ActivityWebBinding).webView.clearCache(true)
        //清空所有Web存储数据
        WebStorage.getInstance().deleteAllData()
        (getBind() as ActivityWebBinding).webView.destroy()
        super.onDestroy()
    }

    /**
     * The WebView is paused and resumed together with the activity.
     */
    override fun onPause() {
        super.onPause()
        (getBind() as ActivityWebBinding).webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        (getBind() as ActivityWebBinding).webView.onResume()
    }

    /**
     * 同步WebView的Cookies
     */
    fun syncCookie(site: String, cookieList: ArrayList<String>?) {
        // removeAllCookie wipes cookies for every site, not only this one, before the new entries
        // are written.
        CookieSyncManager.createInstance(this)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.setAcceptCookie(true)
        if (cookieList != null && cookieList.size > 0) {
            for (cookie in cookieList) {
                cookieManager.setCookie(site, cookie)
            }
        }
        cookieManager.setCookie(site, "Domain=$site")
        cookieManager.setCookie(site, "Path=/")
        LogUtil.i("cookies", cookieManager.getCookie(site))
        // flush writes the cookie store to persistent storage.
        cookieManager.flush()
    }

    /**
     * Exposed to page scripts as the global object APP; finishPage closes the activity with
     * RESULT_OK and ignores its data argument.
     */
    class JSKit(var context: Activity?) {
        @JavascriptInterface
        fun finishPage(data: String?) {
            context?.setResult(RESULT_OK)
            context?.finish()
        }
    }
}
