/*
 * Ticket-flow form of the old-law certificate-serial signing check, typed
 * check_old_cert_serial_sign_cert_ticket. It shares ResultSignCertOldCertSerialProcessed with the
 * non-ticket class, so set copies the same seven map values. The processed_result JSON differs
 * only in the type string.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket処理結果のデータ(旧法18条4項4号認証(署名用証明書))
 */
public class ResultSignCertOldCertSerialTicket {
  /**
   * 処理結果種別
   */
  @Expose
  @SerializedName("processed_result_type")
  public final String processedResultType;

  /**
   * Ticket有効期限
   */
  @Expose
  @SerializedName("ticket_period")
  public Integer ticketPeriod;

  /**
   * 処理結果
   */
  @Expose
  @SerializedName("processed_result")
  public ResultSignCertOldCertSerialProcessed processedResult;

  /**
   * コンストラクタ
   */
  public ResultSignCertOldCertSerialTicket() {
    processedResultType = "check_old_cert_serial_sign_cert_ticket";
    // Ticket period of 10, matching the non-ticket class.
    ticketPeriod = 10;
    processedResult = new ResultSignCertOldCertSerialProcessed();
  }

  /*
   * 処理結果を設定
   */
  public void set(Map hash) {
    // Map keys are camelCase, and each missing key leaves the matching field null, since the
    // holder has no empty-string defaults.
    processedResult.certStatus = (String) hash.get("certStatus");
    processedResult.certRevocationTime = (String) hash.get("certRevocationTime");
    processedResult.certRevocationReason = (String) hash.get("certRevocationReason");
    processedResult.certRevocationExpiresIn = (String) hash.get("certRevocationExpiresIn");
    processedResult.certReceiptCode = (String) hash.get("certReceiptCode");
    processedResult.linkingResultStatus = (String) hash.get("linkingResultStatus");
    processedResult.linkedReceiptCode = (String) hash.get("linkedReceiptCode");
  }
}
