/*
 * Base activity that gives subclasses a ViewModel picked by getDefaultViewModelClass, a tip-sound
 * player, a white status bar with dark icons, loading dialogs and yes/no dialogs whose answers
 * come back through onClick. soundUtil stays null until initView runs, so initView must be called
 * before any operationDialog. onCreate sets TAG from the runtime class name. Dialog buttons go
 * through onDialogDeal, which wraps the dialog in a throwaway View so subclasses handle dialog
 * answers and ordinary clicks in one onClick override.
 */
package com.tortarel.justerp.app.baseui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.tortarel.justerp.app.basesys.ui.BaseActivityApi23;
import com.tortarel.justerp.app.baseui.utils.TipSoundUtil;
import com.tortarel.justerp.app.baseview.R;
import com.tortarel.justerp.app.baseview.dialog.JSTLoadingDialog;
import com.tortarel.justerp.app.baseview.utils.JSTDialogUtil;
import com.tortarel.justerp.app.baseview.utils.StatusBarUtil;

public abstract class AbsViewModelActivity extends BaseActivityApi23 implements View.OnClickListener {
    public ViewModel defaultViewModel;
    public TipSoundUtil soundUtil;
    public String TAG;

    /**
     * Returns the class fetched in initView; returning null skips the lookup and leaves
     * defaultViewModel null.
     */
    public abstract Class getDefaultViewModelClass();

    public void setStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        View decorView = getWindow().getDecorView();
        // The light-status-bar flag turns the status bar icons dark so they show on the white set
        // above; the call replaces any other system UI flags on the decor view.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
    }

    public void initView() {
        soundUtil = new TipSoundUtil();
        if (getDefaultViewModelClass() != null) {
            // ViewModelProviders scopes the model to this activity, so a configuration change
            // hands back the same instance.
            defaultViewModel = ViewModelProviders.of(this).get(getDefaultViewModelClass());
        }
    }

    public boolean customTopNav() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // The base handling only dismisses the dialog held in the tag for the two dialog button
        // ids, so subclasses that override onClick need to call super to keep that dismissal.
        int id = v.getId();
        if (id == R.id.btn_yes || id == R.id.btn_no) {
            ((DialogInterface) v.getTag()).dismiss();
        }
    }

    /**
     * Builds a detached View that carries the button id, the dialog as its tag and clickId as
     * content description text (clickId 7 becomes "7"), then feeds it to onClick so a subclass can
     * tell which dialog answered.
     */
    public final void onDialogDeal(int resId, DialogInterface dialog, int onClickID) {
        View view = new View(this);
        view.setId(resId);
        view.setTag(dialog);
        view.setContentDescription(onClickID + "");
        onClick(view);
    }

    public AlertDialog operationDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg);
        // The sound plays before show and needs soundUtil from initView.
        soundUtil.play(TipSoundUtil.KEY_SOUND_TIP);
        return builder.show();
    }

    public AlertDialog operationDialog(int clickId, String title, String msg, String positiveBtn, String negativeBtn) {
        return operationDialog(clickId, title, msg, positiveBtn, negativeBtn, TipSoundUtil.KEY_SOUND_TIP);
    }

    /**
     * Both buttons pass clickId through onDialogDeal, tagged with R.id.btn_yes or R.id.btn_no; a
     * negative audioId plays no sound.
     */
    public AlertDialog operationDialog(int clickId,
                                       String title, String msg,
                                       String positiveBtn, String negativeBtn, int audioId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveBtn, (dialog, which) -> onDialogDeal(R.id.btn_yes, dialog, clickId))
                .setNegativeButton(negativeBtn, (dialog, which) -> onDialogDeal(R.id.btn_no, dialog, clickId));
        soundUtil.play(audioId);
        return builder.show();
    }

    public JSTLoadingDialog showLoading(boolean canCancel) {
        return JSTDialogUtil.showLoading(this, canCancel);
    }

    /**
     * Takes no dialog argument, so JSTDialogUtil decides which loading dialog to close.
     */
    public final void closeLoading() {
        JSTDialogUtil.closeLoading();
    }

}
