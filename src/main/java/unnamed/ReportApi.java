package unnamed;

public interface ReportApi {

    /**
     * Sends the report as a named part of a multipart upload.
     */
    @q34
    @tf4("./")
    ApiCall<Void> submitReport(@ah4 MultipartApi.MultipartRequest multipartRequest, @ah4(encoding = "8-bit", value = "report") ReportObject report);

}
