/*
 * Work the screen hands off: sending the captured photo and deleting its picture file.
 */
package br.com.taltavo.ssmapp.EditProfile;

public interface EditProfilePresenter {
    void DeleteImagePictureFile();

    void SendPicture();
}
