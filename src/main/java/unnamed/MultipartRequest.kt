package unnamed

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Builds the file part of a multipart upload (backup upload, contact report): the body is sent as
 * a form-data part named "file" that carries the file's name.
 */
object MultipartRequest {

    const val FILE_PART_NAME = "file"

    @JvmStatic
    fun create(fileName: String, body: RequestBody): MultipartBody.Part =
        MultipartBody.Part.createFormData(FILE_PART_NAME, fileName, body)

    class Part {
        object MultipartFactory {
            @JvmStatic
            fun createPart(fileName: String, body: RequestBody): MultipartBody.Part = create(fileName, body)
        }
    }
}
