package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultIndividualNumberProcessed {
  /**
   * 個人番号
   */
  @Expose
  @JsonField("individual_number")
  public String individualNumber = "";
}
