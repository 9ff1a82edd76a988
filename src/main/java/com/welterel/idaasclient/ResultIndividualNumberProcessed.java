package com.welterel.idaasclient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ
 */
public class ResultIndividualNumberProcessed {
  /**
   * 個人番号
   */
  @Expose
  @SerializedName("individual_number")
  public String individualNumber = "";
}
