package com.example.sm.mahaveerorderapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;

public class BitmapHelper {

    /**
     * @param file   Image File
     * @param width  required image width
     * @param height required image height
     * @return (res) new bitmap from file
     */
    public static Bitmap  decodeFile(String file, int width, int height, boolean forceRGB_565) {
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[16 * 1024];
            // Calculate inSampleSize
            options.inSampleSize = computeInSampleSize(o, width, height, false);
            options.inPurgeable = true;
            options.inDither = !forceRGB_565;
            options.inPreferredConfig = forceRGB_565 ? Bitmap.Config.RGB_565
                    : Bitmap.Config.ARGB_8888;
            Bitmap srcBitmap;
            try (FileInputStream in = new FileInputStream(file)) {
                srcBitmap = BitmapFactory.decodeStream(in, null, options);
            }

            float bitmapWidth = options.outWidth;
            float bitmapHeight = options.outHeight;
            float scaledWidth = width;
            float scaledHeight = height;
            boolean recycleSrcBitmap = true;
            Bitmap scaledBitmap;
            if ((bitmapWidth / bitmapHeight) < (scaledWidth / scaledHeight)) {
                // Match bitmap width with required width,
                float scale = scaledWidth / bitmapWidth;
                scaledHeight = bitmapHeight * scale;
                scaledBitmap = getScaledBitmap(srcBitmap, (int) scaledWidth, (int) scaledHeight);
            } else if ((bitmapWidth / bitmapHeight) > (scaledWidth / scaledHeight)) {
                // Match bitmap height with required height,
                float scale = scaledHeight / bitmapHeight;
                scaledWidth = bitmapWidth * scale;
                scaledBitmap = getScaledBitmap(srcBitmap, (int) scaledWidth, (int) scaledHeight);
            } else {
                recycleSrcBitmap = false;
                scaledBitmap = srcBitmap;
            }
            int croppedWidth;
            int croppedHeight;
            Bitmap croppedBitmap;
            if (scaledBitmap.getWidth() > width) {
                croppedWidth = scaledBitmap.getWidth() - width;
                croppedBitmap = Bitmap.createBitmap(scaledBitmap, croppedWidth / 2, 0, width, height);
                scaledBitmap.recycle();
            } else if (scaledBitmap.getHeight() > height) {
                croppedHeight = scaledBitmap.getHeight() - height;
                croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, croppedHeight / 2, width, height);
                scaledBitmap.recycle();
            } else {
                croppedBitmap = scaledBitmap;
            }

            if (recycleSrcBitmap) {
                srcBitmap.recycle();
            }

            return croppedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param options    Bitmap factory options holding the decoded bounds
     * @param reqWidth   width of the image
     * @param reqHeight  height of the image
     * @param powerOfTwo halve width and height in powers of two instead of using the rounded ratio
     * @return sampling size
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int reqWidth,
                                          int reqHeight, boolean powerOfTwo) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        if (powerOfTwo) {
            inSampleSize = 1;

            while (width / 2 >= reqWidth
                    && height / 2 >= reqHeight) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
        } else {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }

    /**
     * @param drawable Image Drawable
     * @return (res) convert Drawable to Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Get scaled bitmap from src bitmap
     *
     * @param srcBitmap   source bitmap
     * @param scaledWidth required width for scaled image
     * @param scaledHeight required height for scaled image
     * @return (res) scaled image in bitmap
     */
    public static Bitmap getScaledBitmap(Bitmap srcBitmap, int scaledWidth, int scaledHeight) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaledWidth / (float) width, scaledHeight / (float) height);

        // RECREATE THE NEW BITMAP
        Bitmap srcResizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, false);

        return srcResizedBitmap;
    }
}
