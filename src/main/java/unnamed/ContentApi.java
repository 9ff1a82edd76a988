/*
 * Retrofit declarations for a content service. They cover multipart upload, chunked re-upload with
 * a Content-Range header, ranged or full streamed download by tid, backup listing, deletion by
 * guid, and an upload-info query.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ContentApi {

   @POST("content/")
   @Marker3
   @Multipart
   @NonNull
   Call<FileListResponse> uploadContent(@Part("tid") @NonNull RequestBody tid, @Part("filename") @NonNull RequestBody filename, @Part() @NonNull MultipartBody.Part part);

   /**
    * Sends a chunk by PUT with tid as a query parameter rather than as a part. The caller formats
    * the range header values.
    */
   @PUT("content/")
   @Marker3
   @Multipart
   @NonNull
   Call<ResponseBody> uploadContentRange(@Header("Content-Range") @NonNull String contentRange, @Header("Accept-Ranges") @NonNull String acceptRanges, @Query("tid") @NonNull String tid, @Part() @NonNull MultipartBody.Part part);

   @Streaming
   @GET("content/{tid}")
   @Marker3
   @NonNull
   Call<ResponseBody> downloadContent(@Header("Range") @NonNull String range, @Path("tid") @NonNull String tid);

   @Streaming
   @GET("content/{tid}")
   @Marker3
   @NonNull
   Call<ResponseBody> downloadFullContent(@Path("tid") @NonNull String tid);

   @GET("backups/")
   @NonNull
   @RuntimeAnnotation
   Call<List<BackupData>> listBackups();

   /**
    * The path is the guid alone, relative to the base URL, with no content/ prefix.
    */
   @DELETE("{guid}")
   @NonNull
   @Marker3
   Call<ResponseBody> deleteByGuid(@Path("guid") @NonNull String guid);

   /**
    * This path is "content" with no trailing slash, unlike the upload endpoints, and both query
    * values are required.
    */
   @GET("content") @Marker3
   @NonNull
   Call<FileResumeInfo> getUploadInfo(@Query(value="tid") @NonNull String tid, @Query(value="get_upload_info") @NonNull String uploadInfo);
}
