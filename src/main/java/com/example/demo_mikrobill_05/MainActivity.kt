/*
 * Shows a page in a WebView and hands the page's file uploads to the system picker. onCreate reads
 * the "secretClick" extra into shared state and uses it to choose between the two pages. When the
 * page asks for a file, the WebChromeClient stores the page's callback in uploadMessage or
 * mUploadMessage and starts a picker under the matching request code. onActivityResult then
 * answers whichever callback that code belongs to and clears it.
 */
package com.example.demo_mikrobill_05

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

// главный экран: сайт оператора в WebView

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // "1" пришло с загрузочного экрана, если логотип держали нажатым: открываем кассу
        secretClick = intent.getStringExtra("secretClick") ?: "0"

        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        // ссылки сайта открываем внутри приложения
        webView.webViewClient = WebViewClient()
        // Each picker hands its callback to a different shared field and uses its own request
        // code, so onActivityResult can tell which callback to answer.
        webView.webChromeClient = object : WebChromeClient() {
            // выбор файла, Android 5.0 и выше
            override fun onShowFileChooser(
                view: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                uploadMessage = filePathCallback
                chooseFile(REQUEST_SELECT_FILE)
                // Returning true tells the WebView that the app will answer filePathCallback.
                return true
            }

            // выбор файла до Android 5.0
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
                mUploadMessage = uploadMsg
                chooseFile(FILECHOOSER_RESULTCODE)
            }
        }
        // Only the exact string "1" picks url_2; "0" or any other value loads url_1.
        webView.loadUrl(if (secretClick == "1") url_2 else url_1)
    }

    private fun chooseFile(requestCode: Int) {
        val i = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        startActivityForResult(Intent.createChooser(i, "Выберите файл"), requestCode)
    }

    // отдаём выбранный файл странице (null, если выбор отменён)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On any result other than RESULT_OK, the returned data is ignored and the page gets null.
        val result = if (resultCode == RESULT_OK) data?.data else null
        if (requestCode == REQUEST_SELECT_FILE) {
            // The newer callback wants an array, so one Uri becomes a one-element array and a
            // cancel stays null.
            uploadMessage?.onReceiveValue(result?.let { arrayOf(it) })
            // The callback is cleared after one answer, so a later result cannot reach a finished
            // request.
            uploadMessage = null
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            mUploadMessage?.onReceiveValue(result)
            mUploadMessage = null
        }
    }
}
