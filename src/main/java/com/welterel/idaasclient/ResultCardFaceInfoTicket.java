/*
 * Ticket-flow card-face result, typed get_card_face_info_ticket. It reuses
 * ResultCardFaceInfoProcessed, so processed_result matches the non-ticket card-face JSON. set
 * copies the seven card-face values from the map into the holder the constructor created.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * チケットの処理結果のデータ。(券面事項)
 *
 */
public class ResultCardFaceInfoTicket {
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
  public ResultCardFaceInfoProcessed processedResult;

  /**
   * コンストラクタ
   */
  public ResultCardFaceInfoTicket() {
    processedResultType = "get_card_face_info_ticket";
    ticketPeriod = 10;
    processedResult = new ResultCardFaceInfoProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // Keys are camelCase here and snake_case in the JSON. A key missing from the map leaves null
    // in place of the empty default.
    processedResult.birthday = (String) hash.get("birthday");
    processedResult.expireIn = (String) hash.get("expireIn");
    processedResult.gender = (String) hash.get("gender");
    processedResult.imageAddress = (String) hash.get("imageAddress");
    processedResult.imageFace = (String) hash.get("imageFace");
    processedResult.imageName = (String) hash.get("imageName");
    processedResult.securityCode = (String) hash.get("securityCode");
  }
}
