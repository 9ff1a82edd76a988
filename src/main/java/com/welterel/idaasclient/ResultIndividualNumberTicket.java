/*
 * Ticket-flow individual-number result, typed get_individual_number_ticket. It reuses the same
 * one-field holder as the non-ticket class, so the processed_result JSON is identical apart from
 * the type.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket処理結果のデータ(個人番号)
 *
 */
public class ResultIndividualNumberTicket {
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
  public ResultIndividualNumberTicket() {
    processedResultType = "get_individual_number_ticket";
    ticketPeriod = 10;
    processedResult = new ResultIndividualNumberProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // Writing through processedResult relies on the constructor having created the holder.
    processedResult.individualNumber = (String) hash.get("individualNumber");
  }
}
