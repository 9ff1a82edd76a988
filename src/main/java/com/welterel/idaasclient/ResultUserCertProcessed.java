package com.welterel.idaasclient;

import unnamed.JsonField;
import unnamed.JsonExposed;

/**
 * Fields start as "" so they serialize as empty strings until set. Also shared by
 * ResultUserCertTicket.
 */
public class ResultUserCertProcessed
{
    @JsonExposed
    @JsonField("cert_status")
    public String certStatus = "";

    @JsonExposed
    @JsonField("cert_revocation_time")
    public String certRevocationTime = "";

    @JsonExposed
    @JsonField("cert_revocation_reason")
    public String certRevocationReason = "";

    @JsonExposed
    @JsonField("cert_revocation_expires_in")
    public String certRevocationExpiresIn = "";

    @JsonExposed
    @JsonField("cert_receipt_code")
    public String certReceiptCode = "";
}
