package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ
 */
public class ResultBasic4InfoProcessed {
  /**
   * 氏名
   */
  @Expose
  @SerializedName("name")
  public String name = "";

  /**
   * 住所
   */
  @Expose
  @SerializedName("address")
  public String address = "";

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
}
