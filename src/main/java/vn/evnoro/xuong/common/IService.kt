/*
 * Declares the app's REST endpoints as a Retrofit interface. Retrofit generates the
 * implementation, turning each annotated method into an HTTP request and each reply into an RxJava
 * Observable. The annotations decide how arguments travel: @Path fills URL placeholders, and
 * @Query and @QueryMap extend the query string. @Field and @FieldMap build a form body only under
 * @FormUrlEncoded, @Part needs @Multipart, and @Body is serialized by the configured converter.
 * Most replies are parsed as ResponseModel with two type arguments, while getGlobals uses
 * ResponseObjectModel. Several paths are declared more than once with different parameters or
 * result types, so the method chosen decides what is sent and how the reply is read.
 */
package vn.evnoro.xuong.common

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import vn.evnoro.xuong.models.Area
import vn.evnoro.xuong.models.CatalogDetail
import vn.evnoro.xuong.models.CatalogRequest
import vn.evnoro.xuong.models.Catalogue
import vn.evnoro.xuong.models.Cost
import vn.evnoro.xuong.models.CreateDeploymentRequest
import vn.evnoro.xuong.models.CreateMaterialRequest
import vn.evnoro.xuong.models.CreateProductRequest
import vn.evnoro.xuong.models.Depreciation
import vn.evnoro.xuong.models.Factory
import vn.evnoro.xuong.models.Image
import vn.evnoro.xuong.models.Notification
import vn.evnoro.xuong.models.OrderStage
import vn.evnoro.xuong.models.OrderWorkerResponse
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.ResponseObjectModel
import vn.evnoro.xuong.models.UpdateInventoryRequest
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.models.WorkerRequest
import vn.evnoro.xuong.view.productline.model.ExportMaterial
import vn.evnoro.xuong.view.productline.model.History
import vn.evnoro.xuong.view.productline.model.Material
import vn.evnoro.xuong.view.productline.model.SearchMaterial
import vn.evnoro.xuong.view.profiles.activity.FactoryActivity
import vn.evnoro.xuong.view.quotation.UpdateStatusOrderRequest
import vn.evnoro.xuong.view.quotation.model.EstimateRequest
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.Global
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.view.quotation.model.Quotation
import vn.evnoro.xuong.view.quotation.model.QuotationRequest
import vn.evnoro.xuong.view.quotation.model.SubCategory

/**
 * With Retrofit's RxJava call adapter, no request is made until the returned Observable is
 * subscribed, and each new subscription sends the request again.
 */
interface IService {
    // Users
    @FormUrlEncoded
    @POST("users/login")
    fun loginUser(@FieldMap params: Map<String, String>): Observable<ResponseModel<UserModel, JsonObject>>

    @FormUrlEncoded
    @POST("users/register")
    fun registerUser(@FieldMap params: Map<String, String>): Observable<ResponseModel<UserModel, JsonObject>>

    /**
     * Values are typed Any, so each is sent as its string conversion; a nested object would go out
     * as its toString text.
     */
    @FormUrlEncoded
    @POST("users/accountkit")
    fun registerViaAccountkit(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<UserModel, JsonObject>>

    /**
     * The token travels as a query parameter in the URL, not in a header or body.
     */
    @GET("users/info")
    fun checkUser(@Query("token") token: String): Observable<ResponseModel<UserModel, Any>>

    /**
     * The id is inserted into the path URL-encoded, so characters such as '/' cannot split the
     * segment.
     */
    @FormUrlEncoded
    @PUT("users/{id}")
    fun updaetUser(@Path("id") id: String, @FieldMap params: Map<String, String>): Observable<ResponseModel<JsonObject, Any>>

    @Multipart
    @POST("users/avatar")
    fun updateAvatarUser(@Query("token") token: String, @Part image: MultipartBody.Part): Observable<ResponseModel<JsonObject, JsonObject>>

    /**
     * Two changePassword overloads exist: this one takes an id and hits users/pass/{id}, the other
     * sends its fields to users alone.
     */
    @FormUrlEncoded
    @PUT("users/pass/{id}")
    fun changePassword(@Path("id") id: String, @FieldMap params: HashMap<String, String>): Observable<ResponseModel<JsonObject, JsonObject>>

    @FormUrlEncoded
    @PUT("users")
    fun changePassword(@FieldMap params: Map<String, String>): Observable<ResponseModel<JsonObject, Any>>

    /**
     * Carries no parameters, so the request has no body fields and no token argument of its own.
     */
    @POST("users/logout")
    fun logoutUser(): Observable<ResponseModel<JsonObject, JsonObject>>

    /**
     * Same path as forgotPasswordAccountkit but GET with the phone in the query, while the
     * overload below POSTs a form.
     */
    @GET("users/forgot")
    fun forgotPassword(@Query("phone") phone: String): Observable<ResponseModel<Any, JsonObject>>

    @FormUrlEncoded
    @POST("users/forgot")
    fun forgotPasswordAccountkit(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<UserModel, JsonObject>>


    // Upload
    @Multipart
    @POST("medias/image")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<ResponseModel<JsonObject, Any>>

    @Multipart
    @POST("medias/image")
    fun postImage(@Part image: MultipartBody.Part): Observable<ResponseModel<Image, JsonObject>>

    // Category
    @GET("globals")
    fun getGlobals(): Observable<ResponseObjectModel<Global, JsonObject>>

    /**
     * GET products is declared four times with different parameters and payload types; only status
     * is sent here, as the Int's decimal text.
     */
    @GET("products")
    fun getListQuotation(@Query("status") status: Int): Observable<ResponseModel<OrderResponse, JsonObject>>

    @GET("categories")
    fun getCateList(): Observable<ResponseModel<Catalogue, JsonObject>>

    /**
     * Same path as getCateList; adding cat_id changes the payload type to SubCategory.
     */
    @GET("categories")
    fun getSubCategory(@Query("cat_id") catId: String): Observable<ResponseModel<SubCategory, JsonObject>>

    //Locations
    @GET("globals/get-location-info")
    fun getCityList(): Observable<ResponseModel<Area, JsonObject>>

    /**
     * getCityList sends no areaCode, this overload sends one; both parse into Area.
     */
    @GET("globals/get-location-info")
    fun getDistrictList(@Query("areaCode") areaCode: String): Observable<ResponseModel<Area, JsonObject>>

    //Materials
    @GET("materials")
    fun getMaterials(@QueryMap params: HashMap<String, String>): Observable<ResponseModel<vn.evnoro.xuong.view.quotation.model.Material, JsonObject>>

    // Order
    @GET("inventory-services")
    fun getListInventory(@QueryMap request:HashMap<String, Any>): Observable<ResponseModel<OrderResponse, JsonObject>>

    @GET("order-services")
    fun getListOrder(@QueryMap request: HashMap<String, Any>): Observable<ResponseModel<OrderResponse, JsonObject>>

    @GET("products")
    fun getListCatalog(@QueryMap request:HashMap<String, Any>): Observable<ResponseModel<OrderResponse, JsonObject>>

    /**
     * Overloads with getOrderDetail(id) below; passing the query map selects products/{id} and an
     * OrderDetail payload, the single-argument form selects order-services/{id}.
     */
    @GET("products/{id}")
    fun getOrderDetail(@Path("id") id: String, @QueryMap request:HashMap<String, Any>): Observable<ResponseModel<OrderDetail, JsonElement>>

    @GET("order-services/{id}")
    fun getOrderDetail(@Path("id") id: String): Observable<ResponseModel<OrderWorkerResponse, JsonObject>>

    @GET("products/{id}/inventory/{inventory_id}")
    fun getInventoryDetail(@Path("id") idProduct: String, @Path("inventory_id") inventoryId: String): Observable<ResponseModel<OrderDetail, JsonElement>>

    /**
     * The request object is serialized as the body by the configured converter rather than
     * form-encoded.
     */
    @PUT("inventory-services/{id}")
    fun updateInventoryDetail(@Path("id") id: String, @Body updateInventoryRequest: UpdateInventoryRequest): Observable<ResponseModel<JsonObject, JsonObject>>

    @FormUrlEncoded
    @PUT("products/status/{id}")
    fun updateStatusProduct(@Path("id") id: String, @Field("status") status: Int): Observable<ResponseModel<JsonObject, JsonObject>>

    /**
     * Same path and types as getListOrder; only the query map contents can differ.
     */
    @GET("order-services")
    fun getListOrderOfFactoryCreate(@QueryMap request: HashMap<String, Any>): Observable<ResponseModel<OrderResponse, JsonObject>>

    @PUT("order-services/update-status/{id}")
    fun updateStatusOrder(@Path("id") id: String, @Body updateStatusOrderRequest: UpdateStatusOrderRequest): Observable<ResponseModel<JsonObject, JsonObject>>

    //Notificaion
    @GET("notification")
    fun getListNotification(): Observable<ResponseModel<Notification, JsonObject>>

    @FormUrlEncoded
    @PUT("notification/{id}")
    fun updateNotification(@Path("id") id: String, @Field("status") status: String): Observable<ResponseModel<JsonObject, JsonObject>>

    @FormUrlEncoded
    @POST("users/device-token")
    fun addPushToken(@Field("deviceToken") deviceToken: String): Observable<ResponseModel<JsonObject, JsonObject>>

    //    Profile
    @PUT("factories/{factoryId}")
    fun updateFactory(@Path("factoryId") factoryId: String, @Body body: JsonObject): Observable<ResponseModel<JsonObject, JsonObject>>

    @GET("factories/{factoryId}")
    fun getFactoryDetail(@Path("factoryId") factoryId: String): Observable<ResponseModel<Factory, JsonObject>>

    /**
     * The body type is a class nested in FactoryActivity's companion object.
     */
    @POST("factories")
    fun createFactory(@Body body: FactoryActivity.Companion.FactoryCreate): Observable<ResponseModel<JsonObject, JsonObject>>

    @POST("products/price-bid-estimating")
    fun getPriceProduct(@Body body: EstimateRequest): Observable<ResponseModel<EstimateRespone, JsonObject>>

    //    Quote
    @GET("products/{biding}")
    fun getProductDetail(@Path("biding") biding: String): Observable<ResponseModel<Quotation, ArrayList<EstimateRespone>>>

    @POST("products/biding/{id}")
    fun sendQuotation(@Path("id") productId: String, @Body quotationRequest: QuotationRequest): Observable<ResponseModel<JsonObject, JsonObject>>

    // San Pham Lines
    @GET("paints")
    fun getListPaint(): Observable<ResponseModel<Material, JsonObject>>

    @FormUrlEncoded
    @POST("paints")
    fun createPaint(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<SearchMaterial.Paint, JsonObject>>

    /**
     * The argument named status fills the search query parameter, not a status filter.
     */
    @GET("materials")
    fun getListMaterial(@Query("search") status: String, @Query("type") type: String): Observable<ResponseModel<Material, JsonObject>>

    @POST("materials")
    fun createMaterial(@Body request: CreateMaterialRequest): Observable<ResponseModel<SearchMaterial.Material, JsonObject>>

    @DELETE("materials/{id}")
    fun deleteMaterial(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>
    //    List Material And History
    @FormUrlEncoded
    @POST("materials-history/import")
    fun materialInput(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<History, JsonObject>>

    @FormUrlEncoded
    @POST("materials-history/export")
    fun materialExport(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<JsonObject, JsonObject>>

    @GET("materials-history")
    fun getMaterialHistory(@QueryMap request: HashMap<String, String>): Observable<ResponseModel<History, JsonObject>>

    @GET("order-services/get-materials/{id}")
    fun getListMaterialOfOrder(@Path("id") id: String): Observable<ResponseModel<ExportMaterial, JsonObject>>

    //Worker
    @GET("workers")
    fun getListWorker(@QueryMap params: HashMap<String, Any>): Observable<ResponseModel<Worker, JsonObject>>

    @PUT("order-services/{id}/workers")
    fun addOrderWorker(@Path("id") id: String, @Body workerRequest: WorkerRequest): Observable<ResponseModel<JsonObject, JsonObject>>

    @GET("workers/{id}")
    fun getWorkerDetail(@Path("id") id: String): Observable<ResponseModel<Worker, JsonObject>>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segments of
     * the base URL, unlike every other endpoint here.
     */
    @GET("/workers/orders/{id}")
    fun getWorkerOrderList(@Path("id") id: String): Observable<ResponseModel<OrderResponse, JsonObject>>

    /**
     * The body is typed Any, so the converter serializes whatever runtime object is passed;
     * addMaterialToOrder below does the same for orders.
     */
    @PUT("inventory-services/add-materials/{id}")
    fun addMaterialToInventory(@Path("id") id: String, @Body request: Any): Observable<ResponseModel<JsonObject, JsonObject>>

    @PUT("order-services/add-materials/{id}")
    fun addMaterialToOrder(@Path("id") id: String, @Body request: Any): Observable<ResponseModel<JsonObject, JsonObject>>

    @GET("inventory-services/get-materials/{id}")
    fun getMaterialOfInventory(@Path("id") id: String): Observable<ResponseModel<ExportMaterial, JsonObject>>

    @FormUrlEncoded
    @POST("workers")
    fun createWorker(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<Worker, JsonObject>>

    @DELETE("workers/{id}")
    fun deleteWorker(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    @FormUrlEncoded
    @PUT("workers/{id}")
    fun updateWorker(@Path("id") id: String, @FieldMap params: HashMap<String, Any>): Observable<ResponseModel<Worker, JsonObject>>

    @DELETE("inventory-services/{id}")
    fun deleteInventory(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    /**
     * Takes the same CreateProductRequest as createOrderProduct; only the path separates inventory
     * from order creation.
     */
    @POST("inventory-services")
    fun createOrderInventory(@Body request: CreateProductRequest): Observable<ResponseModel<vn.evnoro.xuong.view.quotation.model.OrderResponse, JsonObject>>

    @POST("order-services")
    fun createOrderProduct(@Body request: CreateProductRequest): Observable<ResponseModel<vn.evnoro.xuong.view.quotation.model.OrderResponse, JsonObject>>

    @GET("factories/resources")
    fun getFactoryAllResource(@QueryMap params: HashMap<String, String>): Observable<ResponseModel<SearchMaterial, JsonObject>>

    @DELETE("order-services/{id}")
    fun deleteOrder(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    //BaoCao
    @GET("costs")
    fun getListCots(@QueryMap params: HashMap<String, Any>): Observable<ResponseModel<Cost, JsonObject>>

    @FormUrlEncoded
    @POST("costs")
    fun createCost(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<Cost, JsonObject>>

    @GET("costs/{id}")
    fun getCotsDetail(@Path("id") id: String): Observable<ResponseModel<Cost, JsonObject>>

    @FormUrlEncoded
    @PUT("costs/{id}")
    fun updateCost(@Path("id") id: String, @FieldMap params: HashMap<String, Any>): Observable<ResponseModel<Cost, JsonObject>>

    @GET("depreciation")
    fun getListDepreciation(@QueryMap params: HashMap<String, Any>): Observable<ResponseModel<Depreciation, JsonObject>>

    @FormUrlEncoded
    @POST("depreciation")
    fun createDepreciation(@FieldMap params: HashMap<String, Any>): Observable<ResponseModel<Depreciation, JsonObject>>

    @GET("depreciation/{id}")
    fun getDepreciationDetail(@Path("id") id: String): Observable<ResponseModel<Depreciation, JsonObject>>

    @FormUrlEncoded
    @PUT("depreciation/{id}")
    fun updateDepreciation(@Path("id") id: String, @FieldMap params: HashMap<String, Any>): Observable<ResponseModel<Depreciation, JsonObject>>

    @DELETE("costs/{id}")
    fun deleteCost(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    @DELETE("depreciation/{id}")
    fun deleteDepreciation(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    @GET("costs")
    fun getTotalCotsByMonth(@Query("month") month: String): Observable<ResponseModel<Cost, JsonObject>>

    @DELETE("inventory-services/history/{history_inventory_id}")
    fun deleteHistoryInventory(@Path("history_inventory_id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    @DELETE("notification/{id}")
    fun deleteNotification(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    /**
     * The order id is passed as the query parameter named order.
     */
    @GET("deployment")
    fun getDeployment(@Query("order") order: String): Observable<ResponseModel<OrderStage, JsonObject>>

    @POST("deployment")
    fun createDeployment(@Body createDeploymentRequest: CreateDeploymentRequest): Observable<ResponseModel<JsonObject, Any>>

    @DELETE("products/{id}")
    fun deleteProduct(@Path("id") id: String): Observable<ResponseModel<JsonObject, JsonObject>>

    @POST("products")
    fun createCatalog(@Body catalogRequest: CatalogRequest): Observable<ResponseModel<JsonObject, JsonObject>>

    /**
     * All three filters are always appended, even when a caller passes an empty string.
     */
    @GET("products")
    fun searchCatalog(@Query("status") status: String, @Query("type") type: String, @Query("name") name: String): Observable<ResponseModel<CatalogDetail, JsonObject>>
}
