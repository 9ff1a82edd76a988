package com.welterel.idaasclient;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultSignCertOldCertSerialProcessed {
  /**
   * 署名用証明書状態
   */
  @Exposed
  @JsonField("cert_status")
  public String certStatus;

  /**
   * 失効日時
   */
  @Exposed
  @JsonField("cert_revocation_time")
  public String certRevocationTime;

  /**
   * 失効理由
   */
  @Exposed
  @JsonField("cert_revocation_reason")
  public String certRevocationReason;

  /**
   * 失効有効期限
   */
  @Exposed
  @JsonField("cert_revocation_expires_in")
  public String certRevocationExpiresIn;

  /**
   * 証明書申請時ハッシュ値
   */
  @Exposed
  @JsonField("cert_receipt_code")
  public String certReceiptCode;

  /**
   * ユーザー前回今回ステータス
   */
  @Exposed
  @JsonField("linking_result_status")
  public String linkingResultStatus;

  /**
   * 受付ID
   */
  @Exposed
  @JsonField("linked_receipt_code")
  public String linkedReceiptCode;
}
