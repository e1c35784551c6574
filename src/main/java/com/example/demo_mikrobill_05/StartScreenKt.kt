/*
 * Holds app-wide constants and mutable globals: site addresses, an expiry timestamp, upload
 * callbacks with their request codes, and conversions between epoch milliseconds and the
 * yyyy.MM.dd HH:mm text form.
 */
@file:JvmName("StartScreenKt")

package com.example.demo_mikrobill_05

import android.net.Uri
import android.webkit.ValueCallback
import java.text.SimpleDateFormat
import java.util.Date

 // объявляем ссылки на сайты

const val url_1 = "https://portal.example"
const val url_2 = "https://portal.example/kassa"

const val time_end = "2124.12.30 23:59"

var secretClick = "0"

// преобразование между миллисекундами и датой

fun convertLongToTime(time: Long): String {
    val date = Date(time)
    val format = SimpleDateFormat("yyyy.MM.dd HH:mm")
    return format.format(date)
}

fun convertDateToLong(date: String): Long {
    val df = SimpleDateFormat("yyyy.MM.dd HH:mm")
    // Reads the text in the device's default time zone, so the cutoff moment shifts with that
    // zone.
    return df.parse(date).time
}


// выборка файлов
var mUploadMessage: ValueCallback<Uri>? = null
var uploadMessage: ValueCallback<Array<Uri>>? = null
const val FILECHOOSER_RESULTCODE = 1
const val REQUEST_SELECT_FILE = 100
