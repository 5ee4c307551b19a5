package billing

import org.json.JSONObject

/**
 * The product ids the remote config names, read from its "productList" value: a JSON object
 * mapping a product key to its store id, e.g. {"lifetime": "fenrelia.inapp.lifetime"}. A blank or
 * unreadable value gives an empty list, so callers fall back to their default ids.
 */
class ProductList(json: String) {

    class Product(val key: String, val id: String)

    private val products: Map<String, Product> = parse(json)

    fun find(key: String): Product? = products[key]

    private fun parse(json: String): Map<String, Product> {
        if (json.isBlank()) return emptyMap()
        return try {
            val obj = JSONObject(json)
            obj.keys().asSequence()
                .filter { obj.optString(it).isNotBlank() }
                .associateWith { Product(it, obj.getString(it)) }
        } catch (e: org.json.JSONException) {
            emptyMap()
        }
    }
}
