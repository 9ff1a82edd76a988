package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ
 */
public class ResultSignCertOldCertSerialProcessed {
  /**
   * 署名用証明書状態
   */
  @Expose
  @SerializedName("cert_status")
  public String certStatus;

  /**
   * 失効日時
   */
  @Expose
  @SerializedName("cert_revocation_time")
  public String certRevocationTime;

  /**
   * 失効理由
   */
  @Expose
  @SerializedName("cert_revocation_reason")
  public String certRevocationReason;

  /**
   * 失効有効期限
   */
  @Expose
  @SerializedName("cert_revocation_expires_in")
  public String certRevocationExpiresIn;

  /**
   * 証明書申請時ハッシュ値
   */
  @Expose
  @SerializedName("cert_receipt_code")
  public String certReceiptCode;

  /**
   * ユーザー前回今回ステータス
   */
  @Expose
  @SerializedName("linking_result_status")
  public String linkingResultStatus;

  /**
   * 受付ID
   */
  @Expose
  @SerializedName("linked_receipt_code")
  public String linkedReceiptCode;
}
