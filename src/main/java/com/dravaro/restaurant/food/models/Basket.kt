package com.dravaro.restaurant.food.models

/** The dispatch time is "yyyy-MM-d HH:mm:ss", zero for an immediate order. */
data class Basket(
    val pos_basket_Delivery_Type: String,
    val pos_basket_Dispatch_Time: String
)
