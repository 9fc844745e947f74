/*
 * Keeps one loading dialog for the whole app, with a weak reference to the context it was built
 * for. showLoading asks loading for a dialog, which loading reuses or rebuilds, and then shows it.
 * closeLoading dismisses the dialog. Both static fields are shared by every caller, and Dialog
 * calls belong on the Android main thread.
 */
package com.tortarel.justerp.app.baseview.utils;

import android.content.Context;

import com.tortarel.justerp.app.baseview.dialog.JSTLoadingDialog;
import com.tortarel.justerp.overseas.log.LogApplication;
import com.tortarel.justerp.overseas.log.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 创建对话框工具类
 *
 */
public abstract class JSTDialogUtil {

    /**
     * 加载框会话
     */
    public static WeakReference sLoadingContext;
    /**
     * 加载框。
     */
    public static JSTLoadingDialog sLoadingDialog;

    private JSTDialogUtil() {
    }

    //------------------------------loading------------------------------//

    /**
     * 对话框上下文 防止内存泄漏
     */
    public static JSTLoadingDialog loading(Context context) {

        // tmp stays null when no dialog was made yet or the old context has been garbage
        // collected, and null never matches a live context.
        Context tmp = null;
        if (sLoadingContext != null) {
            tmp = (Context) sLoadingContext.get();
        }
        LogUtil.d(LogApplication.getLogContext(), false, "JSTDialogUtil", " 先看看tmp =" + tmp + "  context = " + context);
        // The dialog is reused only for the very context that created it. A different context, or
        // a dialog cleared by closeLoading, creates a fresh one; a dialog still showing on the
        // other screen is closed first.
        if (tmp != context || sLoadingDialog == null) {
            closeLoading();
            sLoadingDialog = new JSTLoadingDialog(context);
            sLoadingDialog.setCanceledOnTouchOutside(false);
            // The back key may cancel the dialog, but a touch outside it may not.
            sLoadingDialog.setCancelable(true);

            // Held weakly so that the static field does not keep an Activity alive.
            sLoadingContext = new WeakReference(context);
        }

        return sLoadingDialog;
    }

    /**
     * 显示加载框
     */
    public static JSTLoadingDialog showLoading(Context context, boolean keepShowing) {
        JSTLoadingDialog dialog = loading(context);
        // With keepShowing true, show is called even on a dialog that is already showing; with
        // false, only a hidden dialog is shown.
        if (keepShowing || !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 关闭加载框
     */
    public static void closeLoading() {
        if (sLoadingDialog != null) {
            try {
                // The reference is dropped only after a showing dialog is dismissed; a hidden
                // dialog stays cached for loading to reuse.
                if (sLoadingDialog.isShowing()) {
                    sLoadingDialog.dismiss();
                    sLoadingDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.network(LogApplication.getLogContext(), LogApplication.getLogContext().getNetWorkLogCallback().setMsg("关闭加载框异常" + e.getLocalizedMessage()));
            }
            LogUtil.d(LogApplication.getLogContext(), false, "JSTDialogUtil", " 关闭对话框 " + sLoadingDialog);
        }
    }
}
