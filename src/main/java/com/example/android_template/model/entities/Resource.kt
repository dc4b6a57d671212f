package com.example.android_template.model.entities

/**
 * Pairs an optional value with a load Status and error text. Each factory sets the status; only
 * error fills the error field, and the other two leave it null.
 */
data class Resource<out T>(val status: Status, val data: T?, val error: String?) {

    companion object {

        fun <T> success(data: T? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(error: String, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
