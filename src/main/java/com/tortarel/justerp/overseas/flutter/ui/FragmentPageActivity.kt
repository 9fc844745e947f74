/*
 * Activity that hosts a FlutterBoost fragment for the route in a FlutterPageBean intent extra,
 * adding runtime details to its params. onCreate sets up an edge-to-edge window and inflates the
 * layout, then calls addFlutterView unless "isLoad" is false. After that, back presses and new
 * intents go to the fragment whenever one exists.
 */
package com.tortarel.justerp.overseas.flutter.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.tortarel.justerp.overseas.app.utils.Logger
import com.tortarel.justerp.overseas.flutter.bridge.FlutterOverseasBridge
import com.tortarel.justerp.overseas.flutter.bridge.R
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean

open class FragmentPageActivity : AppCompatActivity(), View.OnClickListener {
    private var flutterFragment: FlutterBoostFragment?=null
    fun addFlutterView(){
        // With no "pageBean" extra, the route falls back to "flutterFragment" with an empty map.
        val pageBean=this.intent.getParcelableExtra<FlutterPageBean>("pageBean")?:FlutterPageBean("flutterFragment")
        Logger.common.i("route_schema "+FlutterOverseasBridge.routeSchema)
        // These puts use safe calls, so a bean whose params is null passes through unchanged.
        pageBean.params?.put("runtimeApi", Build.VERSION.SDK_INT.toString())
        pageBean.params?.put("appName",getString(R.string.app_name))
        //未传入时补充路由schema
        if(pageBean.params?.get("route_schema")==null|| "${pageBean.params?.get("route_schema")}"==""){
                pageBean.params?.put("route_schema", FlutterOverseasBridge.routeSchema)
        }
        // replace swaps any fragment already in fragment_stub, so a second call shows only the new
        // page.
        flutterFragment= FlutterBoostFragment.CachedEngineFragmentBuilder().url(pageBean.url).urlParams(pageBean.params).build()
       supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_stub,flutterFragment!!)
            .commit()
    }

    /**
     * When no fragment was added, for example with isLoad false, the default back handling runs.
     */
    override fun onBackPressed() {
        if(flutterFragment==null){
            super.onBackPressed()
        }else{
            flutterFragment!!.onBackPressed()
        }
    }
    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature and window flags are set before super.onCreate and setContentView,
        // because window features must be requested before content is set; 0x40000000 is black at
        // alpha 0x40.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0x40000000
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.flutter_fragment_page)
        if(this.intent.getBooleanExtra("isLoad",true)){
                 addFlutterView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(flutterFragment!=null){
            flutterFragment=null
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && flutterFragment != null) {
            flutterFragment!!.onNewIntent(intent)
        }
    }

    companion object

}
