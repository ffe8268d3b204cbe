/*
 * Holds a user's chatbot details as strings, each defaulting to empty.
 */
package br.com.taltavo.ssmapp.Chatbot

data class ChatbotData(
    var name: String = "",
    var email: String = "",
    var user: String = "",
    var password: String = "",
    var phone: String = "",
    var customerId: String = ""
)
