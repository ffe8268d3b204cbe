/*
 * Remote config keys: each constant's name, through toString, is the key string.
 */
package br.com.taltavo.ssmapp.app.base.firebase.remoteconfig.enums;

public enum FirebaseRemoteConfigEnum {
    current_version,
    minimum_version,
    banners_version,
    enable_answers
}
