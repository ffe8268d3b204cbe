/*
 * Shows the page given in the "url" intent extra in a WebView, records an analytics screen view
 * and keeps the full-screen busy overlay up until a page finishes loading. Mailto and tel links go
 * to external apps, and URLs matching USER_DATA_URLS are loaded with a userdata header built from
 * UserData. Page downloads go to DownloadManager; on Android 6 to 9 storage permission is
 * requested first, and onRequestPermissionsResult retries through the shared urlDownload field.
 * Leaving the screen clears the WebView cookies.
 */
package br.com.taltavo.ssmapp.Utils;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {
  private WebView mWebView;
  private SSMApplicaton app;
  private Tracker mTracker;
  String urlDownload;
  private String[] USER_DATA_URLS = {
          "",//URLs ainda não foram definidas
          "",
          "",
          "",
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // getExtras() must be non-null, so the activity has to be started with the "url" extra; the
    // value also names the analytics screen.
    String url = getIntent().getExtras().getString("url");

    app = (SSMApplicaton)getApplication();
    mTracker = app.getDefaultTracker();
    mTracker.setScreenName("WebView_" + url);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    setContentView(R.layout.activity_webview);

    // hasFullScreen true blocks all touches; onPageFinished is the only place that lifts this,
    // while the back key still works.
    UI.WaitProcessingOn(this, findViewById(R.id.activity_webview), null, null, true);

      mWebView = findViewById(R.id.activity_main_webview);

      mWebView.setWebViewClient(
              new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                  // contains() matches the scheme anywhere in the URL, not only at its start;
                  // ACTION_DIAL opens the dialer without placing the call.
                  if(url.contains("mailto:")){
                    Intent email = new Intent(Intent.ACTION_VIEW);
                    email.setData(Uri.parse(url));
                    startActivity(email);
                    return true;
                  }else if(url.contains("tel:")){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                  }else if(shouldSendUserData(url)){
                    Map<String, String> uHeaders = new HashMap<>();
                    // Header value is Base64 of "login;login;name;email", with UserLogin in both
                    // of the first two fields; getBytes uses the platform default charset, which
                    // is UTF-8 on Android.
                    byte[] uHeadersByte = Base64.encode((UserData.UserLogin + ";" + UserData.UserLogin + ";" + UserData.UserName + ";" + UserData.UserEmail).getBytes(), Base64.NO_WRAP);
                    uHeaders.put("userdata",new String(uHeadersByte).replace("\n",""));
                    // Loading the URL here and returning true cancels the WebView's own load, so
                    // the request goes out with the header.
                    view.loadUrl(url, uHeaders);
                    return true;
                  }

                  // Other URLs fall back to the default handling, which lets the WebView load them
                  // itself.
                  return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                  UI.WaitProcessingOff(WebViewActivity.this, null, null, null);
                }
              }
      );


    WebSettings webSettings = mWebView.getSettings();
    webSettings.setDomStorageEnabled(true);// habilita Local Storage

    // Remote web debugging is turned on only when the app is built debuggable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

      mWebView.setDownloadListener(new DownloadListener() {
          @Override
          public void onDownloadStart(String url, String userAgent,
                                      String contentDisposition, String mimetype,
                                      long contentLength) {

              // Kept in a field because the permission result arrives later in
              // onRequestPermissionsResult, which reads it back.
              urlDownload = url;
              downloadFile(urlDownload);
          }

          private void downloadFile(String urlDownload) {
              // Android 6 to 9 write to the public folder only with the storage permission;
              // onRequestPermissionsResult downloads once it is granted.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                      && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                  requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                  return;
              }
              DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlDownload));
            // Saves under the last "/"-separated piece of the URL: one ending in /files/report.pdf
            // becomes report.pdf in Downloads, and any query string stays in the name.
            String nome [] = urlDownload.split("/") ;
            String nomeNota = nome[nome.length - 1] ;

            request.allowScanningByMediaScanner();
              request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
              request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nomeNota);
              DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
              dm.enqueue(request);
          }
      } );

      // The first load goes through the same check as link taps, so a matching start URL also gets
      // the header.
      if(shouldSendUserData(url))
      {
          Map<String, String> uHeaders = new HashMap<>();
          byte[] uHeadersByte = Base64.encode((UserData.UserLogin + ";" + UserData.UserLogin + ";" + UserData.UserName + ";" + UserData.UserEmail).getBytes(),  Base64.NO_WRAP);
          uHeaders.put("userdata", new String(uHeadersByte).replace("\n",""));
          mWebView.loadUrl(url, uHeaders);
      }else
      {
          mWebView.loadUrl(url);
      }
  }

    /**
     * Assumes its only permission request comes from downloadFile; on a grant it repeats the same
     * enqueue steps for urlDownload.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlDownload));
            String nome [] = urlDownload.split("/") ;
            String nomeNota = nome[nome.length - 1] ;

            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nomeNota);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
        }
    }

    @Override
  public void onBackPressed() {
    if (mWebView.canGoBack()) mWebView.goBack();
    else {
      cleanCookies();
      super.onBackPressed();
    }
  }

  /**
   * Closes immediately, ignoring WebView history, after clearing cookies; the View parameter fits
   * an onClick handler.
   */
  public void clickBack(View view){
      cleanCookies();
      super.onBackPressed();
  }

  /**
   * Empty entries are skipped because contains("") is true for every string; if every entry is
   * empty, this returns false for every URL.
   */
  private boolean shouldSendUserData(String url) {
      for (int i = 0; i < USER_DATA_URLS.length; i++) {
          if (!USER_DATA_URLS[i].isEmpty() && url.contains(USER_DATA_URLS[i]))

              return true;
      }

      return false;
  }

  /**
   * CookieManager is app-wide, so this clears cookies for every WebView in the app. On API 21+
   * removal is asynchronous and the callback ignores the result; older versions use the
   * synchronous removeAllCookie.
   */
  private void cleanCookies() {

      CookieManager cookieManager = CookieManager.getInstance();

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
          cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
              @Override
              public void onReceiveValue(Boolean aBoolean) {
              }
          });
      else
          cookieManager.removeAllCookie();
  }
}
