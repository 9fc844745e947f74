/*
 * Routes a URL to one of three destinations: a FlutterBoostActivity for names in registerPageName,
 * FragmentPageActivity for the fragment schema, or an implicit Intent built from params for the
 * native schema. openPageByUrl picks the branch, and didParam copies the parcelParams map into
 * Intent extras. BoostRouteCallback plugs this routing into FlutterBoost as its delegate, so both
 * native and Flutter pushes arrive here. The result is logged and returned; false means no branch
 * matched.
 */
package com.tortarel.justerp.overseas.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.tortarel.justerp.overseas.flutter.bridge.FlutterOverseasBridge
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean
import com.tortarel.justerp.overseas.flutter.ui.FragmentPageActivity

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

/***
 * 跳转工具类
 */
object PageRouterUtil {
    /**
     * Both schemas are matched as prefixes of the whole URL and are built on
     * FlutterOverseasBridge.routeSchema.
     */
    @JvmField
    val NATIVE_ROUTE_SCHEMA =
        FlutterOverseasBridge.routeSchema + "nativePage"

    @JvmField
    val FLUTTER_FRAGMENT_SCHEMA =
        FlutterOverseasBridge.routeSchema + "flutterFragmentPage"

    //android中提前定义
    @JvmField
    val registerPageName = mutableMapOf<String, Any?>()


    init {
        registerPageName.put("","")
    }

    /**
     * The registered check uses only the text before the first '?', so page?id=1 matches key page,
     * while the full url with its query goes to the builder. Branches are tried in order, so a
     * registered name wins over the schema prefixes.
     */
    @JvmStatic
    fun openPageByUrl(
        context: Context,
        url: String,
        params: Map<String, Any?>,
        requestCode: Int = 0,
        uniqueID: String? = null
    ): Boolean {
        val result = when {
            registerPageName.containsKey(url.split("?")[0]) -> {
                //1.如果已经被提前定义，则直接使用 flutter类型 就类似ios中，openPage
                val intent = FlutterBoostActivity.CachedEngineIntentBuilder(
                    FlutterBoostActivity::class.java
                )
                    .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                    .destroyEngineWithActivity(false)
                    .uniqueId(uniqueID)
                    .url(url)
                    .urlParams(params)
                    .build(context)
                didParam(intent, params["parcelParams"] as? Map<String, Any?>)
                // A non-Activity context can only start a plain activity; an Activity is started
                // for result with requestCode, which defaults to 0.
                if (context !is Activity) context.startActivity(intent)
                else context.startActivityForResult(intent, requestCode)
                true

            }
            url.startsWith(FLUTTER_FRAGMENT_SCHEMA) -> {
                context.startActivity(
                    Intent(
                        context,
                        FragmentPageActivity::class.java
                    ).apply {
                        didParam(this, params["parcelParams"] as? Map<String, Any?>)
                    })
                // Returning here skips the shared log call that the other branches reach.
                return true
            }
            url.startsWith(NATIVE_ROUTE_SCHEMA) -> {
                context.run {
                    // A missing action gives an Intent with an empty action, and the category
                    // defaults to CATEGORY_DEFAULT.
                    var route = Intent((params["action"] ?: "").toString()).addCategory(
                        params["category"]?.toString() ?: Intent.CATEGORY_DEFAULT
                    )
                    // 增加一些Flutter路由信息
                    route = route.putExtra("routeUrl", url)
                    // currentPackage "true" limits intent resolution to this app's own package.
                    if (params["currentPackage"]?.toString()?.toBoolean() == true) {
                        route = route.setPackage(this.packageName)
                    }
                    val dataTypeData = (params["dataType"] ?: "").toString()
                    if (dataTypeData.isNotEmpty()) {
                        if (dataTypeData.indexOf(';') > 0) {
                            val typeData = dataTypeData.split(';')
                            route = route.setDataAndType(Uri.parse(typeData[0]), typeData[1])
                        } else {
                            route = route.setData(Uri.parse(dataTypeData))
                        }
                    }

                    didParam(route, params["parcelParams"] as? Map<String, Any?>)

                    //需要原生返回数据的话
                    when {
                        // A nonzero requestCode from an Activity starts for result and ignores
                        // clearTask.
                        requestCode != 0 && this is Activity -> {
                            FlutterMethodUtil.getReleaseNativeCallback()
                            startActivityForResult(route, requestCode)
                        }
                        else -> {
                            val clearTask = params["clearTask"]?.toString() ?: "false"
                            if (clearTask.toBoolean()) {
                                // Assigning flags replaces any flags already on the route with
                                // clear-task plus new-task.
                                route.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            FlutterMethodUtil.getReleaseNativeCallback()
                            // An Activity reaching this line always has requestCode 0, and it
                            // still starts through startActivityForResult.
                            if (this !is Activity) startActivity(route) else startActivityForResult(route, requestCode)
                        }
                    }
                    true
                }

            }

            else -> false
        }
        // Logs both params["requestCode"] and the argument, which BoostRouteCallback derives from
        // that same entry.
        Logger.common.i(
            " context = $context url = $url params = $params reqCode = ${params["requestCode"]} --$requestCode" +
                    "  result = $result"
        )
        return result
    }

    /**
     * Copies only pageBean maps and String, Boolean and List values, each under its own key; other
     * types are dropped. A List that is not an ArrayList is passed as null. Returns the same
     * intent it modified.
     */
    fun didParam(intent: Intent, parcelParams: Map<String, Any?>?): Intent {
        with(intent) {

            parcelParams?.entries?.forEach {
                when
                {
                    // The pageBean map becomes a FlutterPageBean extra with route defaulting to
                    // home. A separate isLoad extra defaults to true when missing.
                    it.key =="pageBean"->{
                        (it.value as? Map<String, Any?>)?.apply {
                            putExtra(
                                it.key,
                                FlutterPageBean(
                                    (this["route"] ?: "home").toString(),
                                    params = this["params"] as? MutableMap<String, Any>
                                )
                            )
                            val isLoad = this["isLoad"]?.toString()?.toBoolean() ?: true
                            putExtra("isLoad", isLoad)

                        }
                    }
                    it.value is String -> putExtra(it.key, it.value as String)
                    it.value is Boolean -> putExtra(it.key, it.value.toString().toBoolean())
                    it.value is List<*> -> putExtra(it.key, it.value as? ArrayList<*>)
                }
            }
        }
        return intent
    }

    /**
     * 在 Application中注册 设置回调
     */
    object BoostRouteCallback : FlutterBoostDelegate {
        /**
         * A requestCode argument that is not an integer string makes toInt throw
         * NumberFormatException.
         */
        override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
            openPageByUrl(
                context = FlutterBoost.instance().currentActivity(),
                url = options.pageName(),
                params = options.arguments(),
                requestCode = options.arguments()?.get("requestCode")?.toString()?.toInt() ?: 0
            )
        }

        /**
         * Flutter pushes are handled exactly like native ones, so Flutter page names also reach
         * openPageByUrl's registered-name branch.
         */
        override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
            pushNativeRoute(options)
        }

    }
}
