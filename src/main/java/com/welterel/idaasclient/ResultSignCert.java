/*
 * Signing-certificate check result. The constructor sets type check_revocation_sign_cert, ticket
 * period 10 and an empty holder. set copies nine values from a camelCase-keyed map into fields
 * that Gson writes with snake_case keys: status, revocation time, reason and expiry, receipt code,
 * and the name, birthday, gender and address.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ(署名用証明書認証)
 */
public class ResultSignCert {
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
  public ResultSignCertProcessed processedResult;

  /**
   * コンストラクタ
   */
  public ResultSignCert() {
    // 処理結果種別：署名用証明書認証
    processedResultType = "check_revocation_sign_cert";
    // Ticket有効期限
    ticketPeriod = 10;
    // 出力内容
    processedResult = new ResultSignCertProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // Every assignment casts to String. A missing key replaces the empty default with null, and
    // any other value type throws ClassCastException.
    processedResult.certStatus = (String) hash.get("certStatus");
    processedResult.certRevocationTime = (String) hash.get("certRevocationTime");
    processedResult.certRevocationReason = (String) hash.get("certRevocationReason");
    processedResult.name = (String) hash.get("name");
    processedResult.birthday = (String) hash.get("birthday");
    processedResult.gender = (String) hash.get("gender");
    processedResult.address = (String) hash.get("address");
    processedResult.certRevocationExpiresIn = (String) hash.get("certRevocationExpiresIn");
    processedResult.certReceiptCode = (String) hash.get("certReceiptCode");
  }
}
