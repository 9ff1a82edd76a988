package unnamed;

import java.util.List;

/**
 * Retrofit-style endpoints for uploading, downloading, listing and deleting stored content.
 */
public interface ContentApi {

   @POST("content/")
   @Marker3
   @Multipart
   @NonNull2
   ApiCall<FileListResponse> uploadContent(@Part("tid") @NonNull2 RequestBody2 tid, @Part("filename") @NonNull2 RequestBody2 filename, @Part() @NonNull2 MultipartApi.MultipartRequest part);

   /**
    * Sends one byte range of an upload; the Content-Range header carries its position.
    */
   @PUT("content/")
   @Marker3
   @Multipart
   @NonNull2
   ApiCall<ResponseBody> uploadContentRange(@Header("Content-Range") @NonNull2 String contentRange, @Header("Accept-Ranges") @NonNull2 String acceptRanges, @Query("tid") @NonNull2 String tid, @Part() @NonNull2 MultipartApi.MultipartRequest part);

   /**
    * Range gives the part of the content to fetch; downloadFullContent fetches all of it.
    */
   @Headers
   @GET("content/{tid}")
   @Marker3
   @NonNull2
   ApiCall<ResponseBody> downloadContent(@Header("Range") @NonNull2 String range, @Path("tid") @NonNull2 String tid);

   @Headers
   @GET("content/{tid}")
   @Marker3
   @NonNull2
   ApiCall<ResponseBody> downloadFullContent(@Path("tid") @NonNull2 String tid);

   @GET("backups/")
   @NonNull2
   @RuntimeAnnotation
   ApiCall<List<BackupData>> listBackups();

   @DELETE("{guid}")
   @NonNull2
   @Marker3
   ApiCall<ResponseBody> deleteByGuid(@Path("guid") @NonNull2 String guid);

   /**
    * Asks the server how much of an upload identified by tid it already holds, so the upload can
    * resume.
    */
   @GET("content") @Marker3
   @NonNull2
   ApiCall<FileResumeInfo> getUploadInfo(@Query(value="tid") @NonNull2 String tid, @Query(value="get_upload_info") @NonNull2 String uploadInfo);
}
