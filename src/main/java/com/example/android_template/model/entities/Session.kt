package com.example.android_template.model.entities

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped session; access_token maps to accessToken, and id matches by name.
 */
data class Session(
    val id: Int,
    @SerializedName("access_token") val accessToken: String
)
