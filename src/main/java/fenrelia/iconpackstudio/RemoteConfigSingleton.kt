package fenrelia.iconpackstudio

import billing.ProductList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Construction starts a remote-config fetch. On success, productList is rebuilt from the fetched
 * "productList" value.
 */
class RemoteConfigSingleton {

    private var productList: ProductList? = null

    init {

        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.l()

        val settingsBuilder = n8.f_2.a_2()
        settingsBuilder.e()
        settingsBuilder.d()
        mFirebaseRemoteConfig.j(settingsBuilder.c())
        mFirebaseRemoteConfig.e()
            .addOnSuccessListener {
                mFirebaseRemoteConfig.d()
                productList = ProductList(FirebaseRemoteConfig.getInstance().i("productList"))
            }
            .addOnFailureListener { ex ->
                ex.printStackTrace()
            }
    }


    /**
     * If no fetch has succeeded yet, this builds the list from whatever "productList" value the
     * instance currently holds.
     */
    fun getProductList(): ProductList {

        if(productList == null) {
            productList = ProductList(FirebaseRemoteConfig.getInstance().i("productList"))
        }

        return productList!!
    }

    companion object {
        private var instance: RemoteConfigSingleton? = null

        /**
         * Returns null until getInstance has created the instance, and never creates one itself.
         */
        fun getInstance2(): RemoteConfigSingleton? {

            return instance
        }

        fun getInstance(): RemoteConfigSingleton {

            if(instance == null) {
                instance = RemoteConfigSingleton()
            }

            return instance!!
        }
    }
}
