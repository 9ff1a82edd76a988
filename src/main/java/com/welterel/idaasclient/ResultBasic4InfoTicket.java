/*
 * Ticket-flow result for the basic four items, typed get_basic4info_ticket. It reuses
 * ResultBasic4InfoProcessed, so its processed_result JSON matches the non-ticket form. The final
 * type field is fixed in the constructor and cannot be reassigned.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket処理結果のデータ(基本4情報)
 *
 */
public class ResultBasic4InfoTicket {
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
  public ResultBasic4InfoProcessed processedResult;

  /**
   * コンストラクタ
   */
  public ResultBasic4InfoTicket() {
    processedResultType = "get_basic4info_ticket";
    // Same ticket period, 10, as each of the other result classes shown.
    ticketPeriod = 10;
    processedResult = new ResultBasic4InfoProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    processedResult.address = (String) hash.get("address");
    processedResult.birthday = (String) hash.get("birthday");
    processedResult.gender = (String) hash.get("gender");
    processedResult.name = (String) hash.get("name");
  }
}
