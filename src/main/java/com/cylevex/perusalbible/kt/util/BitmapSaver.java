/*
 * Captures a view into a Bitmap and writes bitmaps as JPEG files under the "Imags" folder of
 * StoragePaths.sdBibleRoot, then asks the media scanner to index each new file. The two methods
 * are independent, but a captured bitmap can be passed to saveBitmap.
 */
package com.cylevex.perusalbible.kt.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cylevex.perusalbible.kt.constants.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    private static String imageDir = StoragePaths.sdBibleRoot + File.separator + "Imags";

    /**
     * 截图指定控件
     *
     * @param view 截图的目标控件
     * @return 返回截图生成的 Bitmap 对象
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);  // 允许生成绘制缓存
        view.buildDrawingCache();           // 构建绘制缓存
        // The bitmap is built from the drawing cache before the next two lines disable and destroy
        // that cache.
        Bitmap captureBitmap = Bitmap.createBitmap(view.getDrawingCache());  // 获取绘制缓存生成 Bitmap
        view.setDrawingCacheEnabled(false); // 关闭绘制缓存
        view.destroyDrawingCache();         // 销毁绘制缓存以释放资源

        return captureBitmap;  // 返回生成的 Bitmap
    }

    /**
     * 保存图片到本地
     *
     * @param context 上下文
     * @param bitmap  要保存的图片
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        File folder = new File(imageDir);

        if (!folder.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws and the method returns false.
            folder.mkdirs();
        }

        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 60 on the 0–100 JPEG scale.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            // 通知系统更新媒体库
            Uri uri = Uri.fromFile(file);
            // Sent whether or not compress succeeded; only the toast and the return value depend
            // on isSuccess.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (isSuccess) {
                Toast.makeText(context, "图片保存成功", Toast.LENGTH_LONG).show();
            }

            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
