/*
 * Contract the activity calls to save the chosen language, flag and country code.
 */
package br.com.taltavo.ssmapp.SelectLanguage;

interface SelectLanguagePresenter {
    void ProcessSelectLanguage(String idiom,String language,int flag,int countryCode);
}
