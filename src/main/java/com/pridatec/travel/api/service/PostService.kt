/*
 * Declares the Retrofit endpoints for posts, comments, map markers, categories and
 * recommendations, and no request is sent until the returned Call is executed or enqueued. Many
 * methods share one path (/api/posts, /api/maps/grid, /api/maps/cluster, /api/comments) and differ
 * only in which query parameters they send and in their default for type, so the server tells
 * these listings apart by those values alone. Every path starts with a slash, so it resolves
 * against the host root of the base URL. Kotlin default arguments are filled in by the caller, so
 * Retrofit always receives a concrete value, and a nullable query parameter passed as null is left
 * out of the URL.
 */
package com.pridatec.travel.api.service

import com.pridatec.travel.api.model.CategoryItem
import com.pridatec.travel.api.model.CommentEditRequest
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.CommentRequest
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.MarkerItem
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostEditRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.PostUploadRequest
import com.pridatec.travel.api.model.RecCategoryItem
import com.pridatec.travel.api.model.ReportCommentRequest
import com.pridatec.travel.api.model.ReportRequest
import com.pridatec.travel.api.model.ShareItem

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method returns a Call that can run only once; clone() gives a fresh Call for a retry.
 */
interface PostService {
    /**
     * type, month and months are nullable and are dropped from the query when null, while
     * categoryId, userId and tag are always sent, so the caller chooses what those carry when it
     * has no filter.
     */
    @GET("/api/maps/grid")
    fun getGrid(@Query("bbox") bbox: String, @Query("type") type: Int?,
                @Query("month") month: Int?, @Query("months") months: Int?,
                @Query("categoryId") categoryId: Long, @Query("start") start: Int,
                @Query("limit") limit: Int, @Query("userId") userId: Long, @Query("tag") tag: String)
            : Call<ArrayList<MarkerItem>>

    /**
     * Same grid path as getGrid but sends no categoryId, userId or tag, only the box, the date
     * values and the start/limit window.
     */
    @GET("/api/maps/grid")
    fun getGridMore(
            @Query("bbox") bbox: String, @Query("type") type: Int?,
            @Query("month") month: Int?, @Query("months") months: Int?,
            @Query("start") start: Int, @Query("limit") limit: Int,
    )
            : Call<ArrayList<MarkerItem>>

    /**
     * Same query as getGrid plus catId; the default 0 is always sent unless the caller passes null
     * explicitly, which leaves catId out.
     */
    @GET("/api/maps/grid")
    fun getGridRecommend(@Query("bbox") bbox: String, @Query("type") type: Int?,
                @Query("month") month: Int?, @Query("months") months: Int?,
                @Query("categoryId") categoryId: Long, @Query("start") start: Int,
                @Query("limit") limit: Int, @Query("userId") userId: Long, @Query("tag") tag: String,
                         @Query("catId") catId: Long? = 0
    )
            : Call<ArrayList<MarkerItem>>

    /**
     * Call<Void> discards any response body, so success is read from the response code alone.
     */
    @DELETE("/api/posts/{id}")
    fun delMyPost(
        @Path("id") id: Long?
    )
            : Call<Void>

    /**
     * As with delMyPost, only the status code carries the result.
     */
    @DELETE("/api/comments/{id}")
    fun delComment(@Path("id") id: Long)
            : Call<Void>

    /**
     * A null postId or pid removes that parameter from the query; start and limit are always sent.
     */
    @GET("/api/comments")
    fun getReplys(
        @Query("postId") postId: Long?,
        @Query("pid") pid: Long?,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
    )
            : Call<ArrayList<CommentItem>>

    /**
     * catId is nullable with no default and limit is required; start, categoryId, countryId and
     * withComments default to 0, 0, 0 and false and are always sent.
     */
    @GET("/api/recommends")
    fun getRecommends(
            @Query("catId") catId: Long?,
            @Query("start") start: Int = 0,
            @Query("limit") limit: Int,
            @Query("categoryId") categoryId: Long = 0,
            @Query("countryId") countryId: Long = 0,
            @Query("withComments") withComments: Boolean = false
    )
            : Call<ArrayList<PostItem>>

    /**
     * cols defaults to a six-field comma-separated list; zoom goes out as its string form, e.g.
     * 12.5 becomes "12.5".
     */
    @GET("/api/maps/cluster")
    fun getRecommendsCluster(
            @Query("catId") catId: Long,
            @Query("categoryId") categoryId: Long,
            @Query("zoom") zoom: Float,
            @Query("bbox") bbox: String,
            @Query("withComments") withComments: Boolean = false,
            @Query("cols") cols: String = "id,photo,title,lat,lon,count"
    )
            : Call<ArrayList<MarkerItem>>

    /**
     * The body is serialized by whatever converter the Retrofit instance was built with.
     */
    @PUT("/api/comments/{id}")
    fun editComment(
        @Path("id") id: Long,
        @Body request: CommentEditRequest
    )
            : Call<Void>

    /**
     * Unlike editComment, the response is parsed into the post as returned after the edit.
     */
    @PUT("/api/posts/{id}")
    fun editPost(
        @Path("id") id: Long,
        @Body request: PostEditRequest
    )
            : Call<PostItem>

    /**
     * Sends no query parameters.
     */
    @GET("/api/categories")
    fun getCategories()
            : Call<ArrayList<CategoryItem>>

    /**
     * Reads the same path as getRecCategory but parses plain CategoryItem values and sends no
     * parameters.
     */
    @GET("/api/recommendcats")
    fun getRecCategories()
            : Call<ArrayList<CategoryItem>>

    /**
     * withPosts must be given; cols and version default to a fixed field list and "v2" and are
     * sent on every call.
     */
    @GET("/api/recommendcats")
    fun getRecCategory(
            @Query("withPosts") withPosts: Boolean,
            @Query("cols") cols: String = "id,photo,title,lat,lon,user_id,user_name,user_photo,likes,pins,comments,reg_date",
            @Query("version") version: String = "v2"
    )
            : Call<ArrayList<RecCategoryItem>>

    /**
     * Every parameter has a default, so a bare call asks for id 36 with withPosts=true, start 0,
     * limit 140 and cols id,photo, and a single RecCategoryItem comes back rather than a list.
     */
    @GET("/api/recommendcats/{id}")
    fun getRecCategoriesPost(
            @Path("id") id: Long = 36,
            @Query("withPosts") withPosts: Boolean = true,
            @Query("start") start: Int = 0,
            @Query("cols") cols: String = "id,photo",
            @Query("limit") limit: Int = 140
    ): Call<RecCategoryItem>

    /**
     * All seven parameters are non-null, so each is always present in the URL.
     */
    @GET("/api/maps/cluster")
    fun getCluster(@Query("categoryId") categoryId: Long, @Query("zoom") zoom: Float,
                   @Query("bbox") bbox: String,
                   @Query("type") type: Int, @Query("month") month: Int,
                   @Query("months") months: Int, @Query("keyword") keyword: String
    )
            : Call<ArrayList<MarkerItem>>

    /**
     * Same as getCluster with tag in place of keyword.
     */
    @GET("/api/maps/cluster")
    fun getClusterOfTag(@Query("categoryId") categoryId: Long, @Query("zoom") zoom: Float,
                   @Query("bbox") bbox: String,
                   @Query("type") type: Int, @Query("month") month: Int,
                   @Query("months") months: Int, @Query("tag") tag: String
    )
            : Call<ArrayList<MarkerItem>>

    /**
     * Same as getCluster with the Kotlin parameter user sent as userId in place of keyword.
     */
    @GET("/api/maps/cluster")
    fun getClusterOfUser(
            @Query("categoryId") categoryId: Long, @Query("zoom") zoom: Float,
            @Query("bbox") bbox: String,
            @Query("type") type: Int, @Query("month") month: Int,
            @Query("months") months: Int, @Query("userId") user: Long
    )
            : Call<ArrayList<MarkerItem>>

    /**
     * The only cluster variant that sends no keyword, tag or userId.
     */
    @GET("/api/maps/cluster")
    fun getClusterOfMine(
            @Query("categoryId") categoryId: Long, @Query("zoom") zoom: Float,
             @Query("bbox") bbox: String,
            @Query("type") type: Int, @Query("month") month: Int,
            @Query("months") months: Int
    )
            : Call<ArrayList<MarkerItem>>

    /**
     * withChildren defaults to true but sits before start and limit, so keeping the default needs
     * start and limit as named arguments.
     */
    @GET("/api/comments")
    fun getComments(@Query("postId") id: Long?, @Query("withChildren") withChildren: Boolean = true,
             @Query("start") start: Int, @Query("limit") limit: Int)
            : Call<ArrayList<CommentItem>>

    /**
     * type defaults to 2 but precedes tag, so keeping the default needs tag as a named argument.
     */
    @GET("/api/posts")
    fun getPostsOnMap(@Query("keyword") keyword: String, @Query("categoryId") categoryId: Long,
                      @Query("bbox") bbox: String,
                      @Query("months") months: Int, @Query("month") month: Int, @Query("type") type: Int = 2,
                      @Query("tag") tag: String
    ): Call<ArrayList<PostItem>>

    /**
     * A bare call sends type=0, start=0, limit=20 and categoryId=0; passing start as null drops
     * start.
     */
    @GET("/api/posts")
    fun getPostsRecentUsers(@Query("type") type: Long = 0, @Query("start") start: Int? = 0,
                      @Query("limit") limit: Int = 20, @Query("categoryId") categoryId: Long = 0
    ): Call<ArrayList<PostItem>>

    /**
     * Uses a point and radius instead of a bbox; passing null for lat, lng and radius omits all
     * three.
     */
    @GET("/api/posts")
    fun getPostsOnMapAll(@Query("keyword") keyword: String, @Query("categoryId") categoryId: Long,
                      @Query("lat") lat: Double?, @Query("lng") lng: Double?,
                         @Query("radius") radius: Double?,
                      @Query("months") months: Int, @Query("month") month: Int, @Query("type") type: Long = 0,
                      @Query("tag") tag: String
    ): Call<ArrayList<PostItem>>

    /**
     * start defaults to 1 rather than 0, with limit 100 and type 2; only keyword and categoryId
     * are required.
     */
    @GET("/api/posts")
    fun getPostsWithoutMap(@Query("keyword") keyword: String, @Query("categoryId") categoryId: Long,
                           @Query("start") start: Int = 1,
                      @Query("limit") limit: Int = 100, @Query("type") type: Long = 2
    ): Call<ArrayList<PostItem>>

    /**
     * A null userId or categoryId drops that parameter; start and limit are always sent.
     */
    @GET("/api/posts/pins")
    fun getUserPins(
        @Query("userId") user_id: Long?,
        @Query("categoryId") categoryId: Long?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Call<ArrayList<PostItem>>

    /**
     * Same path as getUserPins with an optional centre and radius; here userId and categoryId are
     * required.
     */
    @GET("/api/posts/pins")
    fun getUserPinsOnMap(
            @Query("lat") lat: Double?, @Query("lng") lng: Double?,
            @Query("radius") radius: Double?,
            @Query("userId") user: Long, @Query("categoryId") categoryId: Long,
            @Query("start") start: Int, @Query("limit") limit: Int
    ): Call<ArrayList<PostItem>>

    /**
     * type defaults to 1; cols defaults to null, so no column list is sent unless the caller gives
     * one.
     */
    @GET("/api/posts")
    fun getMyPost(
        @Query("categoryId") categoryId: Long?,
        @Query("start") start: Int?,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 1,
        @Query("withComments") withComments: Boolean = false,
        @Query("cols") cols: String? = null
    )
            : Call<ArrayList<PostItem>>

    /**
     * Type 1 listing with an optional centre and radius and required paging values.
     */
    @GET("/api/posts")
    fun getMyPostOnMap(
            @Query("lat") lat: Double?, @Query("lng") lng: Double?,
            @Query("radius") radius: Double?,
            @Query("categoryId") categoryId: Long,
            @Query("start") start: Int, @Query("limit") limit: Int,
            @Query("type") type: Long = 1
    )
            : Call<ArrayList<PostItem>>

    /**
     * Type defaults to 3.
     */
    @GET("/api/posts")
    fun getMyFollowingPost(
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 3
    )
            : Call<ArrayList<PostItem>>

    /**
     * Type 3 listing with an optional centre and radius.
     */
    @GET("/api/posts")
    fun getMyFollowingPostOnMap(
            @Query("lat") lat: Double?, @Query("lng") lng: Double?,
            @Query("radius") radius: Double?,
            @Query("categoryId") categoryId: Long,
            @Query("start") start: Int, @Query("limit") limit: Int,
            @Query("type") type: Long = 3
    )
            : Call<ArrayList<PostItem>>

    /**
     * Takes the same parameters as getGridRecommend but on /api/posts, returning PostItem, with
     * defaults type 2, start 1, limit 30 and catId 0.
     */
    @GET("/api/posts")
    fun getPostsOnMapGrid(
            @Query("bbox") bbox: String, @Query("type") type: Int = 2,
                      @Query("month") month: Int, @Query("months") months: Int,
                      @Query("categoryId") categoryId: Long,
                      @Query("start") start: Int = 1,
                      @Query("limit") limit: Int = 30, @Query("userId") userId: Long, @Query("tag") tag: String, @Query("catId") catId: Long? = 0
    ): Call<ArrayList<PostItem>>

    /**
     * The /api/posts counterpart of getGridMore with the same six parameters.
     */
    @GET("/api/posts")
    fun getPostsOnMapGridMore(
            @Query("bbox") bbox: String, @Query("type") type: Int?,
                              @Query("month") month: Int?, @Query("months") months: Int?,
            @Query("start") start: Int, @Query("limit") limit: Int
    ): Call<ArrayList<PostItem>>

    /**
     * Sends no body and parses a ShareItem from the response.
     */
    @POST("/api/posts/{id}/share")
    fun share(
        @Path("id") id: Long
    )
            : Call<ShareItem>

    /**
     * Only the status code comes back.
     */
    @POST("/api/reports")
    fun report(
        @Body request: ReportRequest
    )
            : Call<Void>

    /**
     * Comment reports use their own path and request type, separate from report.
     */
    @POST("/api/comments/reports")
    fun reportComment(
            @Body request: ReportCommentRequest
    )
            : Call<Void>

    /**
     * The like state to set travels in the LikeRequest body; no body comes back.
     */
    @PUT("/api/posts/{id}/like")
    fun setLike(
        @Path("id") id: Long,
        @Body request: LikeRequest
    )
            : Call<Void>

    /**
     * Same pattern as setLike on the pin resource.
     */
    @PUT("/api/posts/{id}/pin")
    fun setPin(
        @Path("id") id: Long,
        @Body request: PinRequest
    )
            : Call<Void>

    /**
     * Returns the stored comment as parsed from the response.
     */
    @POST("/api/comments")
    fun newComment(
        @Body request: CommentRequest
    )
            : Call<CommentItem>

    /**
     * Same path and request type as newComment, so whatever marks a reply must travel inside
     * CommentRequest.
     */
    @POST("/api/comments")
    fun reply(
        @Body request: CommentRequest
    )
            : Call<CommentItem>

    @POST("/api/posts")
    fun newPost(
        @Body request: PostUploadRequest
    )
            : Call<PostItem>

    /**
     * By default sends userId 0, type 1, withComments true, start 0 and limit 2.
     */
    @GET("/api/posts/{postId}")
    fun getAPost(@Path("postId") postId: Long, @Query("userId") userId: Long = 0, @Query("type") type: Long = 1,
                 @Query("withComments") withComments: Boolean = true,
                 @Query("start") start: Int = 0, @Query("limit") limit: Int = 2
    )
            : Call<PostItem>

    /**
     * type defaults to 4; withComments and withBadges are always sent, while a null userId, start
     * or cols is left out.
     */
    @GET("/api/posts")
    fun getUserPost(
        @Query("userId") user_id: Long?,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int?,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 4,
        @Query("withComments") withComments: Boolean = false,
        @Query("withBadges") withBadges: Boolean = false,
        @Query("cols") cols: String? = null
    )
            : Call<ArrayList<PostItem>>

    /**
     * Type 4 listing for a required user, with an optional centre and radius.
     */
    @GET("/api/posts")
    fun getUserPostOnMap(
            @Query("lat") lat: Double?, @Query("lng") lng: Double?,
            @Query("radius") radius: Double?,
            @Query("userId") user: Long, @Query("categoryId") categoryId: Long,
            @Query("start") start: Int, @Query("limit") limit: Int,
            @Query("type") type: Long = 4
    )
            : Call<ArrayList<PostItem>>

    /**
     * Type 6 listing; a null userId, categoryId or start is dropped.
     */
    @GET("/api/posts")
    fun getUserFollowingPost(
        @Query("userId") user_id: Long?,
        @Query("categoryId") categoryId: Long?,
        @Query("start") start: Int?,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 6
    )
            : Call<ArrayList<PostItem>>

    /**
     * Type 6 listing with required user and category and an optional centre and radius.
     */
    @GET("/api/posts")
    fun getUserFollowingPostOnMap(
            @Query("lat") lat: Double?, @Query("lng") lng: Double?,
            @Query("radius") radius: Double?,
            @Query("userId") user: Long, @Query("categoryId") categoryId: Long,
            @Query("start") start: Int, @Query("limit") limit: Int,
            @Query("type") type: Long = 6
    )
            : Call<ArrayList<PostItem>>

    /**
     * Like getRecommends but every argument has a default, including catId 0 and limit 20, and it
     * reads /api/recommended_posts.
     */
    @GET("/api/recommended_posts")
    fun getRecommendedPost(
        @Query("catId") catId: Long? = 0,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int = 20,
        @Query("categoryId") categoryId: Long = 0,
        @Query("countryId") countryId: Long = 0,
        @Query("withComments") withComments: Boolean = false
    )
            : Call<ArrayList<PostItem>>
}
