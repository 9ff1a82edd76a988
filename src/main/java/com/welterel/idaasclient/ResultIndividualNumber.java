/*
 * Individual-number result. The constructor sets type get_individual_number, ticket period 10 and
 * an empty holder, and set copies the single individualNumber map value, which is written to JSON
 * as individual_number.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ(個人番号)
 *
 */
public class ResultIndividualNumber {
  /**
   * 処理結果種別
   */
  @Expose
  @SerializedName("processed_result_type")
  public final String processedResultType;

  /**
   * Ticket有効期限
   */
  @Expose
  @SerializedName("ticket_period")
  public Integer ticketPeriod;

  /**
   * 処理結果
   */
  @Expose
  @SerializedName("processed_result")
  public ResultIndividualNumberProcessed processedResult;

  /**
   * コンストラクタ
   */
  public ResultIndividualNumber() {
    // 処理結果種別：個人番号
    processedResultType = "get_individual_number";
    // Ticket有効期限
    ticketPeriod = 10;
    // 出力内容
    processedResult = new ResultIndividualNumberProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // A missing key stores null, and a non-String value throws ClassCastException.
    processedResult.individualNumber = (String) hash.get("individualNumber");
  }
}
