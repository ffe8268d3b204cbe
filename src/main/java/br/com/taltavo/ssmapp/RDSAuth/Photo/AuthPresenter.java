/*
 * Operations the photo screen calls on its presenter: prepare the capture file, report why that
 * failed, and turn the capture result into a Bitmap and send it.
 */
package br.com.taltavo.ssmapp.RDSAuth.Photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

interface AuthPresenter {
    Bitmap SetImagePicture(Context context, Intent data, View photoView, boolean saveCopy) throws Exception;
    boolean CreateImageFile(Context context, Intent takePictureIntent);
    void SendPicture(Bitmap bitmap);
    String getErrorCreateImageFile();
}
