/*
 * Retrofit endpoints for QR code data: fetching or generating a code for a phone number, resolved
 * against the base URL, and fetching a vCard from an absolute URL.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface QrCodeApi
{
    @GET( "QrCode/{msisdn}" )
    Call< QrCodeInfo > getQrCode( @Path( "msisdn" ) String msisdn );

    @Headers( "Accept: text/vcard" )
    @GET
    Call< ResponseBody > getVCard( @Url String url );

    @POST( "generateQRCode/{msisdn}" )
    Call< QrCodeInfo > generateQrCode( @Path( "msisdn" ) String msisdn );
}
