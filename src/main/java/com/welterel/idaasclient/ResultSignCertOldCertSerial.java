/*
 * Result for the old-law certificate-serial check on a signing certificate. The constructor sets
 * type check_old_cert_serial_sign_cert, ticket period 10 and an empty holder. set copies status,
 * revocation time, reason and expiry, receipt code, linking result status and linked receipt code
 * from a map.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ(旧法18条4項4号認証(署名用証明書))
 */
public class ResultSignCertOldCertSerial {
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
  public ResultSignCertOldCertSerial() {
    // 処理結果種別：旧法18条4項4号認証(署名用証明書)
    processedResultType = "check_old_cert_serial_sign_cert";
    // Ticket有効期限
    ticketPeriod = 10;
    // 出力内容
    processedResult = new ResultSignCertOldCertSerialProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // The holder's fields start as null rather than empty strings, so a key absent from the map
    // leaves null either way.
    processedResult.certStatus = (String) hash.get("certStatus");
    processedResult.certRevocationTime = (String) hash.get("certRevocationTime");
    processedResult.certRevocationReason = (String) hash.get("certRevocationReason");
    processedResult.certRevocationExpiresIn = (String) hash.get("certRevocationExpiresIn");
    processedResult.certReceiptCode = (String) hash.get("certReceiptCode");
    processedResult.linkingResultStatus = (String) hash.get("linkingResultStatus");
    processedResult.linkedReceiptCode = (String) hash.get("linkedReceiptCode");
  }
}
