package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultCardFaceInfoProcessed {
  /**
   * 生年月日
   */
  @Expose
  @JsonField("birthday")
  public String birthday = "";

  /**
   * 性別
   */
  @Expose
  @JsonField("gender")
  public String gender = "";

  /**
   * 券面事項の氏名画像
   */
  @Expose
  @JsonField("image_name")
  public String imageName = "";

  /**
   * 券面事項の住所画像
   */
  @Expose
  @JsonField("image_address")
  public String imageAddress = "";

  /**
   * 券面事項の顔画像
   */
  @Expose
  @JsonField("image_face")
  public String imageFace = "";

  /**
   * 有効期間満了日
   */
  @Expose
  @JsonField("expire_in")
  public String expireIn = "";

  /**
   * セキュリティコード
   */
  @Expose
  @JsonField("security_code")
  public String securityCode = "";
}
