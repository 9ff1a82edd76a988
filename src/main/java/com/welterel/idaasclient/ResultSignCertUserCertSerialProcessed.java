/*
 * Holds seven string fields that Gson maps to the snake_case names in the annotations.
 * ResultSignCertUserCertSerial and ResultSignCertUserCertSerialTicket both nest it and fill it in
 * their set methods. Fields start as null, and Gson's default settings leave null fields out of
 * the output.
 */
package com.welterel.idaasclient;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultSignCertUserCertSerialProcessed
{
    @Expose
    @SerializedName("cert_status")
    public String certStatus;

    @Expose
    @SerializedName("cert_revocation_time")
    public String certRevocationTime;

    @Expose
    @SerializedName("cert_revocation_reason")
    public String certRevocationReason;

    @Expose
    @SerializedName("cert_revocation_expires_in")
    public String certRevocationExpiresIn;

    @Expose
    @SerializedName("cert_receipt_code")
    public String certReceiptCode;

    @Expose
    @SerializedName("linking_result_status")
    public String linkingResultStatus;

    @Expose
    @SerializedName("linked_receipt_code")
    public String linkedReceiptCode;
}
