/*
 * Returns the external storage root path with a trailing separator already appended.
 */
package com.e1858.childassistant.util;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径工具类
 */
public class StorageUtils {

    /**
     * 简化方法，获取SD卡的根目录地址
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

}
