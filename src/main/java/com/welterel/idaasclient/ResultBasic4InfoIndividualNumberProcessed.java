/*
 * Flat five-field holder serialized under processed_result. Each field starts as an empty string
 * until a set method overwrites it.
 */
package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultBasic4InfoIndividualNumberProcessed {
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

  /**
   * 個人番号
   */
  @Expose
  @SerializedName("individual_number")
  public String individualNumber = "";
}
