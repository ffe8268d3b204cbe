// Stand-in for the accessors that the Kotlin Android Extensions plugin (gone from current Kotlin)
// generated for layout activity_chatbot: each view is looked up by its id.
package kotlinx.android.synthetic.main.activity_chatbot

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import br.com.taltavo.ssmapp.R

val Activity.wvChatbot: WebView get() = findViewById<WebView>(R.id.wvChatbot)!!
val Activity.txtMessage: TextView get() = findViewById<TextView>(R.id.txtMessage)!!
val Activity.progressBarChatbot: View get() = findViewById<View>(R.id.progressBarChatbot)!!

// The generated accessors cached their views; these look them up each time, so there is no cache.
fun Activity.clearFindViewByIdCache() {}
