/*
 * Takes log content together with an int saveData and a path, and returns nothing.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

public interface LocalLogCallback   {
    void log(String content,int saveData,String path);
}
