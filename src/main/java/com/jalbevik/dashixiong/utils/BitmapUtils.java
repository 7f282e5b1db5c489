/*
 * Decodes images from a file path, byte array or content Uri, optionally downsampled toward
 * 800x600. It also maps a Uri to a file path, writes a Bitmap to a file as PNG and builds a
 * timestamped file name. decodeSampledBitmap makes two passes through decodeBitmap that share one
 * Options object: the first reads only the source's dimensions, calculateInSampleSize turns them
 * into a factor, and the second decodes the pixels.
 */
package com.jalbevik.dashixiong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // The factor comes from the shorter side: 4000x3000 against 800x600 gives
            // round(3000/600) = 5. BitmapFactory lowers that to the power of two 4 and decodes
            // 1000x750. A result of 0 (e.g. 1000x200) is treated by BitmapFactory like 1.
            inSampleSize = width > height
                    ? Math.round((float) height / reqHeight) : Math.round((float) width / reqWidth);
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(Context context, String path, byte[] bytes, Uri uri) {
        final int width = 800;
        final int height = 600;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns null and only fills outWidth and
        // outHeight. A Uri source is reopened by each call, so the second pass reads a fresh
        // stream.
        decodeBitmap(context, path, bytes, uri, options);
        // Must be cleared before the second call, or that call would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, width, height);
        return decodeBitmap(context, path, bytes, uri, options);
    }

    public static Bitmap decodeBitmap(Context context, String path, byte[] bytes
            , Uri uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // The first non-null source wins, in the order path, bytes, uri, and all three null gives
        // null. context is read only in the uri case.
        if (path != null) {
            bitmap = BitmapFactory.decodeFile(path, options);
        } else if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } else if (uri != null) {
            ContentResolver cr = context.getContentResolver();
            try {
                InputStream input = cr.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(input, null, options);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String generateImageFileName() {
        // Two calls within the same millisecond return the same name.
        return System.currentTimeMillis() + ".jpg";
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            // A Uri without a scheme is read as a bare path, like a file Uri. Content Uris go
            // through the MediaStore DATA column. A null cursor, no rows, a missing column, any
            // other scheme or a null uri all give null.
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    public static boolean saveBitmapToFile(Bitmap bmp, File file) {
        boolean isSuccess = false;
        ByteArrayOutputStream byos = new ByteArrayOutputStream();
        // The whole PNG is encoded into memory before the file is opened. PNG is lossless, so the
        // quality value 50 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 50, byos);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(byos.toByteArray());
            out.flush();
            // Returns true once write and flush finish; a later error from close is only printed.
            // FileOutputStream truncates any existing file first.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.i("bitmap convert file fail" + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

}
