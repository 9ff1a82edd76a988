/*
 * Builds a Gson-serializable result whose type tag is fixed to check_revocation_sign_cert_ticket.
 * The constructor sets that tag, a ticket period of 10 and an empty nested result. set then copies
 * nine string values from a camelCase-keyed map into the nested result, which Gson writes under
 * the snake_case names from the annotations.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultSignCertTicket
{
    @Expose
    @SerializedName("processed_result_type")
    public final String processedResultType;

    @Expose
    @SerializedName("ticket_period")
    public Integer ticketPeriod;

    @Expose
    @SerializedName("processed_result")
    public ResultSignCertProcessed processedResult;

    public ResultSignCertTicket()
    {
        processedResultType = "check_revocation_sign_cert_ticket";
        ticketPeriod = 10;
        processedResult = new ResultSignCertProcessed();
    }

    /**
     * Every listed field is overwritten, so a key absent from the map leaves null there. A value
     * that is not a String throws ClassCastException.
     */
    public void set(Map jsonKeyValue)
    {
        this.processedResult.certStatus = (String) jsonKeyValue.get("certStatus");
        this.processedResult.certRevocationTime = (String) jsonKeyValue.get("certRevocationTime");
        this.processedResult.certRevocationReason = (String) jsonKeyValue.get("certRevocationReason");
        this.processedResult.name = (String) jsonKeyValue.get("name");
        this.processedResult.birthday = (String) jsonKeyValue.get("birthday");
        this.processedResult.gender = (String) jsonKeyValue.get("gender");
        this.processedResult.address = (String) jsonKeyValue.get("address");
        this.processedResult.certRevocationExpiresIn = (String) jsonKeyValue.get("certRevocationExpiresIn");
        this.processedResult.certReceiptCode = (String) jsonKeyValue.get("certReceiptCode");
    }
}
