/*
 * Base screen that inflates a view binding and then runs setup in a fixed order: status bar,
 * binding, content view, title bar lookup, initView, initData. The binding is held in _bind from
 * onCreate until onDestroy, and getBind throws outside that span.
 */
package com.tortarel.justerp.app.baseui

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.viewbinding.ViewBinding
import com.tortarel.justerp.app.basesys.R
import kotlin.system.exitProcess

abstract class BaseActivity: AbsViewModelActivity() {
    var _bind:ViewBinding? = null
    //返回按钮
    var topBack: ImageView? = null
    //标题
    var topTitle: TextView? = null
    //菜单按钮
    var topMenu: ImageView? = null

    var grant = ""
    var grantHint: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBar()
        super.onCreate(savedInstanceState)
        _bind = initBinding()
        setContentView(_bind!!.root)

        // When customTopNav returns false, the layout must hold the shared top_back, top_title and
        // top_menu views, and back and menu clicks are sent to onClick.
        if (!customTopNav()) {
            topBack = findViewById(R.id.top_back)
            topBack?.setOnClickListener(this)
            topTitle = findViewById(R.id.top_title)
            topMenu = findViewById(R.id.top_menu)
            topMenu?.setOnClickListener(this)
        }

        initView()
        initData()
    }

    override fun onDestroy() {
        _bind = null
        super.onDestroy()
    }

    override fun onClick(v: View) {
        val id = v.id
        // The back button is handled here; every other click, the menu included, goes on to the
        // superclass.
        if (topBack != null && id == topBack!!.id) {
            onBackPressed()
            return
        }
        super.onClick(v)
    }

    open fun initData() {}

    fun getBind() = _bind!!

    abstract fun initBinding(): ViewBinding

    override fun getResources(): Resources {
        val res = super.getResources()
        // Every call overwrites the resources' configuration with default values, such as a font
        // scale of 1, so the user's display settings don't reach this screen.
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    fun getHybridParams(name: String): String? {
        val url = intent.getStringExtra("routeUrl")
        if (!url.isNullOrBlank()) {
            Uri.parse(url).getQueryParameter(name)?.let {
                return it
            }
        }
        return intent.getStringExtra(name)
    }

    override fun permissionDenied(code: Int, perms: String?) {
        // The dialog can't be cancelled, so the only way out is the button labelled with grant;
        // grantHint is a format string that gets the app name and then perms.
        AlertDialog.Builder(this)
            .setMessage(String.format(grantHint ?: "", getString(R.string.app_name), perms))
            .setCancelable(false)
            .setPositiveButton(
                grant
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        "package:${applicationInfo.packageName}".toUri()
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // The process ends right after the settings screen is launched, so the user comes
                // back to a new process.
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }.create().show()

    }
}
