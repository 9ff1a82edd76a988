package com.welterel.idaasclient;

import unnamed.JsonField;
import com.google.gson.annotations.Expose;

/**
 * Fields start as "" so they serialize as empty strings until set. Also shared by
 * ResultUserCertTicket.
 */
public class ResultUserCertProcessed
{
    @Expose
    @JsonField("cert_status")
    public String certStatus = "";

    @Expose
    @JsonField("cert_revocation_time")
    public String certRevocationTime = "";

    @Expose
    @JsonField("cert_revocation_reason")
    public String certRevocationReason = "";

    @Expose
    @JsonField("cert_revocation_expires_in")
    public String certRevocationExpiresIn = "";

    @Expose
    @JsonField("cert_receipt_code")
    public String certReceiptCode = "";
}
