package com.welterel.idaasclient;

/**
 * 基本4情報返却データ
 */
public class ResponseBasic4info {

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
   *  エラーコードを格納
   */
  public String errorCode = "";

  /**
   * エラーメッセージを格納
   */
  public String errorMessage = "";
}
