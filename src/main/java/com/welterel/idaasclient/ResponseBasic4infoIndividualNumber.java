package com.welterel.idaasclient;

/**
 * 基本4情報補足券面事項返却データ
 */
public class ResponseBasic4infoIndividualNumber {

  /**
   * nameパラメータの値を格納
   */
  public String name = "";

  /**
   * genderパラメータの値を格納
   */
  public String gender = "";

  /**
   * addressパラメータの値を格納
   */
  public String address = "";

  /**
   * birthdayパラメータの値を格納
   */
  public String birthday = "";

  /**
   * IC等から取得したticketパラメータの値を格納
   */
  public String ticket = "";

  /**
   * IC等から取得したindividualNumberパラメータの値を格納
   */
  public String individualNumber = "";

  /**
   *  エラーコードを格納
   */
  public String errorCode = "";

  /**
   * エラーメッセージを格納
   */
  public String errorMessage = "";
}
