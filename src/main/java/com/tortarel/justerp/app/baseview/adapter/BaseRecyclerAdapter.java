/*
 * Base RecyclerView adapter holding an untyped item list, with helpers to append or replace items
 * and a click listener set on each bound row. Subclasses create and fill the view holders, and
 * they must call super.onBindViewHolder so row clicks reach the OnItemClickListener. Every data
 * change calls notifyDataSetChanged, which redraws the whole list.
 */
package com.tortarel.justerp.app.baseview.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    public final String TAG = this.getClass().getSimpleName();
    public List mData;
    public Context mContext;
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * The list is created on first use, so an adapter built with null data can still take items;
     * the passed list itself must not be null.
     */
    public void addData(List data) {
        if (mData == null) {
            mData = new ArrayList();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * With isClear true the current items are dropped first, so addData(true, list) replaces the
     * content; the list given to the constructor is cleared in place.
     */
    public void addData(boolean isClear, List data) {
        if (isClear && mData != null) {
            mData.clear();
        }
        addData(data);
    }

    public Object getItem(int position) {
        if (mData == null) {
            // With no list, a new placeholder Object is returned instead of null; with a list, an
            // out-of-range position throws from List.get.
            return new Object();
        }
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captures the adapter and the bound position for the click callback; the listener is read
        // at click time, so a listener set later still applies.
        BaseRecyclerAdapter adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapter, v, position);
                }
            }
        });
    }

    /*
     * 设置回调监听
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /*
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        //需传哪些参数，根据需要进行添加
        void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position);
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
