/*
 * The default secondary-screen presentation: it inflates default_vice_display on create, and show
 * and onClick only delegate to BasePresentation.
 */
package com.tortarel.justerp.app.basesys.display;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.tortarel.justerp.app.basesys.R;

public class DefaultViceDisplay extends BasePresentation {

    public DefaultViceDisplay(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_vice_display);
    }


    /**
     * Left empty, so the selection calls from BasePresentationHelper.show change nothing here.
     */
    @Override
    public void onSelect(boolean isSelect) {

    }
}
