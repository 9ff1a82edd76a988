package com.welterel.idaasclient;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Shared by the plain and Ticket individual-number basic4 results; every field starts as an empty
 * string until set() overwrites it.
 */
public class ResultBasic4InfoIndividualNumberProcessed {
  /**
   * 氏名
   */
  @Exposed
  @JsonField("name")
  public String name = "";

  /**
   * 住所
   */
  @Exposed
  @JsonField("address")
  public String address = "";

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
   * 個人番号
   */
  @Exposed
  @JsonField("individual_number")
  public String individualNumber = "";
}
