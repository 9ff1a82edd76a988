/*
 * Matches ResultUserCert and shares its nested ResultUserCertProcessed, but is tagged
 * check_revocation_user_cert_ticket. The constructor sets the tag, a period of 10 and a nested
 * result whose fields start empty. set replaces all five fields from a camelCase-keyed map.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultUserCertTicket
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

    public ResultUserCertTicket()
    {
        processedResultType = "check_revocation_user_cert_ticket";
        ticketPeriod = 10;
        processedResult = new ResultUserCertProcessed();
    }

    /**
     * An absent key turns its field from the empty-string default into null. A non-String value
     * throws ClassCastException.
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
