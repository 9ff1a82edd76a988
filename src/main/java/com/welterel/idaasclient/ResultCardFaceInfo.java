/*
 * Card-face result payload. The constructor sets type get_card_face_info, ticket period 10 and an
 * empty processed holder. set then copies seven values from a camelCase-keyed map into fields that
 * Gson writes in snake_case: birthday, expiry, gender, security code and the name, address and
 * face images.
 */
package com.welterel.idaasclient;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 処理結果のデータ(券面事項)
 *
 */
public class ResultCardFaceInfo {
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
  public ResultCardFaceInfo() {
    // 処理結果種別：券面事項
    processedResultType = "get_card_face_info";
    // Ticket有効期限
    ticketPeriod = 10;
    // 出力内容
    processedResult = new ResultCardFaceInfoProcessed();
  }

  /**
   * 処理結果を設定
   */
  public void set(Map hash) {
    // A missing key replaces the empty default with null, and a non-String value throws
    // ClassCastException.
    processedResult.birthday = (String) hash.get("birthday");
    processedResult.expireIn = (String) hash.get("expireIn");
    processedResult.gender = (String) hash.get("gender");
    processedResult.imageAddress = (String) hash.get("imageAddress");
    processedResult.imageFace = (String) hash.get("imageFace");
    processedResult.imageName = (String) hash.get("imageName");
    processedResult.securityCode = (String) hash.get("securityCode");
  }
}
