package com.welterel.idaasclient;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Shared by both individual-number card-face results; fields default to empty strings so unset
 * values serialize as "" rather than null.
 */
public class ResultCardFaceInfoIndividualNumberProcessed {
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

  /**
   * 個人番号画像
   */
  @Exposed
  @JsonField("image_individual_number")
  public String imageIndividualNumber = "";
}
