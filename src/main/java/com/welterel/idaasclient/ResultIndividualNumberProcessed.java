package com.welterel.idaasclient;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * 処理結果のデータ
 */
public class ResultIndividualNumberProcessed {
  /**
   * 個人番号
   */
  @Exposed
  @JsonField("individual_number")
  public String individualNumber = "";
}
