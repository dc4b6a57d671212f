package com.dravaro.restaurant.food.extensions

import android.app.DatePickerDialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Uses the default locale. Text that does not match the format throws ParseException.
 */
fun String.stringToDate(format: String): Date = SimpleDateFormat(format).parse(this)!!

/** Opens a date picker between start and end; hands back the picked date as "y-M-d". */
fun Context.openCalender(end: Date, start: Date, onPicked: (String) -> Unit) {
    // The dialog opens on the start date.
    val calendar = Calendar.getInstance().apply { time = start }
    // DatePicker months are 0-based, hence month + 1. There is no zero padding: month index 2
    // gives "-3-".
    DatePickerDialog(this, { _, year, month, day -> onPicked("$year-${month + 1}-$day") },
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
        datePicker.minDate = start.time
        datePicker.maxDate = end.time
    }.show()
}
