package com.dravaro.restaurant.food.models.pageContentCart

data class PageContentCart(val pageContent: PageContent)

data class PageContent(val advanced_preorder_data: AdvancedPreorderData)

/**
 * Either type may be absent from the JSON and is then null.
 */
data class AdvancedPreorderData(val collection: Collection?, val delivery: Delivery?)

/**
 * A delivery type's advance pre-order settings: days as "yyyy-MM-d", the minimum as
 * "yyyy-MM-d HH:mm:ss", and each weekday's slots as "HH:mm".
 */
open class PreorderSettings {
    /**
     * Gson maps these by name, so each must match its JSON key. A missing key keeps the default.
     */
    var store_preorder_Day_Start = ""
    var store_preorder_Day_End = ""
    var store_preorder_Date_Minimum = ""
    var store_preorder_Sunday = listOf<String>()
    var store_preorder_Monday = listOf<String>()
    var store_preorder_Tuesday = listOf<String>()
    var store_preorder_Wednesday = listOf<String>()
    var store_preorder_Thursday = listOf<String>()
    var store_preorder_Friday = listOf<String>()
    var store_preorder_Saturday = listOf<String>()
}

/**
 * Both types share the same fields; only the JSON key differs.
 */
class Collection : PreorderSettings()

class Delivery : PreorderSettings()
