package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ
 */
public class ResultSignCertProcessed {
  /**
   * 署名用証明書状態
   */
  @Expose
  @SerializedName("cert_status")
  public String certStatus = "";

  /**
   * 失効日時
   */
  @Expose
  @SerializedName("cert_revocation_time")
  public String certRevocationTime = "";

  /**
   * 失効理由
   */
  @Expose
  @SerializedName("cert_revocation_reason")
  public String certRevocationReason = "";

  /**
   * 失効有効期限
   */
  @Expose
  @SerializedName("cert_revocation_expires_in")
  public String certRevocationExpiresIn = "";

  /**
   * 証明書申請時ハッシュ値
   */
  @Expose
  @SerializedName("cert_receipt_code")
  public String certReceiptCode = "";

  /**
   * 署名用証明書の氏名
   */
  @Expose
  @SerializedName("name")
  public String name = "";

  /**
   * 署名用証明書の住所
   */
  @Expose
  @SerializedName("address")
  public String address = "";

  /**
   * 署名用証明書の生年月日
   */
  @Expose
  @SerializedName("birthday")
  public String birthday = "";

  /**
   * 署名用証明書の性別
   */
  @Expose
  @SerializedName("gender")
  public String gender = "";
}
