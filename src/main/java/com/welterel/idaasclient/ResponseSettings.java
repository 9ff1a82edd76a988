package com.welterel.idaasclient;

/**
 * 設定データ取得返却データ
 */
public class ResponseSettings {
  /**
   * IC読み込みから取得したticketを格納
   */
  public String ticket = "";


  /**
   * UIの設定データを格納
   */
  public String uiCustomize = "";

  /**
   * 利用規約のデータを格納
   */
  public String tosOfService = "";

  /**
   * エラーコードを格納
   */
  public String errorCode = "";

  /**
   * エラーメッセージを格納
   */
  public String errorMessage = "";
}
