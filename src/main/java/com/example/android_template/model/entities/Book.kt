package com.example.android_template.model.entities

import com.google.gson.annotations.SerializedName

/**
 * Book record for Gson; the annotations pin the JSON keys, so renaming properties keeps parsing
 * intact.
 */
data class Book(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("number_of_times_read") val numberOfTimesRead: Int
)
