package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ
 */
public class ResultCardFaceInfoProcessed {
  /**
   * 生年月日
   */
  @Expose
  @SerializedName("birthday")
  public String birthday = "";

  /**
   * 性別
   */
  @Expose
  @SerializedName("gender")
  public String gender = "";

  /**
   * 券面事項の氏名画像
   */
  @Expose
  @SerializedName("image_name")
  public String imageName = "";

  /**
   * 券面事項の住所画像
   */
  @Expose
  @SerializedName("image_address")
  public String imageAddress = "";

  /**
   * 券面事項の顔画像
   */
  @Expose
  @SerializedName("image_face")
  public String imageFace = "";

  /**
   * 有効期間満了日
   */
  @Expose
  @SerializedName("expire_in")
  public String expireIn = "";

  /**
   * セキュリティコード
   */
  @Expose
  @SerializedName("security_code")
  public String securityCode = "";
}
