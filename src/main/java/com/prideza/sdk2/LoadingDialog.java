/*
 * An alert dialog whose view is inflated from a loading layout, optionally showing the given
 * message in that layout's text view.
 */
package com.prideza.sdk2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class LoadingDialog extends AlertDialog{
    public LoadingDialog(Context context, String text) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.psdk_dialog_loading,null,false);
        // With null text, the layout's own text stays.
        if(text != null) {
            TextView tvText = view.findViewById(R.id.text);
            tvText.setText(text);
        }
        setView(view);
    }
}
