/*
 * Decodes images at reduced resolution and writes shrunken copies to external storage.
 * compressImage reads the image bounds and picks a sample that fits the image within 720x1080. It
 * then decodes as RGB_565 and saves a JPEG in a childassistant folder, falling back to the source
 * file on any error. decodeSampledBitmap samples down to a requested size, then keeps raising the
 * sample until the bitmap is under 512 KB.
 */
package com.e1858.childassistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩处理
 */
public class ImageCompressor {

    /**
     * 按指定宽高压缩图片
     *
     * @param decodeFilePath 压缩图像的路径
     * @param width          压缩图像的宽
     * @param height         压缩图片的高
     * @return 压缩后的图像
     */
    public static Bitmap decodeSampledBitmap(String decodeFilePath, int width, int height) {
        // Public entry point; all the work happens in decodeSampledBitmapBySize.
        return decodeSampledBitmapBySize(decodeFilePath, width, height);
    }

    /**
     * 图像压缩
     *
     * @param path               源文件路径
     * @param fileNamePrefix     生成的文件前缀
     * @return 压缩后的文件 或原文件
     */
    public static File compressImage(String path, String fileNamePrefix) {
        String fileName = path.substring(path.lastIndexOf("/"));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns
        // null.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        int h = options.outHeight;
        int w = options.outWidth;

        int targetWidth = 720;
        int targetHeight = 1080;

        //采样率 保证压缩后的图片不大于标准值
        double sampleWidth = Math.ceil((double) w / targetWidth);
        double sampleHeight = Math.ceil((double) h / targetHeight);
        // The larger ratio wins, each rounded up: 2000x3000 gives 2000/720 = 2.8 and 3000/1080 =
        // 2.8, a sample of 3.
        double sample = sampleWidth > sampleHeight ? sampleWidth : sampleHeight;

        // A sample of 1 or less, meaning the image already fits 720x1080, leaves inSampleSize at
        // its default, so the image decodes at full size.
        if (sample > 1) {
            //像素压缩 压缩到原来的(1/sample)
            options.inSampleSize = (int) Math.ceil(sample);
        }

        //激活位图解码
        options.inJustDecodeBounds = false;
        // RGB_565 takes two bytes per pixel instead of four and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(path, options);

        //创建文件夹
        File dir = new File(StorageUtils.getExternalStoragePath() + File.separator +
                                    "childassistant");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // The millisecond timestamp keeps calls with the same prefix from overwriting each
            // other's output.
            String targetName = fileNamePrefix + System.currentTimeMillis() + ".jpg";
            File file = new File(dir, targetName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //质量压缩方法，这里100表示不压缩，把压缩后的数据写入文件
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
            return file;
        } catch (Exception e) {
            // If decoding produced a null bitmap, or the folder cannot be written, the exception
            // lands here and the caller gets the source file back.
            e.printStackTrace();
            return new File(path);
        } finally {
            //回收
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 通过设置具体的值进行压缩
     */
    private static Bitmap decodeSampledBitmapBySize(String pathName, int reqWidth, int reqHeight) {
        // 第一次调用decodeFile，只获取图像宽高，并不真正加载图像
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(pathName, options);

        //激活位图解码
        options.inJustDecodeBounds = false;

        // 计算采样率
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int inSampleWidth = 0;
        int inSampleHeight = 0;
        // A request of 0 leaves that side unconstrained, and integer division rounds each ratio
        // down.
        if (reqWidth != 0) {
            inSampleWidth = width / reqWidth;
        }
        if (reqHeight != 0) {
            inSampleHeight = height / reqHeight;
        }
        if (reqHeight != 0) {
            if (reqWidth == 0) {
                inSampleSize = inSampleHeight;
            } else {
                // When both sizes are given, the smaller ratio wins so neither side drops below
                // its request. For example, 4000x3000 with a 1000x1000 request gives ratios 4 and
                // 3, so the sample is 3.
                inSampleSize = inSampleWidth < inSampleHeight ? inSampleWidth : inSampleHeight;
            }
        } else {
            inSampleSize = inSampleWidth;
        }
        // A ratio of 0 falls back to a sample of 1. That happens when the image is smaller than
        // requested or both requests are 0.
        if (inSampleSize > 0) {
            options.inSampleSize = inSampleSize;
        } else {
            options.inSampleSize = 1;
        }

        // 第二次调用decodeFile，该次调用才真正加载图像
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        // 图像不小于512K时继续增大采样率
        long size = bitmap.getByteCount() / 1024;
        // Each pass decodes the file again with a sample one larger, until getByteCount divided by
        // 1024 drops below 512.
        while (size >= 512) {
            options.inSampleSize++;
            bitmap = BitmapFactory.decodeFile(pathName, options);
            size = bitmap.getByteCount() / 1024;
        }

        return bitmap;
    }

}
