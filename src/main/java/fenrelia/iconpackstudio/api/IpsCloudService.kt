/*
 * Declares the cloud HTTP endpoints as a Retrofit interface, and IpsCloudApi builds its
 * implementation against the configured base URL. Each suspend function issues one request and
 * returns the converted response body. Callers authenticate by passing a token in a header. The
 * two enums name the feed's sort order and filter, and each constant's SerializedName value is its
 * wire name.
 */
package fenrelia.iconpackstudio.api

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface IpsCloudService {

    /**
     * Sends an empty POST that identifies the user only by the ID-Token header, and gets the user
     * record back.
     */
    @POST("users/")
    suspend fun createUser(
        @Header("ID-Token") xidtoken: String
    ): UserModel

    enum class SortBy {
        @SerializedName("publishTime")
        PUBLISH_TIME,

        @SerializedName("ranking")
        RANKING,

        @SerializedName("download")
        DOWNLOAD,

        @SerializedName("impressions")
        IMPRESSION,
    }

    enum class FeedFilterBy {
        @SerializedName("")
        NONE,

        @SerializedName("hot")
        HOT,

        @SerializedName("mine")
        MINE,

        @SerializedName("author")
        FILTER_BY_AUTHOR
    }

    /**
     * Retrofit leaves out any query or header whose argument is null. A plain call therefore sends
     * only parserVersion, filterBy and sortBy. Note that this method takes its token in a header
     * named "token", not "ID-Token". For example, getMineIps passes MINE, RANKING and the token.
     */
    @GET("feed/")
    suspend fun getFeed(
        @Query("parserVersion") parserVersion: Int,
        @Query("filterBy") filterBy: FeedFilterBy = FeedFilterBy.NONE,
        @Query("sortBy") sortBy: SortBy = SortBy.RANKING,
        @Header("token") xidtoken: String? = null,
        @Query("authorId") authorId: String? = null,
        @Query("limitDays") limitDays: Int? = null,
    ): List<SharedIconPack>

    @GET("feed/{id}")
    suspend fun getSharedIconPackInfo(
        @Path("id") id: Long,
    ): SharedIconPack

    /**
     * The function returns nothing, so Retrofit ignores the response body.
     */
    @GET("feed/impression/{id}")
    suspend fun notifyImpression(@Path("id") id: Long)

    @Streaming
    @GET("feed/download/{id}")
    suspend fun download(@Path("id") id: Long): ResponseBody

    @GET("feed/search/")
    suspend fun search(
        @Query("q") query: String,
        @Query("limitDays") limitDays: Int? = null,
    ): SearchResult

    @Multipart
    @POST("feed/")
    suspend fun shareIconPack(
        @Header("ID-Token") xidtoken: String,
        @Part("name") name: String,
        @Part("authorName") authorName: String,
        @Part("previewColor") previewColor: String,
        @Part("listed") isListed: Boolean,
        @Part configFile: MultipartBody.Part,
        @Part previewFile: MultipartBody.Part,
        @Part("previewBackground") previewBackground: String?,
    ): SharedIconPack

    @GET("users/{userId}")
    suspend fun getUserInfo(
        @Path("userId") userId: String,
    ): UserModel

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * prefix in the base URL. updateUser does the same.
     */
    @GET("/users/checkName")
    suspend fun checkUserNameAvailable(
        @Header("ID-Token") xidtoken: String,
        @Query("name") name: String,
    ): NameAvailability

    @PUT("/users/")
    suspend fun updateUser(
        @Header("ID-Token") xidtoken: String,
        @Query("name") name: String
    ): ApiResult

    @POST("feed/report/{id}")
    suspend fun report(
        @Header("ID-Token") xidtoken: String,
        @Path("id") id: Long
    ): JsonObject

    @DELETE("sharedip/{id}")
    suspend fun deleteSharedIconPack(
        @Header("ID-Token") xidtoken: String,
        @Path("id") id: Long
    )
}
