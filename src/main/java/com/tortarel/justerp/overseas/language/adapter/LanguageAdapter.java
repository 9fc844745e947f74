/*
 * RecyclerView adapter that shows each Languages item as a radio button and checks the rows whose
 * id equals mLanguageId. Rows come from the item_changelanguage layout through LanguageHolder.
 * updateSelection replaces that id and rebinds every row, so the check moves to the newly chosen
 * language.
 */
package com.tortarel.justerp.overseas.language.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarel.justerp.app.basesys.models.Languages;
import com.tortarel.justerp.app.baseview.adapter.BaseRecyclerAdapter;
import com.tortarel.justerp.overseas.language.ui.R;

import java.util.List;

public class LanguageAdapter extends BaseRecyclerAdapter {
    public String mLanguageId;

    public LanguageAdapter(Context context, String languageId, List data) {
        super(context, data);
        mLanguageId = languageId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LanguageHolder languageHolder = (LanguageHolder) holder;
        // Every item in the list must be a Languages, or this cast throws.
        Languages languages = (Languages) mData.get(position);
        languageHolder.itemLanguage.setText(languages.getLanguageName());
        // TextUtils.equals treats two nulls as equal, so a null mLanguageId checks any row whose
        // id is also null.
        boolean result = TextUtils.equals(mLanguageId, languages.getLanguageId());
        languageHolder.itemLanguage.setChecked(result);
        // A transparent drawable hides the radio circle, so the button's own checked state is what
        // distinguishes the chosen row.
        languageHolder.itemLanguage.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_changelanguage, parent, false));
    }

    public void updateSelection(String languageId) {
        mLanguageId = languageId;
        // A full refresh is used because the position of the previously checked row isn't tracked.
        notifyDataSetChanged();
    }

    public static class LanguageHolder extends BaseViewHolder {
        public RadioButton itemLanguage;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            itemLanguage = itemView.findViewById(R.id.itemLanguage);
        }
    }
}
