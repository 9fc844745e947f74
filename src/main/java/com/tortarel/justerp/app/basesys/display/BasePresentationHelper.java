/*
 * Switches which of several screen presentations is selected. add stores each presentation under
 * the next index (0 for the main screen, then 1, 2, ...) as a WeakReference, so the helper does
 * not keep it alive. show calls onSelect(false) on the other live presentations and onSelect(true)
 * on the chosen one, then posts a message 200 ms later whose what is the chosen index. The handler
 * hides the previously selected presentation and records the new index in lastKey.
 */
package com.tortarel.justerp.app.basesys.display;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class BasePresentationHelper {
    //第几个屏幕 屏幕id
    public SparseArray sparseArray;
    /**
     * Starts at -1, so the first add returns 0.
     */
    public int key = -1;
    /**
     * Stays -1 until the first message; no entry has that key, so the first switch hides nothing.
     */
    public int lastKey = -1;

    public static volatile BasePresentationHelper helper;

    public BasePresentationHelper() {
        sparseArray = new SparseArray();
    }

    public static BasePresentationHelper getInstance() {

        if (helper == null) {
            synchronized (BasePresentationHelper.class) {
                if (helper == null) {
                    helper = new BasePresentationHelper();
                }
            }
        }
        return helper;
    }


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (sparseArray == null || sparseArray.size() == 0) {
                return;
            }
            if (sparseArray.get(lastKey) != null) {
                if (lastKey == msg.what) {
                    return;
                }
                //主屏隐藏
                if (lastKey == 0) {
                    // The main screen (0) is hidden only when a secondary index is chosen. A
                    // secondary screen is hidden on any switch, including a switch back to 0.
                    if (msg.what > 0) {
                        if (sparseArray.get(0) != null && ((WeakReference) sparseArray.get(0)).get() != null) {
                            ((BasePresentation) ((WeakReference) sparseArray.get(0)).get()).hide();
                        }
                    }
                }
                //其他屏幕隐藏
                if (lastKey > 0) {
                    if (sparseArray.get(lastKey) != null && ((WeakReference) sparseArray.get(lastKey)).get() != null) {
                        ((BasePresentation) ((WeakReference) sparseArray.get(lastKey)).get()).hide();
                    }
                }
            }
            //记录当前选中的屏幕
            lastKey = msg.what;
        }
    };


    public int add(BasePresentation presentation) {
        key++;
        sparseArray.put(key, new WeakReference<BasePresentation>(presentation));
        return key;
    }


    //0  主屏
    //1.2.3 从屏
    public void show(int position) {
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            if (key != position && sparseArray.get(key) != null && ((WeakReference<BasePresentation>) sparseArray.get(key)).get() != null)
                ((BasePresentation) ((WeakReference<BasePresentation>) sparseArray.get(key)).get()).onSelect(false);
        }
        if (((WeakReference<BasePresentation>) sparseArray.get(position)).get() != null)
            ((BasePresentation) ((WeakReference<BasePresentation>) sparseArray.get(position)).get()).onSelect(true);
        handler.sendEmptyMessageDelayed(position, 200);
    }

    public void hide(BasePresentation basePresentation) {
    }
}
