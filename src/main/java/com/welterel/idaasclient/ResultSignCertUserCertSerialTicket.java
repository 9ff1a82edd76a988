/*
 * Same shape as ResultSignCertUserCertSerial and shares its nested
 * ResultSignCertUserCertSerialProcessed, but is tagged check_cert_serial_sign_cert_ticket. The
 * constructor sets the tag, a period of 10 and an empty nested result. set copies seven string
 * values from a camelCase-keyed map into it before Gson writes them under snake_case names.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultSignCertUserCertSerialTicket
{
    @Expose
    @SerializedName("processed_result_type")
    public final String processedResultType;

    @Expose
    @SerializedName("ticket_period")
    public Integer ticketPeriod;

    @Expose
    @SerializedName("processed_result")
    public ResultSignCertUserCertSerialProcessed processedResult;

    public ResultSignCertUserCertSerialTicket()
    {
        processedResultType = "check_cert_serial_sign_cert_ticket";
        ticketPeriod = 10;
        processedResult = new ResultSignCertUserCertSerialProcessed();
    }

    /**
     * A key missing from the map stores null, replacing any earlier value. A non-String value
     * throws ClassCastException.
     */
    public void set(Map jsonKeyValue)
    {
        this.processedResult.certStatus = (String) jsonKeyValue.get("certStatus");
        this.processedResult.certRevocationTime = (String) jsonKeyValue.get("certRevocationTime");
        this.processedResult.certRevocationReason = (String) jsonKeyValue.get("certRevocationReason");
        this.processedResult.certRevocationExpiresIn = (String) jsonKeyValue.get("certRevocationExpiresIn");
        this.processedResult.certReceiptCode = (String) jsonKeyValue.get("certReceiptCode");
        this.processedResult.linkingResultStatus = (String) jsonKeyValue.get("linkingResultStatus");
        this.processedResult.linkedReceiptCode = (String) jsonKeyValue.get("linkedReceiptCode");
    }
}
