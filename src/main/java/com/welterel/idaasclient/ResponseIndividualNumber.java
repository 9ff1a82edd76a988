package com.welterel.idaasclient;

/**
 * 個人番号返却データ
 */
public class ResponseIndividualNumber {
  /**
   * individualNumberパラメータの値を格納
   */
  public String individualNumber = "";

  /**
   * IC等から取得したticketパラメータの値を格納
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
