/*
 * Robolectric tests that drive the splash screen and MainActivity on virtual time. mainOf takes
 * the intent the splash actually started and builds MainActivity from it, so extras pass through
 * as they would on a device. idleMainLooper advances the main looper's clock to pin down when the
 * next screen starts. provider swaps the reported WebView package to test the version check.
 * Separate tests replay file picker results and round-trip the date helpers.
 */
package com.example.demo_mikrobill_05

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowWebView
import java.text.ParseException
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * setup() runs create, start and resume, so anything the splash schedules is already queued.
     */
    private fun splash() = Robolectric.buildActivity(StartScreen::class.java).setup().get()

    private fun text(a: Activity) = a.findViewById<TextView>(R.id.textview).text.toString()

    private fun visibility(a: Activity, id: Int) = a.findViewById<View>(id).visibility

    // главный экран, запущенный тем интентом, который отправил загрузочный экран
    private fun mainOf(splash: Activity): MainActivity {
        // nextStartedActivity removes the intent from the queue, so a later peek in the same test
        // returns null.
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Building from the captured intent passes extras such as "secretClick" to onCreate.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * lastLoadedUrl is the URL most recently passed to loadUrl.
     */
    private fun loadedUrl(main: Activity) = shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl

    /**
     * Sets the package name and versionName that ShadowWebView reports as the current WebView
     * provider.
     */
    private fun provider(name: String, version: String) =
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = name; versionName = version })

    @Test
    fun splashOpensPortalAfterOneSecond() {
        val s = splash()
        assertEquals("Портал", text(s))
        assertEquals(View.VISIBLE, visibility(s, R.id.imageView))
        // Nothing has started at 900 ms, but by 1000 ms the splash is finishing, so the handoff
        // happens within that last 100 ms.
        idleMainLooper(900, MILLISECONDS)
        assertNull(shadowOf(s).peekNextStartedActivity())
        idleMainLooper(100, MILLISECONDS)
        assertTrue(s.isFinishing)
        val main = mainOf(s)
        assertEquals(url_1, loadedUrl(main))
        val web = main.findViewById<WebView>(R.id.webview)
        assertTrue(web.settings.javaScriptEnabled)
        assertNotNull(shadowOf(web).webViewClient)
    }

    @Test
    fun logoHeldOpensKassaReleasedOpensPortal() {
        // Holding the logo (DOWN only) should load url_2 with secretClick "1"; pressing and
        // releasing (DOWN then UP) should load url_1 with "0".
        for ((actions, page) in listOf(listOf(MotionEvent.ACTION_DOWN) to url_2,
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP) to url_1)) {
            val s = splash()
            actions.forEach { s.findViewById<View>(R.id.imageView).dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
            idleMainLooper(1, SECONDS)
            assertEquals(page, loadedUrl(mainOf(s)))
            // secretClick is shared state that MainActivity's onCreate has just assigned.
            assertEquals(if (page == url_2) "1" else "0", secretClick)
        }
    }

    @Test
    @Config(instrumentedPackages = ["com.example.demo_mikrobill_05"])
    fun expiredAppAsksForUpdateAndWaitsSixtySeconds() {
        // The clock is set 60 seconds past the parsed time_end.
        SystemClock.setCurrentTimeMillis(convertDateToLong(time_end) + 60_000)
        val s = splash()
        assertTrue(text(s).startsWith("Пожалуйста! \nОбновите"))
        assertEquals(View.INVISIBLE, visibility(s, R.id.imageView))
        // Nothing has started at 59 seconds, and MainActivity has started by 60 seconds.
        idleMainLooper(59, SECONDS)
        assertNull(shadowOf(s).peekNextStartedActivity())
        idleMainLooper(1, SECONDS)
        mainOf(s)
    }

    @Test
    fun oldWebViewStopsAndButtonOpensMarketOrStorePage() {
        // A Google WebView package at major version 49 should take the stop path.
        provider("com.google.android.webview", "49.0.2623.105")
        val s = splash()
        assertTrue(text(s).endsWith("Текущая версия 49.0.2623.105"))
        assertEquals(View.INVISIBLE, visibility(s, R.id.imageView))
        assertEquals(View.VISIBLE, visibility(s, R.id.button))
        // Even after 120 seconds nothing starts, so this path waits for the button.
        idleMainLooper(120, SECONDS)
        assertNull(shadowOf(s).peekNextStartedActivity())
        s.findViewById<View>(R.id.button).performClick()
        assertEquals("market://details?id=com.google.android.webview", shadowOf(s).nextStartedActivity.dataString)
        // без магазина открывается страница в браузере
        val page = "https://play.google.com/store/apps/details?id=com.google.android.webview"
        // With checkActivities on, starting an intent that nothing resolves throws. Only the
        // browser page is registered, so the market intent fails and the button falls back to the
        // web page.
        shadowOf(s.application).checkActivities(true)
        shadowOf(s.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page)), ResolveInfo())
        s.findViewById<View>(R.id.button).performClick()
        assertEquals(page, shadowOf(s).nextStartedActivity.dataString)
    }

    @Test
    fun otherProviderOrVersion50TakesNormalPath() {
        // A different package name at version 49, and Chrome at version 50, should both hide the
        // button and start MainActivity after one second.
        for ((name, version) in listOf("com.example.webview" to "49.0", "com.android.chrome" to "50.0.1")) {
            provider(name, version)
            val s = splash()
            assertEquals(View.GONE, visibility(s, R.id.button))
            idleMainLooper(1, SECONDS)
            mainOf(s)
        }
    }

    @Test
    fun fileChooserHandsChosenFileOrCancelToPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = main.findViewById<WebView>(R.id.webview)
        val chrome = shadowOf(web).webChromeClient!!
        val file = Uri.parse("content://files/1")
        val got = mutableListOf<Any?>()
        // answer returns data holding the file even on cancel, which shows that MainActivity drops
        // the data unless the result is RESULT_OK.
        fun answer(code: Int, result: Int) {
            val started = shadowOf(main).nextStartedActivityForResult
            assertEquals(code, started.requestCode)
            shadowOf(main).receiveResult(started.intent, result, Intent().setData(file))
        }

        // The array is turned into a list so the assertEquals below compares contents.
        chrome.onShowFileChooser(web, ValueCallback<Array<Uri>> { got.add(it?.toList()) }, null)
        answer(REQUEST_SELECT_FILE, Activity.RESULT_OK)
        chrome.onShowFileChooser(web, ValueCallback<Array<Uri>> { got.add(it) }, null)
        answer(REQUEST_SELECT_FILE, Activity.RESULT_CANCELED)
        chrome.openFileChooser(ValueCallback<Uri> { got.add(it) }, "", "")
        answer(FILECHOOSER_RESULTCODE, Activity.RESULT_OK)

        // The expected results are: the OK answer gives a list holding the file, the cancel gives
        // null, and the older callback gives the bare Uri.
        assertEquals(listOf(listOf(file), null, file), got)
        assertNull(uploadMessage)
        assertNull(mUploadMessage)
    }

    @Test
    fun dateHelpersConvertBothWaysAndRejectOtherText() {
        assertEquals(time_end, convertLongToTime(convertDateToLong(time_end)))
        // convertDateToLong must throw ParseException for "30.12.2124".
        assertThrows(ParseException::class.java) { convertDateToLong("30.12.2124") }
    }
}
