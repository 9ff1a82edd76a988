/*
 * Holds five string fields for Gson under snake_case names and is nested by ResultUserCert and
 * ResultUserCertTicket. Unlike the serial holders, each field starts as an empty string, so a
 * field that is never set is written as an empty string rather than left out under Gson's
 * defaults.
 */
package com.welterel.idaasclient;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultUserCertProcessed
{
    @Expose
    @SerializedName("cert_status")
    public String certStatus = "";

    @Expose
    @SerializedName("cert_revocation_time")
    public String certRevocationTime = "";

    @Expose
    @SerializedName("cert_revocation_reason")
    public String certRevocationReason = "";

    @Expose
    @SerializedName("cert_revocation_expires_in")
    public String certRevocationExpiresIn = "";

    @Expose
    @SerializedName("cert_receipt_code")
    public String certReceiptCode = "";
}
