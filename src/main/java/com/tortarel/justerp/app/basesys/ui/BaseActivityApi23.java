/*
 * Base activity for runtime permissions. onCreate builds an Api23Util bound to this activity as
 * both host and callback, and each permission result the system delivers is passed on to it.
 * Subclasses may override permissionGrant, which is empty here, and isCustomHint, which returns
 * true here.
 */
package com.tortarel.justerp.app.basesys.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortarel.justerp.app.basesys.utils.Api23Util;

public abstract class BaseActivityApi23 extends AppCompatActivity implements Api23Util.IPermissionGrantCallback {
    public final String TAG = "BaseActivityApi23";
    /**
     * 动态权限的实现
     */
    public Api23Util mApi23;
    /**
     * 是否自定义弹窗显示, 默认是
     *
     * @return
     */
    @Override
    public boolean isCustomHint() {
        return true;
    }

    /**
     * 校验是否授权
     *
     * @param requestCode
     * @param permissions
     * @return
     */
    public boolean isGrant(int requestCode, String[] permissions) {
        return mApi23.isGrant(requestCode, permissions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is created only after super.onCreate, so a call to isGrant earlier in the lifecycle
        // meets a null mApi23.
        mApi23 = new Api23Util(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mApi23.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 通过权限 {@link Api23Util.IPermissionGrantCallback}
     *
     * @param requestCode
     * @param permissions
     */
    @Override
    public void permissionGrant(int requestCode, String[] permissions) {
    }
}
