package com.welterel.idaasclient;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultBasic4InfoProcessed {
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
}
