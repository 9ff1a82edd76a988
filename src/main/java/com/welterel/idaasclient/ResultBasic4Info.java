/*
 * Carries the basic four-item result for JSON output. The constructor fixes the type to
 * get_basic4info, sets a ticket period of 10 and creates an empty processed holder, and set then
 * fills that holder from a map.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ(基本4情報)
 *
 */
public class ResultBasic4Info {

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
   *
   */
  @Expose
  @SerializedName("processed_result")
  public ResultBasic4InfoProcessed processedResult;

  /**
   * コンストラクタ
   */
  public ResultBasic4Info() {

    // 処理結果種別：基本4情報
    processedResultType = "get_basic4info";
    // Ticket有効期限
    ticketPeriod = 10;
    // 出力内容
    processedResult = new ResultBasic4InfoProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // Map keys must match exactly. An absent key writes null over the empty default, and a
    // non-String value throws ClassCastException.
    processedResult.address = (String) hash.get("address");
    processedResult.birthday = (String) hash.get("birthday");
    processedResult.gender = (String) hash.get("gender");
    processedResult.name = (String) hash.get("name");

  }
}
