/*
 * Builds a form body from UserData with the keys in a fixed order: name, email, user, password,
 * phone, customerId. Values are URL-encoded as UTF-8 and keys are not, so a phone "+55 11" becomes
 * phone=%2B55+11.
 */
package br.com.taltavo.ssmapp.Chatbot

import br.com.taltavo.ssmapp.Utils.UserData
import java.net.URLEncoder

/**
 * The chatbot page's POST body: the stored user's data, form-encoded.
 */
object ChatbotFormatPost {
    fun formatPost(): String {
        val data = ChatbotData(UserData.UserName, UserData.UserEmail, UserData.UserLogin, "", UserData.UserPhone, UserData.CustomerCode)
        return listOf("name" to data.name, "email" to data.email, "user" to data.user, "password" to data.password,
            "phone" to data.phone, "customerId" to data.customerId)
            .joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
    }
}
