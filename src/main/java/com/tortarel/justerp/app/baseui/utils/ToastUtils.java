/*
 * Shows centred toasts with a custom layout. One static Toast is reused for the whole process, so
 * a new message swaps in a new view on the same Toast. showShort and showLong use the
 * application-wide BaseContext and obey the isShow switch, and showCustomToast skips empty text.
 */
package com.tortarel.justerp.app.baseui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.baseui.R;

public abstract class ToastUtils {
    public static Toast mToast;
    /**
     * Global switch read only by showShort and showLong; showCustomToast ignores it.
     */
    public static boolean isShow = true;

    public static void showCustomToast(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tvToast = view.findViewById(R.id.tv_toast);

        tvToast.setText(msg);

        // Created once with the first caller's context and reused after that; later contexts are
        // only used to inflate the view.
        if (mToast == null) {
            mToast = new Toast(context);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(view);
        mToast.show();
    }

    public static void showShort(CharSequence message) {
        if (isShow) {
            // A null message throws NullPointerException at toString, before the empty check is
            // reached.
            showCustomToast(BaseContext.getInstance(), message.toString(), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(CharSequence message) {
        if (isShow) {
            showCustomToast(BaseContext.getInstance(), message.toString(), Toast.LENGTH_LONG);
        }
    }
}
