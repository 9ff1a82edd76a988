package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultSignCertOldCertSerialProcessed {
  /**
   * 署名用証明書状態
   */
  @Expose
  @JsonField("cert_status")
  public String certStatus;

  /**
   * 失効日時
   */
  @Expose
  @JsonField("cert_revocation_time")
  public String certRevocationTime;

  /**
   * 失効理由
   */
  @Expose
  @JsonField("cert_revocation_reason")
  public String certRevocationReason;

  /**
   * 失効有効期限
   */
  @Expose
  @JsonField("cert_revocation_expires_in")
  public String certRevocationExpiresIn;

  /**
   * 証明書申請時ハッシュ値
   */
  @Expose
  @JsonField("cert_receipt_code")
  public String certReceiptCode;

  /**
   * ユーザー前回今回ステータス
   */
  @Expose
  @JsonField("linking_result_status")
  public String linkingResultStatus;

  /**
   * 受付ID
   */
  @Expose
  @JsonField("linked_receipt_code")
  public String linkedReceiptCode;
}
