/*
 * Ticket-flow form of the card-face plus individual-number result. The constructor sets type
 * get_card_face_info_individual_number_ticket, ticket period 10 and an empty holder of the same
 * type as the non-ticket class. set fills eight holder fields from a camelCase-keyed map, so both
 * classes give the same processed_result JSON apart from the type string.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket処理結果のデータ(券面事項補足券面事項)
 */
public class ResultCardFaceInfoIndividualNumberTicket {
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
  public ResultCardFaceInfoIndividualNumberProcessed processedResult;

  /**
   * コンストラクタ
   */
  public ResultCardFaceInfoIndividualNumberTicket() {
    processedResultType = "get_card_face_info_individual_number_ticket";
    ticketPeriod = 10;
    processedResult = new ResultCardFaceInfoIndividualNumberProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // Absent keys overwrite the empty defaults with null.
    processedResult.birthday = (String) hash.get("birthday");
    processedResult.expireIn = (String) hash.get("expireIn");
    processedResult.gender = (String) hash.get("gender");
    processedResult.imageAddress = (String) hash.get("imageAddress");
    processedResult.imageFace = (String) hash.get("imageFace");
    processedResult.imageName = (String) hash.get("imageName");
    processedResult.securityCode = (String) hash.get("securityCode");
    processedResult.imageIndividualNumber = (String) hash.get("imageIndividualNumber");
  }
}
