/*
 * Wraps a five-field result tagged check_revocation_user_cert for Gson output. The constructor
 * sets the tag and a period of 10 and creates a ResultUserCertProcessed whose fields start as
 * empty strings. set replaces all five from a map keyed in camelCase.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultUserCert
{
    @Expose
    @SerializedName("processed_result_type")
    public final String processedResultType;

    @Expose
    @SerializedName("ticket_period")
    public Integer ticketPeriod;

    @Expose
    @SerializedName("processed_result")
    public ResultUserCertProcessed processedResult;

    public ResultUserCert()
    {
        processedResultType = "check_revocation_user_cert";
        ticketPeriod = 10;
        processedResult = new ResultUserCertProcessed();
    }

    /**
     * The fields start as empty strings, but any key absent from the map turns its field into null
     * here. A non-String value throws ClassCastException.
     */
    public void set(Map jsonKeyValue)
    {
        this.processedResult.certStatus = (String) jsonKeyValue.get("certStatus");
        this.processedResult.certRevocationTime = (String) jsonKeyValue.get("certRevocationTime");
        this.processedResult.certRevocationReason = (String) jsonKeyValue.get("certRevocationReason");
        this.processedResult.certRevocationExpiresIn = (String) jsonKeyValue.get("certRevocationExpiresIn");
        this.processedResult.certReceiptCode = (String) jsonKeyValue.get("certReceiptCode");
    }
}
