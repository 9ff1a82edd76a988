package com.welterel.idaasclient;

/**
 * 署名用証明書のシリアル番号から失効状態確認情報返却データ
 */
public class ResponseCertSerialSignCert {

  /**
   * IC読み込みから取得したticketを格納
   */
  public String ticket = "";

  /**
   * 指定された署名用証明書の状態を格納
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
   * ユーザーの前回と今回のID連携結果ステータスを格納
   */
  public String linkingResultStatus = "";

  /**
   * ユーザーの前回と今回のID連携結果に基づく、連携対象証明書に紐づくIDaaSアプリ上のID連携結果履歴の受付ID（証明書申請時ハッシュ値（Base64エンコード））を格納
   */
  public String linkedReceiptCode = "";

  /**
   * エラーコードを格納
   */
  public String errorCode = "";

  /**
   * エラーメッセージを格納
   */
  public String errorMessage = "";
}
