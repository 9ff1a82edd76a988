package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import unnamed.JsonField;

/**
 * Shared by the plain and Ticket individual-number basic4 results; every field starts as an empty
 * string until set() overwrites it.
 */
public class ResultBasic4InfoIndividualNumberProcessed {
  /**
   * 氏名
   */
  @Expose
  @JsonField("name")
  public String name = "";

  /**
   * 住所
   */
  @Expose
  @JsonField("address")
  public String address = "";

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
   * 個人番号
   */
  @Expose
  @JsonField("individual_number")
  public String individualNumber = "";
}
