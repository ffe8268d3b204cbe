/*
 * Static helper for one camera capture at a time. CreateImageFile makes a private temp file,
 * exposes it as a FileProvider URI the camera app may write to, and records its path in fName.
 * SetImagePicture later decodes that file, corrects EXIF rotation, downscales very large images to
 * the view size, recompresses them to JPEG, optionally keeps the bytes for SavePhoto, and shows
 * the result. Because fName, uriFile, photoBA and errorMsg are shared static fields, a new capture
 * overwrites the state of the previous one, and errorMsg holds whatever failure came last.
 */
package br.com.taltavo.ssmapp.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import br.com.taltavo.ssmapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

@SuppressWarnings({"SameParameterValue", "BooleanMethodIsAlwaysInverted", "WeakerAccess"})
public class Camera {
    // JPEG quality used both for the displayed copy and for the upload string.
    private static final int COMPRESS_QUALITY = 60;
    // Pixel-count threshold: a 4000x3000 photo (12,000,000 pixels) is scaled down, while 3000x2000
    // (exactly 6,000,000) is kept, because the test is strictly greater.
    private static final double PICTURE_MAX_SIZE = 6000000;

    // Absolute path set by CreateImageFile and read by the decoding, EXIF and delete steps.
    public static String fName;
    // Set by CreateImageFile and SavePhoto on failure and never cleared on success.
    public static String errorMsg;
    public static Uri uriFile;

    // Target size for downscaling large photos; it stays zero until SetViewImageDimensions is
    // called, and createScaledBitmap rejects zero sizes.
    private static int vWidth;
    private static int vHeight;

    // Compressed JPEG bytes kept by SetImagePicture when saveCopy is true and consumed by
    // SavePhoto.
    private static byte[] photoBA;

    public static void SetViewImageDimensions(int width, int height) {
        vWidth = width;
        vHeight = height;
    }

    // Overwrites the whole file with zeros in "rws" mode, which syncs each write to storage, and
    // then deletes it. Returns true for a file that does not exist and false on an IOException.
    private static boolean SecureDeleteFile(File file) {
        if (file.exists()) {
            try {
                long length = file.length();
                RandomAccessFile raf = new RandomAccessFile(file, "rws");
                raf.seek(0);
                byte[] data = new byte[(int) length];
                Arrays.fill(data, (byte) 0);
                raf.write(data);
                raf.close();
                return file.delete();
            } catch (IOException e) {
                return false;
            }
        }else return true;
    }

    public static boolean DeleteImagePictureFile() {
        // True when no file was ever created or the deletion succeeded; fName is not reset, so a
        // second call finds the file gone and also returns true.
        if(fName == null || SecureDeleteFile(new File(fName)))
            return true;
        else return false;
    }

    public static boolean SavePhoto(Context c) {
        String savePicturePath = "thumbApp.png";
        try{
            // MODE_PRIVATE writes into app-private storage and replaces any earlier thumbApp.png.
            FileOutputStream fileOutputStream = c.openFileOutput(savePicturePath, Context.MODE_PRIVATE);
            fileOutputStream.write(photoBA);
            fileOutputStream.close();
            // Emptied only after a successful write; a failed write keeps the bytes for a retry.
            photoBA = new byte[]{};
            return true;
        }
        catch(IOException ex){
            errorMsg = ex.getMessage();
            return false;
        }
        catch (Exception e){
            errorMsg = e.getMessage();
            return false;
        }
    }

    private static Bitmap ProcessRotation(BitmapFactory.Options options, Bitmap source, Context context) throws Exception {
        try {
            // Orientation comes from the EXIF data in the file at fName, because the decoded
            // bitmap carries none.
            ExifInterface ei = new ExifInterface(fName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            float angle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                // Other values, including mirrored orientations, leave the image unrotated.
                default: //is default do nothing
            }

            if(angle != 0)
                matrix.setRotate(angle);

            // With the identity matrix this is a plain copy; with ROTATE_90 a 4000x3000 source
            // comes out 3000x4000.
            return Bitmap.createBitmap(
                    source,
                    0,
                    0,
                    options.outWidth,
                    options.outHeight,
                    matrix,
                    false
            );
        } catch(IOException ioe) {
            throw new Exception(context.getString(R.string.camera_failed_file_not_found), ioe);
        } catch (OutOfMemoryError oom) {
            throw new Exception(context.getString(R.string.camera_failed_out_of_memory), oom);
        }
    }

    public static Bitmap SetImagePicture(Context context, Intent data, View photoView, boolean saveCopy, boolean deleteFileAfter) throws Exception {
        Bitmap imgBitmap = null;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixels; ProcessRotation
        // later uses them as the crop size.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fName, bmOptions);

        // A sample size of 1 decodes at full resolution, so those bounds match the decoded bitmap.
        bmOptions.inSampleSize = 1;
        bmOptions.inJustDecodeBounds = false;
        imgBitmap = BitmapFactory.decodeFile(fName, bmOptions);

        try {
            Bitmap rotatedBitmap = ProcessRotation(bmOptions, imgBitmap, context);

            Bitmap scaledBitmap = rotatedBitmap;
            // Scaling happens only when the image will be shown in a view, since that is the only
            // case where vWidth and vHeight apply.
            if(photoView != null && rotatedBitmap.getHeight()*rotatedBitmap.getWidth() >PICTURE_MAX_SIZE)
                scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap,vWidth,vHeight,true);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, stream);
            byte[] byteArray = stream.toByteArray();
            // Decoding the compressed bytes back makes the shown bitmap match the bytes kept in
            // photoBA.
            Bitmap resultBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            if (saveCopy)
                photoBA = byteArray;

            // photoView must be an ImageView; any other view type fails the cast and ends up in
            // the generic catch.
            if (photoView != null)
                ((ImageView) photoView).setImageBitmap(resultBitmap);

            if(deleteFileAfter)
                DeleteImagePictureFile();

            return resultBitmap;
        } catch (NullPointerException npe) {
            throw new Exception(context.getString(R.string.camera_failed_file_not_found), npe);
        } catch (OutOfMemoryError oom) {
            throw new Exception(context.getString(R.string.camera_failed_out_of_memory), oom);
        } catch (Exception e) {
            if(imgBitmap == null)
                throw new Exception(context.getString(R.string.camera_failed_image_not_returned), e);
            else throw new Exception(e.getMessage(), e);
        }
    }

    public static boolean CreateImageFile(Context c, Intent takePictureIntent) {
        try {
            File pDir = c.getFilesDir();
            // The empty file lives in the app's private files directory; createTempFile adds its
            // own unique characters after the timestamped prefix.
            File image = File.createTempFile(
                "temp_img_" + System.currentTimeMillis(),
                ".jpg",
                pDir
            );

            if(!image.exists()) {
                errorMsg = c.getString(R.string.file_img_failed);
                return false;
            }

            // getUriForFile throws when the authority or the file's directory is not configured
            // for FileProvider; the catch turns that into errorMsg and a false result.
            uriFile = FileProvider.getUriForFile(
                    c,
                    "com.taltavo.ssmapp.provider",
                    image
            );

            String packageName = takePictureIntent.resolveActivity(c.getPackageManager()).getPackageName();
            // Grants read and write access to the package that resolves the capture intent, so
            // that app can write into the private file.
            c.grantUriPermission(packageName, uriFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
            // Assigned last, so a failure above leaves fName pointing at the previous capture.
            fName = image.getAbsolutePath();

            return true;
        } catch (Exception ex) {
            errorMsg = ex.getMessage();
            return false;
        }
    }

    public static String imageToSend(Bitmap bm, Context context) throws Exception {
        // Image Compress 1/2 e 1/2
        try {
            // Halves each side with truncation: 3000x4000 becomes 1500x2000 and a 1001-pixel side
            // becomes 500; a 1-pixel side becomes 0, createScaledBitmap rejects it, and the catch
            // reports an unsupported image.
            int compressHorizontal = (int)(bm.getWidth() * 0.50);
            int compressVertical = (int)(bm.getHeight() * 0.50);
            Bitmap halfBitmap = Bitmap.createScaledBitmap(bm, compressHorizontal, compressVertical, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            halfBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, baos);
            byte[] b = baos.toByteArray();
            // NO_WRAP produces a single Base64 line with no line breaks.
            return Base64.encodeToString(b, Base64.NO_WRAP);
        }catch(Exception ex) {
            throw new Exception(context.getString(R.string.camera_failed_unsupported_image), ex);
        }
    }
}
