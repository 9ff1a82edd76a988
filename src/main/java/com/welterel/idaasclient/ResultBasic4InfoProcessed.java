package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultBasic4InfoProcessed {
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
}
