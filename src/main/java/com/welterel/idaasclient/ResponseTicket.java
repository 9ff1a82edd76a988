package com.welterel.idaasclient;

/**
 * チケット取得返却データ
 *
 */
public class ResponseTicket {
  /**
   * IC読み込みから取得したticketを格納
   */
  public String ticket = "";

  /**
   *  エラーコードを格納
   */
  public String errorCode = "";

  /**
   * エラーメッセージを格納
   */
  public String errorMessage = "";
}
