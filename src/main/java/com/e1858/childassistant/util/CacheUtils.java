/*
 * Measures and clears the app's cache folders. getCacheSize sums the file lengths under the
 * internal cache directory, adds the external one when storage is mounted, and turns the byte
 * count into a short label with formatSize. deleteRecursive walks depth-first and removes a folder
 * only once it is empty. clearDirectory removes direct children only.
 */
package com.e1858.childassistant.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类
 */
public class CacheUtils {
    //=============计算===================
    public static long calculateSize(File file) {
        // Sums file lengths recursively. If the argument is null, or is not a readable directory,
        // listFiles fails and the catch returns whatever was summed so far. At the top level that
        // is 0, so a missing external cache directory counts as empty.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + calculateSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化缓存大小
     */
    public static String formatSize(double size) {
        String cacheSize;
        // Each unit step divides by 1024, and the first quotient below 1 picks the unit. For
        // example, 1536 bytes gives 1.5 KB, printed as 1.50K after rounding half up to two places.
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            // Bytes are printed as the raw double, so 500 becomes 500.0Byte.
            cacheSize = size + "Byte";
            return cacheSize;
        } else if ((kiloByte / 1024.0) < 1) {
            // Building the BigDecimal from Double.toString starts from the short decimal form
            // rather than the double's full binary expansion before rounding.
            String result = new BigDecimal(Double.toString(kiloByte)).setScale(2,
                                                                               BigDecimal.ROUND_HALF_UP)
                                                                     .toPlainString();
            cacheSize = result + "K";
            return cacheSize;
        } else {

            double megaByte = kiloByte / 1024.0;
            if ((megaByte / 1024.0) < 1) {

                BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte)).setScale(2,
                                                                                           BigDecimal.ROUND_HALF_UP);
                String result = bigDecimal.toPlainString();
                cacheSize = result + "M";
                return cacheSize;
            } else {
                double gigaByte = megaByte / 1024.0;
                if ((gigaByte / 1024.0) < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte)).setScale(2,
                                                                                               BigDecimal.ROUND_HALF_UP);
                    String result = bigDecimal.toPlainString();
                    cacheSize = result + "G";
                    return cacheSize;
                } else {
                    double teraBytes = gigaByte / 1024.0;
                    // Anything of 1024 GB or more lands here; this BigDecimal is built from the
                    // double directly and then rounded to two places.
                    BigDecimal bigDecimal = new BigDecimal(teraBytes);
                    String result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    cacheSize = result + "TB";
                    return cacheSize;
                }
            }
        }
    }

    /**
     * 获取缓存大小的方法，包括内部缓存和外部缓存
     *
     * @param context
     * @return 格式化的文件大小 例如：1G
     */
    public static String getCacheSize(Context context) {
        long fileSize = 0;
        // The internal cache is always counted; the external cache only when storage reports
        // mounted.
        File cacheDir = context.getCacheDir();
        fileSize = fileSize + calculateSize(cacheDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize = fileSize + calculateSize(context.getExternalCacheDir());
        }
        return formatSize(fileSize);
    }


    //===============清除缓存================
    /**
     * 递归删除某个文件夹下的所有文件夹和文件以及文件夹自身
     * 也可用于删除文件
     *
     * @param filePath    要删除的文件夹路径
     * @param includeSelf 是否包含自身
     */
    public static void deleteRecursive(String filePath, boolean includeSelf) {

        // Null or empty paths do nothing. Children are deleted first, so the folder may be empty
        // by the time it is checked. Each recursive call catches its own exception, so a failure
        // such as listFiles returning null stops only the call it happens in.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursive(files[i].getAbsolutePath(), true);
                    }
                }
                // 删除自身
                if (includeSelf) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {// 是文件夹则要判断下文件夹中是否存在文件
                        File[] childFiles = file.listFiles();
                        // A folder that still has entries, because some child could not be
                        // deleted, is kept.
                        if (childFiles.length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 清除App内部的缓存
     */
    public static void clearCache(Context context) {
        // Removes the internal cache directory itself along with its contents.
        deleteRecursive(context.getCacheDir().getAbsolutePath(), true);
    }

    public static void clearDirectory(String dirPath) {
        deleteContents(new File(dirPath));
    }

    private static void deleteContents(File file) {
        // Only direct children are deleted. File.delete fails on a non-empty folder, so subfolders
        // that have contents remain, and the directory itself is kept.
        if(file!=null&&file.exists()&&file.isDirectory()){
            File[] contents = file.listFiles();
            for (File child : contents) {
                child.delete();
            }
        }
    }


    /**
     * 清除外部缓存
     */
    public static void clearExternalCache(Context context) {
        // Deletes the external cache directory itself as well, but only when storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir().getAbsolutePath(), true);
        }
    }
}
