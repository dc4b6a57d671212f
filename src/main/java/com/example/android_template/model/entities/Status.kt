package com.example.android_template.model.entities

/**
 * Load states that Resource's factories assign: success, error, or loading.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
