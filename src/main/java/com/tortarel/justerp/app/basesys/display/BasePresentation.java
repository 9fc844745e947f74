/*
 * Base for screens on a second display. show and dismiss keep the public isShow flag in step with
 * the dialog, clicks do nothing unless a subclass overrides onClick, and every subclass must
 * define onSelect.
 */
package com.tortarel.justerp.app.basesys.display;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

/**
 * A screen shown on a second display (a customer display).
 */
public abstract class BasePresentation extends Presentation implements View.OnClickListener {
    public boolean isShow;

    public BasePresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Set only after super.show returns, so an exception while showing leaves the flag false.
        isShow = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }

    @Override
    public void onClick(View view) {
    }

    public abstract void onSelect(boolean isSelect);
}
