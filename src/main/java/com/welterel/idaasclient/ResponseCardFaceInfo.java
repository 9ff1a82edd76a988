package com.welterel.idaasclient;

/**
 * 券面事項返却データ
 */
public class ResponseCardFaceInfo {

  /**
   * IC読み込みから取得したticketを格納
   */
  public String ticket = "";

  /**
   * IC読み込みから取得した券面事項birthdayを格納
   */
  public String birthday = "";

  /**
   * IC読み込みから取得した券面事項genderを格納
   */
  public String gender = "";

  /**
   * IC読み込みから取得した内部認証用公開鍵を格納
   */
  public String publicKeyInternalAuthentication = "";

  /**
   * IC読み込みから取得した券面事項imageNameを格納
   */
  public String imageName = "";

  /**
   * IC読み込みから取得した券面事項imageAddressを格納
   */
  public String imageAddress = "";

  /**
   * IC読み込みから取得した券面事項imageFaceを格納
   */
  public String imageFace = "";

  /**
   * IC読み込みから取得した券面事項expireInを格納
   */
  public String expireIn = "";

  /**
   * IC読み込みから取得した券面事項securityCodeを格納
   */
  public String securityCode = "";

  /**
   * エラーコードを格納
   */
  public String errorCode = "";

  /**
   * エラーメッセージを格納
   */
  public String errorMessage = "";
}
