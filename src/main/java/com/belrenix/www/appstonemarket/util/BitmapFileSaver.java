/*
 * Saves bitmaps as files in one image directory and reads the sizes of pictures and videos.
 * imageDir picks and creates that directory. write does every file output and turns failures into
 * a false result. The save methods return that file as a File, Uri or path, or null on failure.
 * buildWatermarkPath sizes its overlay through getVideoSize.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as files under the app's image dir, and reads picture/video sizes.
 */
public class BitmapFileSaver {

    private static File imageDir(Context context) {
        String dir = BelreNixApplication.getImageDir();
        // Uses the application's configured image dir when set, otherwise an "image" folder under
        // the app's external files dir.
        File file = dir != null ? new File(dir) : new File(context.getExternalFilesDir(null), "image");
        if (!file.exists()) {
            // The mkdirs result is not checked. If the folder is missing, opening a stream in
            // write throws FileNotFoundException, so write returns false.
            file.mkdirs();
        }
        return file;
    }

    public static File createImageFile() {
        // Names come from the current time in milliseconds, so two files made in the same
        // millisecond get one name and the later overwrites the earlier.
        return new File(imageDir(BelreNixApplication.getContext()), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static String getFilePath(Context context, File file) {
        return file.getAbsolutePath();
    }

    // JPEG file, or null when it cannot be written.
    public static File save(Context context, Bitmap bitmap) {
        // Same naming as createImageFile. Writes at JPEG quality 100 through write.
        File file = new File(imageDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        return write(bitmap, file, Bitmap.CompressFormat.JPEG) ? file : null;
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        File file = save(context, bitmap);
        // The null from a failed save passes straight through as a null Uri.
        return file == null ? null : Uri.fromFile(file);
    }

    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        File file = save(context, bitmap);
        return file == null ? null : file.getAbsolutePath();
    }

    public static Bitmap getVideoThumbnail(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time given, the retriever picks a representative frame.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path, and errors from release are ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // {height, width} of a picture file.
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outHeight, options.outWidth};
    }

    // {width, height} of a video, or null when unreadable.
    public static int[] getVideoSize(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing width or height makes parseInt throw NumberFormatException, a
            // RuntimeException, so the method returns null.
            int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return new int[]{w, h};
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // A transparent PNG the size of the video with the user name in its lower left corner.
    public static String buildWatermarkPath(String videoPath, Context context, String userName) {
        int[] size = getVideoSize(context, videoPath);
        if (size == null) {
            // An unreadable video falls back to 720 by 1080.
            size = new int[]{720, 1080};
        }
        Bitmap mark = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Sizes scale with video width. At 720 wide the text is 36 px, and the baseline sits 24 px
        // in from the left and 24 px above the bottom, at y = 1056.
        paint.setTextSize(size[0] / 20f);
        new Canvas(mark).drawText(userName == null ? "" : userName, size[0] / 30f, size[1] - size[0] / 30f, paint);
        // The file name is fixed, so each call overwrites the previous watermark.
        File file = new File(imageDir(context), "watermark.png");
        return write(mark, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }

    /**
     * Returns false for a null bitmap or an I/O error, so callers only need to test the boolean.
     */
    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality argument is ignored for PNG.
            bitmap.compress(format, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
