package com.welterel.idaasclient;

import unnamed.JsonField;
import unnamed.JsonExposed;

/**
 * These fields start as null, unlike ResultUserCertProcessed, so unset values serialize however
 * the JSON library treats null.
 */
public class ResultSignCertUserCertSerialProcessed
{
    @JsonExposed
    @JsonField("cert_status")
    public String certStatus;

    @JsonExposed
    @JsonField("cert_revocation_time")
    public String certRevocationTime;

    @JsonExposed
    @JsonField("cert_revocation_reason")
    public String certRevocationReason;

    @JsonExposed
    @JsonField("cert_revocation_expires_in")
    public String certRevocationExpiresIn;

    @JsonExposed
    @JsonField("cert_receipt_code")
    public String certReceiptCode;

    @JsonExposed
    @JsonField("linking_result_status")
    public String linkingResultStatus;

    @JsonExposed
    @JsonField("linked_receipt_code")
    public String linkedReceiptCode;
}
