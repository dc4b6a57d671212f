/*
 * Checks that Gson maps the snake_case JSON names favorite_book, books_read, number_of_times_read
 * and access_token onto the entity fields. It also checks that Resource.error builds an ERROR
 * result that carries no data.
 */
package com.example.android_template.model.entities

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class EntitiesTest {
    @Test
    fun profileReadsItsJsonNames() {
        val book = """{"id": 1, "title": "Menus", "number_of_times_read": 3}"""
        val profile = Gson().fromJson("""{"id": 7, "username": "ann", "favorite_book": $book, "books_read": [$book]}""", Profile::class.java)
        // Equality covers the constructor's three values, so the list of books read is checked on
        // its own.
        assertEquals(Profile(7, "ann", Book(1, "Menus", 3)), profile)
        assertEquals(listOf(Book(1, "Menus", 3)), profile.booksRead)
        assertEquals("t0k", Gson().fromJson("""{"id": 2, "access_token": "t0k"}""", Session::class.java).accessToken)
    }

    @Test
    fun resourceErrorCarriesItsText() {
        assertEquals(Resource(Status.ERROR, null, "offline"), Resource.error<Book>("offline"))
    }
}
