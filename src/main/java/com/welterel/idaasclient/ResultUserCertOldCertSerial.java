/*
 * Wraps a seven-field result tagged check_old_cert_serial_user_cert, which Gson writes under the
 * snake_case names in the annotations. The constructor fixes the tag, sets the period to 10 and
 * creates the nested ResultUserCertOldCertSerialProcessed. set then fills it from a map whose keys
 * are the camelCase field names.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultUserCertOldCertSerial
{
    @Expose
    @SerializedName("processed_result_type")
    public final String processedResultType;

    /**
     * Defaults to 10 in the constructor and stays writable, unlike the final tag.
     */
    @Expose
    @SerializedName("ticket_period")
    public Integer ticketPeriod;

    @Expose
    @SerializedName("processed_result")
    public ResultUserCertOldCertSerialProcessed processedResult;

    public ResultUserCertOldCertSerial()
    {
        processedResultType = "check_old_cert_serial_user_cert";
        ticketPeriod = 10;
        processedResult = new ResultUserCertOldCertSerialProcessed();
    }

    /**
     * Takes a raw Map, so each value is cast to String and a non-String value throws
     * ClassCastException.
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
