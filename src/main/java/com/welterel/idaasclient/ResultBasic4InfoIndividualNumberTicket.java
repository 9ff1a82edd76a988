/*
 * Ticket-flow variant of the basic four-item plus individual-number result. It matches the
 * non-ticket class except for the type get_basic4info_individual_number_ticket. It has the same
 * ticket period of 10 and the same processed holder type, so both produce the same
 * processed_result shape.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket処理結果データ(基本4情報補足券面事項)
 */
public class ResultBasic4InfoIndividualNumberTicket {
  /**
   * 処理結果種別
   */
  @Expose
  @SerializedName("processed_result_type")
  public String processedResultType = "get_basic4info_individual_number_ticket";

  /**
   * Ticket有効期限
   */
  @Expose
  @SerializedName("ticket_period")
  public Integer ticketPeriod = 10;

  /**
   * 処理結果
   */
  @Expose
  @SerializedName("processed_result")
  public ResultBasic4InfoIndividualNumberProcessed processedResult =
      new ResultBasic4InfoIndividualNumberProcessed();

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // Each line overwrites an empty default, and a missing key leaves null instead.
    processedResult.address = (String) hash.get("address");
    processedResult.birthday = (String) hash.get("birthday");
    processedResult.gender = (String) hash.get("gender");
    processedResult.name = (String) hash.get("name");
    processedResult.individualNumber = (String) hash.get("individualNumber");
  }

}
