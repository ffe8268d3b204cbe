/*
 * Operations the confirmation screen asks of its presenter, among them preparing the camera image
 * file and sending or deleting the picture.
 */
package br.com.taltavo.ssmapp.UserRegistry.Authenticate;

import android.content.Context;
import android.content.Intent;

interface AuthConfirmationPresenter {
    boolean CreateImageFile(Context context, Intent takePictureIntent);
    String getErrorCreateImageFile();
    void SendPicture();
    void DeleteImagePictureFile();
    void confirmAuthentication();
}
