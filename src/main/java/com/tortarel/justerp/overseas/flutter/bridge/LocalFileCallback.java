/*
 * Callbacks for picking local files or adding media, each answering through a MethodChannel
 * result; openFile also carries selection limits and the files already chosen.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * 本地文件上传
 */

public interface LocalFileCallback {
    void openFile(  String filePath,  int functionId,List selectedFiles, boolean multipleChoice, int maxSelectCount,int minSelectCount, int fileType, MethodChannel.Result result);
    void addMedia(int functionId, int fileType,int mediaMaxSize,MethodChannel.Result result);

 }
