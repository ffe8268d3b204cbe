/*
 * Operations Register asks of its presenter: preparing and deleting the capture file, sending the
 * picture, or registering without one; getErrorCreateImageFile is read after CreateImageFile
 * returns false.
 */
package br.com.taltavo.ssmapp.UserRegistry.Photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Presenter da Activity
*/
interface RegisterPresenter {
    boolean CreateImageFile(Context c, Intent takePictureIntent);
    String getErrorCreateImageFile();
    Bitmap SetImagePicture(Context context, Intent data, View photoView, boolean saveCopy) throws Exception;
    void DeleteImagePictureFile();
    void SendPicture();
    void SendRegisterWithoutPhoto();
}
