/*
 * Loading dialog that, when built, sets the loading_dialog layout, starts the loading animation on
 * its image and turns off cancelling. The one-argument constructor uses the loadingDialog style.
 */
package com.tortarel.justerp.app.baseview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tortarel.justerp.app.baseview.R;

public class JSTLoadingDialog extends Dialog {

    public final void loadView(){
        setContentView(R.layout.loading_dialog);
        ImageView img = findViewById(R.id.img);
        img.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog));
        // Back presses cannot dismiss it, so callers must close it in code.
        setCancelable(false);
    }

    public JSTLoadingDialog(@NonNull Context context) {
        this(context, R.style.loadingDialog);
    }

    public JSTLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        loadView();
    }

}
