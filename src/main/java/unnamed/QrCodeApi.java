package unnamed;

/**
 * Retrofit endpoints for QR code data and vCards, all keyed by msisdn or a full url.
 */
public interface QrCodeApi
{
    @GET( "QrCode/{msisdn}" )
    p60< QrCodeInfo > getQrCode( @Path( "msisdn" ) String msisdn );

    @Headers( "Accept: text/vcard" )
    @GET
    p60< ResponseBody > getVCard( @Url String url );

    @tf4( "generateQRCode/{msisdn}" )
    p60< QrCodeInfo > generateQrCode( @Path( "msisdn" ) String msisdn );
}
