package com.welterel.idaasclient;

import unnamed.JsonField;
import com.google.gson.annotations.Expose;

/**
 * Fields default to null, so unset entries follow the JSON library's handling of null.
 */
public class ResultUserCertSignCertSerialProcessed
{
    @Expose
    @JsonField("cert_status")
    public String certStatus;

    @Expose
    @JsonField("cert_revocation_time")
    public String certRevocationTime;

    @Expose
    @JsonField("cert_revocation_reason")
    public String certRevocationReason;

    @Expose
    @JsonField("cert_revocation_expires_in")
    public String certRevocationExpiresIn;

    @Expose
    @JsonField("cert_receipt_code")
    public String certReceiptCode;

    @Expose
    @JsonField("linking_result_status")
    public String linkingResultStatus;

    @Expose
    @JsonField("linked_receipt_code")
    public String linkedReceiptCode;
}
