package com.example.android_template.model.entities

import com.google.gson.annotations.SerializedName

/**
 * User profile parsed by Gson; id has no annotation, so its JSON key is the property name.
 */
data class Profile(
    val id: Int,
    @SerializedName("username") val username: String,
    @SerializedName("favorite_book") var favoriteBook: Book?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    @SerializedName("books_read")
    var booksRead: List<Book> = emptyList()
}
