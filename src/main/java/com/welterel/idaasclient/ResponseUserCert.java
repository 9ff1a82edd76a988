package com.welterel.idaasclient;

/**
 * 利用者証明書認証情報返却データ
 */
public class ResponseUserCert {

  /**
   * 指定された利用者証明書の状態を格納
   */
  public String certStatus = "";

  /**
   * 指定証明書の失効日時を格納
   */
  public String certRevocationTime = "";

  /**
   * 指定証明書の失効事由を格納
   */
  public String certRevocationReason = "";

  /**
   * 指定証明書の失効有効期限（失効理由が「一時停止」またはtoken_request失敗時に返却される有効期限）を格納
   */
  public String certRevocationExpiresIn = "";

  /**
   * 証明書申請時ハッシュ値（Base64エンコード）を格納
   */
  public String certReceiptCode = "";

  /**
   * IC等から取得したticketパラメータの値を格納
   */
  public String ticket = "";

  /**
   * エラーコードを格納
   */
  public String errorCode = "";

  /**
   * エラーメッセージを格納
   */
  public String errorMessage = "";

}
