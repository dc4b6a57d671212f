/*
 * Process-wide holders for the last basket and cart content, null until loaded.
 */
package com.dravaro.restaurant.food.util

import com.dravaro.restaurant.food.models.Basket
import com.dravaro.restaurant.food.models.pageContentCart.PageContentCart

object Util {
    var basket: Basket? = null
    var pageContentCart: PageContentCart? = null
}
