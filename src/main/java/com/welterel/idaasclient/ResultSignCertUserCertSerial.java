/*
 * Holds a result tagged check_cert_serial_sign_cert for Gson output, with a nested object of seven
 * string fields. Construction fixes the tag and sets the period to 10. set fills the nested object
 * from a map whose camelCase keys differ from the snake_case JSON names.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ResultSignCertUserCertSerial
{
    @Expose
    @SerializedName("processed_result_type")
    public final String processedResultType;

    /**
     * Not final, so callers may replace the default of 10 set in the constructor.
     */
    @Expose
    @SerializedName("ticket_period")
    public Integer ticketPeriod;

    @Expose
    @SerializedName("processed_result")
    public ResultSignCertUserCertSerialProcessed processedResult;

    public ResultSignCertUserCertSerial()
    {
        processedResultType = "check_cert_serial_sign_cert";
        ticketPeriod = 10;
        processedResult = new ResultSignCertUserCertSerialProcessed();
    }

    /**
     * Each value is cast to String, so a non-String value fails with ClassCastException, and a
     * missing key stores null.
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
