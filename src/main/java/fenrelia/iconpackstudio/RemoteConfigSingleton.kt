/*
 * Wraps Firebase Remote Config and keeps a ProductList parsed from its "productList" string.
 * Creating an instance sets in-app defaults and fetch settings and starts a fetch. If the fetch
 * succeeds, the values are activated and the list is rebuilt. Until then, getProductList builds
 * the list from whatever value Remote Config returns at call time. The companion holds one shared
 * instance, created lazily by getInstance or replaced through setInstance.
 */
package fenrelia.iconpackstudio

import billing.ProductList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import fenrelia.iconpackstudio.revanced.R

class RemoteConfigSingleton {

    private var productList: ProductList? = null

    init {

        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // Fetches are limited to one per 43200 seconds, which is 12 hours, and time out after 60
        // seconds.
        settingsBuilder.setMinimumFetchIntervalInSeconds(43200)
        settingsBuilder.setFetchTimeoutInSeconds(60)
        mFirebaseRemoteConfig.setConfigSettingsAsync(settingsBuilder.build())
        mFirebaseRemoteConfig.fetch()
            .addOnSuccessListener {
                mFirebaseRemoteConfig.activate()
                productList = ProductList(FirebaseRemoteConfig.getInstance().getString("productList"))
            }
            .addOnFailureListener { ex ->
                ex.printStackTrace()
            }
    }


    fun getProductList(): ProductList {

        // Built at most once here and then cached. A successful fetch later replaces it from the
        // success listener.
        if(productList == null) {
            productList = ProductList(FirebaseRemoteConfig.getInstance().getString("productList"))
        }

        return productList!!
    }

    companion object {
        private var instance: RemoteConfigSingleton? = null

        /**
         * Returns null until getInstance or setInstance has stored an instance, and never creates
         * one.
         */
        fun getInstance2(): RemoteConfigSingleton? {

            return instance
        }

        @JvmStatic
        fun setInstance(value: RemoteConfigSingleton) {
            instance = value
        }

        @JvmStatic
        fun getInstance(): RemoteConfigSingleton {

            if(instance == null) {
                instance = RemoteConfigSingleton()
            }

            return instance!!
        }
    }
}
