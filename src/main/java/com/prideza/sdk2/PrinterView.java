/*
 * Display callbacks the presenter drives: show or hide loading and report a connection result.
 */
package com.prideza.sdk2;

/**
 * 定义用于显示的方法
 */
public interface PrinterView {

    void showLoading();

    void onConnectResult(boolean result);

    void hideLoading();
}
