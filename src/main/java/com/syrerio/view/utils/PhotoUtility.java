/*
 * Finds or creates the app's picture folder and writes downscaled, EXIF-upright JPEG copies of
 * pictures for upload. Camera shots use createImageFileInExternalStorage, which hands out an empty
 * file for the camera to fill, and then createAndSaveFileFromCamera. Picked photos are first
 * copied from their content URI into a temporary file. Both paths end in
 * compressAndRotateIfNeeded, which reads the picture by file path three times (bounds, pixels,
 * EXIF) and writes the result. Both return null instead of throwing when a step fails.
 */
package com.syrerio.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture files for uploads: where camera shots go, and scaled, upright JPEG copies of camera
 * shots and picked photos.
 */
public class PhotoUtility {

    /**
     * Bound in pixels on each side of the saved picture; both callers pass it as the width bound
     * and the height bound.
     */
    private static final int MAX_SIDE = 1024;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 80;

    private static File getStorageDir(Context context, String directory) {
        // Null when shared storage is not available, in which case the internal files folder is
        // used instead.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, directory == null ? "" : directory);
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If the folder can't be made, the later file
            // creation or write throws IOException: createImageFileInExternalStorage passes it on,
            // and the other public methods turn it into null.
            dir.mkdirs();
        }
        return dir;
    }

    private static String timeStamp() {
        // Has second resolution and uses English digits whatever the device locale. Two names made
        // in the same second are equal, so the fixed-name callers then overwrite the earlier file.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * A new empty JPEG file in the app's picture folder (for the camera to write to), with its
     * absolute path.
     */
    public static Pair<File, String> createImageFileInExternalStorage(String prefix, String directory, Context context) throws IOException {
        // createTempFile puts random digits between prefix and suffix and only returns a file it
        // newly created, so each call yields a distinct empty file named prefix, stamp,
        // underscore, digits, .jpg.
        File image = File.createTempFile(prefix + timeStamp() + "_", ".jpg", getStorageDir(context, directory));
        return new Pair<>(image, image.getAbsolutePath());
    }

    /** A scaled, upright JPEG copy of the camera picture at imagePath; null when it can't be read. */
    public static File createAndSaveFileFromCamera(String imagePath, String prefix, String directory, Context context) {
        // A path that is empty or names no existing file returns null before any folder is
        // touched.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            return null;
        }
        try {
            // The source file is left in place; only the scaled copy is new.
            File destination = new File(getStorageDir(context, directory), prefix + timeStamp() + ".jpg");
            compressAndRotateIfNeeded(imagePath, destination, QUALITY, MAX_SIDE, MAX_SIDE);
            return destination;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A scaled, upright JPEG copy of a picked photo. The picture is first copied from the content
     * URI; fileName names the copy (a new name when empty). Null when it can't be read.
     */
    public static File createAndSaveFileFromPhotoPickerUri(String fileName, Uri uri, Context context, String prefix, String directory) {
        if (uri == null) {
            return null;
        }
        File dir = getStorageDir(context, directory);
        // An empty or null fileName gets a timestamped name. A given name is used as is, so an
        // existing file of that name is overwritten, and the output is JPEG whatever its
        // extension.
        String name = TextUtils.isEmpty(fileName) ? prefix + timeStamp() + ".jpg" : fileName;
        // decodeFile and ExifInterface need a file path, so the URI's bytes are first copied next
        // to the destination under a picked_ prefix.
        File source = new File(dir, "picked_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(source)) {
            // openInputStream may return null. The output file already exists by now, so throwing
            // here lets the catch delete the empty copy.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // Removes a partial or empty copy so a failed copy leaves no file behind.
            source.delete();
            return null;
        }
        File destination = new File(dir, name);
        try {
            compressAndRotateIfNeeded(source.getAbsolutePath(), destination, QUALITY, MAX_SIDE, MAX_SIDE);
            return destination;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, so only the scaled destination survives.
            source.delete();
        }
    }

    /**
     * Writes the picture at sourcePath to destination as a JPEG of the given quality, scaled down
     * to fit maxWidth x maxHeight and turned upright according to its EXIF orientation.
     */
    public static void compressAndRotateIfNeeded(String sourcePath, File destination, int quality, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels; a file that can't
        // be decoded leaves them at zero or below.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode image " + sourcePath);
        }
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still leave either side at or above
        // its bound. Example: 4000 x 3000 with bounds of 1024 gives 2000 >= 1024, so the size
        // becomes 2; then 1000 and 750 stop the loop, and about 2000 x 1500 is decoded.
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth || bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + sourcePath);
        }

        // Fits the decoded size inside the bounds without enlarging. Continuing the example,
        // min(1, 1024/2000, 1024/1500) = 0.512 gives 1024 x 768.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        // The fit uses the stored dimensions, before the turn. With equal bounds, as both callers
        // pass, a 90 or 270 degree turn still fits.
        int rotation = getExifRotation(sourcePath);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        // With nothing to scale or turn, the decoded bitmap is written directly; otherwise a
        // filtered, transformed copy is made.
        Bitmap output = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(destination)) {
            output.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            // Avoids recycling the same bitmap twice when no copy was made; both bitmaps are
            // recycled even when writing fails.
            if (output != bitmap) {
                output.recycle();
            }
            bitmap.recycle();
        }
    }

    private static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation counts as normal. Only the three pure rotations turn the
            // picture, and mirrored orientations are written unturned.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF data leaves the picture as stored rather than failing the save.
            return 0;
        }
    }
}
