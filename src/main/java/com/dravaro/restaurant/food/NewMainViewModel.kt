/*
 * Fetches the checkout data through Retrofit and reports the progress of every call through the
 * single basket LiveData. Each public call first sets LOADING, which must happen on the main
 * thread, and then the send extension enqueues the request. A non-null body reaches the success
 * step, while a null body or a network failure posts ERROR. loadCheckout chains two requests, so
 * the basket is fetched only after the cart page content has been stored.
 */
package com.dravaro.restaurant.food

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dravaro.restaurant.food.models.Basket
import com.dravaro.restaurant.food.models.pageContentCart.PageContentCart
import com.dravaro.restaurant.food.util.Util
import com.example.android_template.model.entities.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface RestaurantApi {
    @GET("basket")
    fun basket(): Call<Basket>

    @GET("pagecontent/cart")
    fun pageContentCart(): Call<PageContentCart>

    @FormUrlEncoded
    @POST("basket/dispatchtime")
    fun dispatchTime(@Field("dispatch_time") time: String): Call<Basket>
}

/** Keeps what the restaurant backend returns in Util and publishes its calls' state in basket. */
class NewMainViewModel(app: Application) : AndroidViewModel(app) {
    val basket = MutableLiveData<Resource<Basket>>()
    private val api = Retrofit.Builder().baseUrl(app.getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create()).build().create(RestaurantApi::class.java)

    /** Loads the cart page content, then the basket. */
    fun loadCheckout() {
        basket.value = Resource.loading()
        api.pageContentCart().send {
            Util.pageContentCart = it
            // Runs only after Util.pageContentCart is set, so a SUCCESS from this chain always
            // follows stored page content. If the first call fails, this request is never made.
            api.basket().send(::keepBasket)
        }
    }

    fun makeapicall_dispatchtime(date: String) {
        basket.value = Resource.loading()
        // Sends the time as the form field dispatch_time. The basket the server returns replaces
        // the stored one, and the page content is not reloaded.
        api.dispatchTime(date).send(::keepBasket)
    }

    private fun keepBasket(basket: Basket) {
        Util.basket = basket
        this.basket.postValue(Resource.success(basket))
    }

    private fun <T> Call<T>.send(onSuccess: (T) -> Unit) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // Retrofit gives a null body for non-2xx responses, so a 500 reaches observers as the
            // error text "HTTP 500".
            if (body != null) onSuccess(body) else basket.postValue(Resource.error("HTTP ${response.code()}"))
        }

        // When the throwable has no message, its toString becomes the error text.
        override fun onFailure(call: Call<T>, t: Throwable) = basket.postValue(Resource.error(t.message ?: "$t"))
    })
}
