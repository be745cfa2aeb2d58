/*
 * Loads image files as bitmaps downsampled so that each side is at most about 1000 pixels, and
 * writes bitmaps back out as PNG. Loading decodes the file twice: first for its dimensions only,
 * then for its pixels. The stream is reopened between the two passes because the first pass has
 * consumed and closed it.
 */
package com.e1858.childassistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** 位图文件存储加载工具*/

public class BitmapFileUtils {

    private static final String TAG = BitmapFileUtils.class.getSimpleName();

    /**
     * 加载缩放后的位图
     *
     * @param filePath 位图文件路径
     * @return 加载得到的位图
     */
    public static Bitmap loadScaledBitmap(String filePath) throws IOException {
        Bitmap bitmap;
        //不要将整片位图数据装载到内存中，只将宽和高的位图信息装载到内存
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;//仅获取该位图的宽和高的信息
        BitmapFactory.decodeStream(bis, null, opts);
        bis.close();

        //获取合适的采样率
        int inSampleSize = 0;
        // Finds the smallest shift that brings both sides to 1000 or below. For 4000x3000, 4000>>1
        // is 2000, but 4000>>2 is 1000 and 3000>>2 is 750, so the shift is 2 and the sample size
        // is 4.
        while (opts.outWidth >> inSampleSize > 1000
                || opts.outHeight >> inSampleSize > 1000) {
            inSampleSize++;
        }

        //重新载入位图
        bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        opts.inSampleSize = (int) Math.pow(2, inSampleSize);//Math.pow(double a, double b),返回a的b次幂
        opts.inJustDecodeBounds = false;

        // Can return null if the file is not a decodable image; a missing file fails earlier, with
        // an IOException when the stream is opened.
        bitmap = BitmapFactory.decodeStream(bis, null, opts);
        bis.close();

        return bitmap;
    }


    /**
     * 保存位图到文件
     *
     * @param bitmap 位图
     * @param file   要保存到的文件
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        // Stays false when the bitmap is null or when opening, writing or flushing throws; once
        // opened, the stream is closed on every path.
        boolean bRet = false;
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * 保存位图到文件
     *
     * @param bitmap        位图
     * @param pathName      要保存到的文件路径
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String pathName) {
        // Wraps the path in a File and behaves exactly like the File overload.
        return saveBitmap(bitmap, new File(pathName));
    }
}
