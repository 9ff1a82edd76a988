package unnamed;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * Retrofit-style endpoints for uploading, downloading, listing and deleting stored content.
 */
public interface ContentApi {

   @POST("content/")
   @Marker3
   @Multipart
   @NonNull
   ApiCall<FileListResponse> uploadContent(@Part("tid") @NonNull RequestBody2 tid, @Part("filename") @NonNull RequestBody2 filename, @Part() @NonNull MultipartApi.MultipartRequest part);

   /**
    * Sends one byte range of an upload; the Content-Range header carries its position.
    */
   @PUT("content/")
   @Marker3
   @Multipart
   @NonNull
   ApiCall<ResponseBody> uploadContentRange(@Header("Content-Range") @NonNull String contentRange, @Header("Accept-Ranges") @NonNull String acceptRanges, @Query("tid") @NonNull String tid, @Part() @NonNull MultipartApi.MultipartRequest part);

   /**
    * Range gives the part of the content to fetch; downloadFullContent fetches all of it.
    */
   @Headers
   @GET("content/{tid}")
   @Marker3
   @NonNull
   ApiCall<ResponseBody> downloadContent(@Header("Range") @NonNull String range, @Path("tid") @NonNull String tid);

   @Headers
   @GET("content/{tid}")
   @Marker3
   @NonNull
   ApiCall<ResponseBody> downloadFullContent(@Path("tid") @NonNull String tid);

   @GET("backups/")
   @NonNull
   @RuntimeAnnotation
   ApiCall<List<BackupData>> listBackups();

   @DELETE("{guid}")
   @NonNull
   @Marker3
   ApiCall<ResponseBody> deleteByGuid(@Path("guid") @NonNull String guid);

   /**
    * Asks the server how much of an upload identified by tid it already holds, so the upload can
    * resume.
    */
   @GET("content") @Marker3
   @NonNull
   ApiCall<FileResumeInfo> getUploadInfo(@Query(value="tid") @NonNull String tid, @Query(value="get_upload_info") @NonNull String uploadInfo);
}
