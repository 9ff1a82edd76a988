package com.welterel.idaasclient;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultCardFaceInfoProcessed {
  /**
   * 生年月日
   */
  @Exposed
  @JsonField("birthday")
  public String birthday = "";

  /**
   * 性別
   */
  @Exposed
  @JsonField("gender")
  public String gender = "";

  /**
   * 券面事項の氏名画像
   */
  @Exposed
  @JsonField("image_name")
  public String imageName = "";

  /**
   * 券面事項の住所画像
   */
  @Exposed
  @JsonField("image_address")
  public String imageAddress = "";

  /**
   * 券面事項の顔画像
   */
  @Exposed
  @JsonField("image_face")
  public String imageFace = "";

  /**
   * 有効期間満了日
   */
  @Exposed
  @JsonField("expire_in")
  public String expireIn = "";

  /**
   * セキュリティコード
   */
  @Exposed
  @JsonField("security_code")
  public String securityCode = "";
}
