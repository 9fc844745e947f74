package com.tortarel.justerp.overseas.login.viewmodel

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.app.basesys.SystemConfig
import com.tortarel.justerp.overseas.language.viewmodel.ParseLanguageViewModel
import com.tortarel.justerp.overseas.login.R
import com.tortarel.justerp.overseas.login.model.language.launch.LaunchWordModel

class LaunchViewModel : ParseLanguageViewModel() {

    /**
     * The word model is set up with LaunchWordModel as its class.
     */
    override fun createWordModel(): InternationalWord {
        return InternationalWord().setWordModelClass(LaunchWordModel::class.java)
    }

    fun getCopyright(): String {
        var version = ""
        try {
            val packageInfo: PackageInfo = BaseContext.getInstance().packageManager.getPackageInfo(
                BaseContext.getInstance().packageName, 0
            )
            // A null versionName or a missing package leaves version as an empty string.
            version = packageInfo.versionName ?: version
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val flavor = SystemConfig.flavor
        // Non-production flavors are tagged: version 1.2.0 with flavor dev gives 1.2.0-dev, while
        // produce keeps 1.2.0.
        version = if ("produce" != flavor) {
            "$version-$flavor"
        } else {
            version
        }
        return BaseContext.getInstance().resources.getString(
            R.string.copyright,
            version
        )
    }
}
