/*
 * Shows a chatbot web page in a WebView and opens it with a POST request whose body is the string
 * built by ChatbotFormatPost.formatPost(). A custom WebViewClient shows a progress message and bar
 * while each page loads. The back button opens a confirmation dialog before the screen closes.
 */
package br.com.taltavo.ssmapp.Chatbot

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import br.com.taltavo.ssmapp.R
import kotlinx.android.synthetic.main.activity_chatbot.*

class ChatbotActivity : AppCompatActivity() {

    private lateinit var webView : WebView
    private val urlApi = "https://portal.vendor.example/NovoRDSApi/Chatbot/ChatbotAppView"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatbot)

        webView = wvChatbot

        // Every page load inside the WebView shows the progress views when it starts and hides
        // them when it finishes.
        webView.webViewClient = object: WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showProgress(true)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                showProgress(false)
                super.onPageFinished(view, url)
            }
        }
        // Both settings are applied before postUrl, so they already hold for the first load.
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // The chatbot page is opened with the user's data sent as the POST body
        var postData=ChatbotFormatPost.formatPost()
        // toByteArray() encodes the string as UTF-8, and postUrl sends those bytes as the body of
        // the first request.
        webView.postUrl(urlApi, postData.toByteArray())
    }

    override fun onBackPressed() {
        // A back press never closes the screen directly: the dialog cannot be dismissed by tapping
        // outside it, only Ok finishes the activity, and Cancelar does nothing, so the chat stays
        // open.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle("Chatbot")
            .setMessage("Quer sair?")
            .setPositiveButton("Ok", { dialog: DialogInterface, dialogId: Int ->
                clearFindViewByIdCache()
                finish()
            })
            .setNegativeButton("Cancelar", { dialog: DialogInterface, dialogId: Int ->

            })
            .create().show()
    }

    // The message text is set only when showing; hiding sets both views to GONE, which also
    // removes them from the layout.
    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            txtMessage.setText(R.string.message_progress)
        }
        txtMessage.visibility = if (isShow) View.VISIBLE else View.GONE
        progressBarChatbot.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached view lookups behind the synthetic properties such as txtMessage.
        clearFindViewByIdCache()
    }
}
