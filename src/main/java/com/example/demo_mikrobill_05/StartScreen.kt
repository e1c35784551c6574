/*
 * Shows a splash screen with the app's label and, after a delay, opens MainActivity, passing
 * whether the image was being held down at that moment. Before that it runs two checks in order.
 * The expiry check against time_end replaces the text and lengthens the delay. The WebView version
 * check may then overwrite that text; when it fails, it shows an update button and posts no timer
 * at all. The shared handler holds the pending transition, and onDestroy clears it.
 */
package com.example.demo_mikrobill_05

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewCompat

// класс загрузочного экрана

class StartScreen : AppCompatActivity() {

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_screen)
        supportActionBar?.hide()

        // initializing the textview and imageview.
        var textView: TextView = findViewById(R.id.textview) as TextView
        var imageView: ImageView = findViewById(R.id.imageView) as ImageView

        var time_appearance = 1000

        textView.text = applicationInfo.loadLabel(packageManager).toString()

        // проверка по дате
        // если дата не актуальная, просим обновить приложение
        if (System.currentTimeMillis() > convertDateToLong(time_end)) {
            textView.text =
                "Пожалуйста! \nОбновите Ваше приложение! Текущая версия является устаревшей!"
            imageView.visibility = View.INVISIBLE
            // Keeps the expiry notice on screen for a minute instead of one second; after that the
            // transition still fires.
            time_appearance = 60000
        }

        // проверка по версии WebView

        val webViewPackage = WebViewCompat.getCurrentWebViewPackage(this)
        val webViewPackageName = webViewPackage?.packageName
        // Keeps only the leading digits, so a versionName like 49.0.2623.105 becomes 49 and then
        // compares as 49 < 50.
        val webViewMajorVersion= webViewPackage
            ?.versionName
            ?.replace(Regex("[^\\d].*"), "")

        // Only the three listed providers can count as old; any other WebView package, or none at
        // all, passes whatever its version.
        val isOldWebView = (if (webViewPackageName != null) {
            when (webViewPackageName) {
                "com.android.webview", "com.google.android.webview", "com.android.chrome" -> true
                else -> false
            }
        } else {
            false
        }) && webViewMajorVersion != null && webViewMajorVersion.toLong() < 50

        if (isOldWebView) {
            textView.text = "Для корректной работы приложения необходимо обновить системный компонент Android System WebView и перезапустить приложение!\n\nТекущая версия ${webViewPackage?.versionName}"

            val button = findViewById<View>(R.id.button) as Button

            button.visibility = View.VISIBLE
            imageView.visibility = View.INVISIBLE
            button.setOnClickListener {
                // Tries the store app's market scheme first and falls back to the web page when no
                // activity can handle it.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.google.android.webview")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + "com.google.android.webview"
                            )
                        )
                    )
                }
            }

        } else {
            var secretClick = "0"
            // setting touch listener for the imageview.
            imageView.setOnTouchListener{ _, e ->
                when(e.action){
                    MotionEvent.ACTION_DOWN ->{
                        secretClick = "1" }
                    MotionEvent.ACTION_UP ->{
                        secretClick = "0" }
                }
                // Returning true consumes the gesture, so ACTION_UP is still delivered here and
                // resets the flag.
                true
            }
            handler.postDelayed({ // setting the timer for it to show the contents
                val i = Intent(this, MainActivity::class.java) // setting the intent to move from the first activity to the second one.
                // Carries 1 only if the finger is still down on the image when the timer fires.
                i.putExtra("secretClick", secretClick)
                startActivity(i) // starting the activity.
                finish()
            }, time_appearance.toLong()) // giving the time till which the application has to be displayed
        }
    }

    // уход с экрана отменяет переход
    override fun onDestroy() {
        // Passing null removes every pending callback, so leaving the screen early never launches
        // MainActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
