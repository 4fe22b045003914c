/*
 * Declares the app's HTTP endpoints for posts, comments, likes, pins, reports, categories,
 * recommendations and map clusters or grids as a Retrofit service whose methods return RxJava 3
 * Observables. Retrofit builds the implementation, and each returned Observable is cold, so no
 * request is sent until it is subscribed. Many listing methods share the GET /api/posts path and
 * differ only in the query parameters they send, above all the default numeric "type". Paged
 * results come back in ItemList and are driven by start and limit. Calls whose body is not needed
 * expose the raw Response, so callers must check its status code.
 */
package com.pridatec.travel.api.vmservice

import io.reactivex.rxjava3.core.Observable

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
import com.pridatec.travel.api.model.ReportCommentRequest
import com.pridatec.travel.api.model.ReportRequest
import com.pridatec.travel.api.model.ShareItem
import com.pridatec.travel.api.resp.RecentCategoryResp

import paging.ItemList

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin fills in the default arguments at the call site, so Retrofit always sends them. Retrofit
 * leaves out any query parameter whose value is null, so nullable arguments are how a caller drops
 * a filter.
 */
interface PostService {
    /**
     * Typed responses like this one emit an HttpException error on a non-2xx status rather than
     * emitting a value.
     */
    @POST("/api/posts")
    fun newPost(@Body request: PostUploadRequest): Observable<PostItem>

    /**
     * Sends type=1. A null categoryId or start leaves that parameter out of the query entirely
     * rather than sending an empty value.
     */
    @GET("/api/posts")
    fun getMyPost(
        @Query("categoryId") categoryId: Long?,
        @Query("start") start: Int?,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 1,
        @Query("withComments") withComments: Boolean = false
    ): Observable<ItemList<PostItem>>

    /**
     * Uses the same path as getMyPost but defaults type to 4 and adds userId and withBadges. If
     * userId is null, the request carries no userId at all.
     */
    @GET("/api/posts")
    fun getUserPost(
        @Query("userId") userId: Long?,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int?,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 4,
        @Query("withComments") withComments: Boolean = false,
        @Query("withBadges") withBadges: Boolean = false
    ): Observable<ItemList<PostItem>>

    /**
     * Pins come from their own path, which takes no type parameter, and start is required here.
     */
    @GET("/api/posts/pins")
    fun getUserPins(
        @Query("userId") userId: Long?,
        @Query("categoryId") categoryId: Long?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Observable<ItemList<PostItem>>

    /**
     * Defaults type to 6. Apart from that value and the query keys, it differs from getUserPost
     * only in that categoryId may be null.
     */
    @GET("/api/posts")
    fun getUserFollowingPost(
        @Query("userId") userId: Long?,
        @Query("categoryId") categoryId: Long?,
        @Query("start") start: Int?,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 6
    ): Observable<ItemList<PostItem>>

    /**
     * Defaults type to 3 and needs no userId. Every argument is non-null, so every parameter is
     * always sent.
     */
    @GET("/api/posts")
    fun getMyFollowingPost(
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 3
    ): Observable<ItemList<PostItem>>

    /**
     * Posts to the same path with the same body type as reply. The server can only tell a
     * top-level comment from a reply by the contents of CommentRequest.
     */
    @POST("/api/comments")
    fun newComment(@Body request: CommentRequest): Observable<CommentItem>

    @POST("/api/comments")
    fun reply(@Body request: CommentRequest): Observable<CommentItem>

    /**
     * withChildren defaults to true, so replies are requested along with each comment unless the
     * caller passes false.
     */
    @GET("/api/comments")
    fun getComments(
        @Query("postId") postId: Long?,
        @Query("withChildren") withChildren: Boolean = true,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Observable<ItemList<CommentItem>>

    /**
     * Uses the same path as getComments but sends pid instead of withChildren. A null pid is
     * dropped, which turns the call into a plain per-post comment query.
     */
    @GET("/api/comments")
    fun getReplys(
        @Query("postId") postId: Long?,
        @Query("pid") pid: Long?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Observable<ItemList<CommentItem>>

    /**
     * Response<Void> is emitted for any HTTP status, with an empty body. Only a network or
     * conversion failure reaches onError, so success must be read from the status code.
     */
    @DELETE("/api/posts/{id}")
    fun delMyPost(@Path("id") postId: Long?): Observable<Response<Void>>

    @DELETE("/api/comments/{id}")
    fun delComment(@Path("id") commentId: Long): Observable<Response<Void>>

    /**
     * Only the edit of a post returns the updated PostItem. The comment edit below returns just
     * the status.
     */
    @PUT("/api/posts/{id}")
    fun editPost(
        @Path("id") postId: Long,
        @Body request: PostEditRequest
    ): Observable<PostItem>

    @PUT("/api/comments/{id}")
    fun editComment(
        @Path("id") commentId: Long,
        @Body request: CommentEditRequest
    ): Observable<Response<Void>>

    /**
     * Like and pin share one shape: the post id goes in the path, and the state to set is in the
     * request body.
     */
    @PUT("/api/posts/{id}/like")
    fun setLike(
        @Path("id") postId: Long,
        @Body request: LikeRequest
    ): Observable<Response<Void>>

    @PUT("/api/posts/{id}/pin")
    fun setPin(
        @Path("id") postId: Long,
        @Body request: PinRequest
    ): Observable<Response<Void>>

    /**
     * Post reports and comment reports go to separate paths with separate body types.
     */
    @POST("/api/reports")
    fun report(@Body request: ReportRequest): Observable<Response<Void>>

    @POST("/api/comments/reports")
    fun reportComment(@Body request: ReportCommentRequest): Observable<Response<Void>>

    /**
     * Map variant of getMyPost: it keeps type=1 and adds lat, lng and radius, each dropped from
     * the query when null.
     */
    @GET("/api/posts")
    fun getMyPostOnMap(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("radius") radius: Double?,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 1
    ): Observable<ItemList<PostItem>>

    /**
     * The next three map variants repeat the type defaults of their list counterparts (4, 6 and 3)
     * but require userId and categoryId.
     */
    @GET("/api/posts")
    fun getUserPostOnMap(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("radius") radius: Double?,
        @Query("userId") userId: Long,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 4
    ): Observable<ItemList<PostItem>>

    @GET("/api/posts")
    fun getUserFollowingPostOnMap(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("radius") radius: Double?,
        @Query("userId") userId: Long,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 6
    ): Observable<ItemList<PostItem>>

    @GET("/api/posts")
    fun getMyFollowingPostOnMap(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("radius") radius: Double?,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Long = 3
    ): Observable<ItemList<PostItem>>

    /**
     * Map variant of getUserPins. Like that method, it sends no type.
     */
    @GET("/api/posts/pins")
    fun getUserPinsOnMap(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("radius") radius: Double?,
        @Query("userId") userId: Long,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Observable<ItemList<PostItem>>

    @GET("/api/categories")
    fun getCategories(): Observable<ItemList<CategoryItem>>

    /**
     * Sends both catId and categoryId. categoryId and countryId default to 0, so they are always
     * present unless the caller overrides them.
     */
    @GET("/api/recommended_posts")
    fun getRecommendedPost(
        @Query("catId") catId: Long?,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int,
        @Query("categoryId") categoryId: Long = 0,
        @Query("countryId") countryId: Long = 0,
        @Query("withComments") withComments: Boolean = false
    ): Observable<ItemList<PostItem>>


    /**
     * Takes the same parameters and defaults as getRecommendedPost but targets /api/recommends.
     */
    @GET("/api/recommends")
    fun getRecommends(
        @Query("catId") catId: Long?,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int,
        @Query("categoryId") categoryId: Long = 0,
        @Query("countryId") countryId: Long = 0,
        @Query("withComments") withComments: Boolean = false
    ): Observable<ItemList<PostItem>>

    //从全球刷新列表
    @GET("/api/posts")
    fun getPostsWithoutMap(
        @Query("keyword") keyword: String,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int = 1,
        @Query("limit") limit: Int = 100,
        @Query("type") type: Long = 2
    ): Observable<ItemList<PostItem>>

    /**
     * type is an Int here while most siblings use Long. Both serialize to the same query text.
     * bbox, months, month and tag have no defaults and must always be supplied.
     */
    @GET("/api/posts")
    fun getPostsOnMap(
        @Query("keyword") keyword: String,
        @Query("categoryId") categoryId: Long,
        @Query("bbox") bbox: String,
        @Query("months") months: Int,
        @Query("month") month: Int,
        @Query("type") type: Int = 2,
        @Query("tag") tag: String
    ): Observable<ItemList<PostItem>>

    /**
     * Circle-based counterpart of getPostsOnMap: lat, lng and radius replace bbox, and type
     * defaults to 0 instead of 2.
     */
    @GET("/api/posts")
    fun getPostsOnMapAll(
        @Query("keyword") keyword: String,
        @Query("categoryId") categoryId: Long,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("radius") radius: Double?,
        @Query("months") months: Int,
        @Query("month") month: Int,
        @Query("type") type: Long = 0,
        @Query("tag") tag: String
    ): Observable<ItemList<PostItem>>


    /**
     * cols is sent as one comma-separated string that lists the marker fields to return. Editing
     * the default changes which fields the server fills in.
     */
    @GET("/api/maps/cluster")
    fun getRecommendsCluster(
        @Query("catId") catId: Long,
        @Query("categoryId") categoryId: Long,
        @Query("zoom") zoom: Float,
        @Query("bbox") bbox: String,
        @Query("withComments") withComments: Boolean = false,
        @Query("cols") cols: String = "id,photo,title,lat,lon,count"
    ): Observable<ItemList<MarkerItem>>

    /**
     * The default cols list is longer than the cluster one because recommended categories can
     * carry posts with user and count fields when withPosts is true.
     */
    @GET("/api/recommendcats")
    fun getRecCategory(
        @Query("withPosts") withPosts: Boolean,
        @Query("cols") cols: String = "id,photo,title,lat,lon,user_id,user_name,user_photo,likes,pins,comments,reg_date"
    ): Observable<ItemList<RecentCategoryResp>>

    /**
     * This method and getPostsRecentUsers send identical requests. Every parameter has a default,
     * so a call with no arguments sends type=0, start=0, limit=2 and categoryId=0.
     */
    @GET("/api/posts")
    fun getPostsOfRecentUsers(
        @Query("type") type: Long = 0,
        @Query("start") start: Int? = 0,
        @Query("limit") limit: Int = 2,
        @Query("categoryId") categoryId: Long = 0
    ): Observable<ItemList<PostItem>>

    @GET("/api/posts")
    fun getPostsRecentUsers(
        @Query("type") type: Long = 0,
        @Query("start") start: Int? = 0,
        @Query("limit") limit: Int = 2,
        @Query("categoryId") categoryId: Long = 0
    ): Observable<ItemList<PostItem>>

    /**
     * Grid paging defaults to start=1 and limit=30. catId defaults to 0 but is nullable, so
     * passing null removes it from the query.
     */
    @GET("/api/posts")
    fun getPostsOnMapGrid(
        @Query("bbox") bbox: String,
        @Query("type") type: Int = 2,
        @Query("month") month: Int,
        @Query("months") months: Int,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int = 1,
        @Query("limit") limit: Int = 30,
        @Query("userId") userId: Long,
        @Query("tag") tag: String,
        @Query("catId") catId: Long? = 0
    ): Observable<ItemList<PostItem>>


    /**
     * Only bbox, start and limit are required. type, month and months are dropped when null, which
     * lets a follow-up page omit filters the first page sent.
     */
    @GET("/api/posts")
    fun getPostsOnMapGridMore(
        @Query("bbox") bbox: String,
        @Query("type") type: Int?,
        @Query("month") month: Int?,
        @Query("months") months: Int?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Observable<ItemList<PostItem>>

    /**
     * The cluster queries all hit /api/maps/cluster with the same six base parameters. They differ
     * only in the one extra filter each adds: none here, then userId, keyword or tag.
     */
    @GET("/api/maps/cluster")
    fun getClusterOfMine(
        @Query("categoryId") categoryId: Long,
        @Query("zoom") zoom: Float,
        @Query("bbox") bbox: String,
        @Query("type") type: Int,
        @Query("month") month: Int,
        @Query("months") months: Int
    ): Observable<ItemList<MarkerItem>>

    @GET("/api/maps/cluster")
    fun getClusterOfUser(
        @Query("categoryId") categoryId: Long,
        @Query("zoom") zoom: Float,
        @Query("bbox") bbox: String,
        @Query("type") type: Int,
        @Query("month") month: Int,
        @Query("months") months: Int,
        @Query("userId") userId: Long
    ): Observable<ItemList<MarkerItem>>


    @GET("/api/maps/cluster")
    fun getCluster(
        @Query("categoryId") categoryId: Long,
        @Query("zoom") zoom: Float,
        @Query("bbox") bbox: String,
        @Query("type") type: Int,
        @Query("month") month: Int,
        @Query("months") months: Int,
        @Query("keyword") keyword: String
    ): Observable<ItemList<MarkerItem>>

    @GET("/api/maps/cluster")
    fun getClusterOfTag(
        @Query("categoryId") categoryId: Long,
        @Query("zoom") zoom: Float,
        @Query("bbox") bbox: String,
        @Query("type") type: Int,
        @Query("month") month: Int,
        @Query("months") months: Int,
        @Query("tag") tag: String
    ): Observable<ItemList<MarkerItem>>

    /**
     * Same filters as getPostsOnMapGrid, but it returns MarkerItem entries from /api/maps/grid,
     * and start and limit have no defaults.
     */
    @GET("/api/maps/grid")
    fun getGrid(
        @Query("bbox") bbox: String,
        @Query("type") type: Int?,
        @Query("month") month: Int?,
        @Query("months") months: Int?,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("userId") userId: Long,
        @Query("tag") tag: String
    ): Observable<ItemList<MarkerItem>>

    /**
     * withComments=true with start=0 and limit=2 asks for the post with at most two of its
     * comments. userId defaults to 0 and is always sent.
     */
    @GET("/api/posts/{postId}")
    fun getAPost(
        @Path("postId") postId: Long,
        @Query("userId") userId: Long = 0,
        @Query("type") type: Long = 1,
        @Query("withComments") withComments: Boolean = true,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int = 2
    ): Observable<PostItem>

    /**
     * POST with no body. The post id in the path is the only input.
     */
    @POST("/api/posts/{id}/share")
    fun share(@Path("id") postId: Long): Observable<ShareItem>

    /**
     * Same as getGrid plus catId, which defaults to 0 and is omitted when null.
     */
    @GET("/api/maps/grid")
    fun getGridRecommend(
        @Query("bbox") bbox: String,
        @Query("type") type: Int?,
        @Query("month") month: Int?,
        @Query("months") months: Int?,
        @Query("categoryId") categoryId: Long,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("userId") userId: Long,
        @Query("tag") tag: String,
        @Query("catId") catId: Long? = 0
    ): Observable<ItemList<MarkerItem>>

    /**
     * Marker counterpart of getPostsOnMapGridMore, with the same nullable filters and required
     * paging.
     */
    @GET("/api/maps/grid")
    fun getGridMore(
        @Query("bbox") bbox: String,
        @Query("type") type: Int?,
        @Query("month") month: Int?,
        @Query("months") months: Int?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Observable<ItemList<MarkerItem>>


}
