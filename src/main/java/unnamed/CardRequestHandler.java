/*
 * Serves requests that read a card over NFC and check its certificates. handleRequest maps a
 * request-type string to a branch, reads card data with the caller's PIN through EidCardReader,
 * can send certificate bytes to a remote check through a CertChecker, and returns a map of results
 * with the shared ErrorCodes code and message. The per-request fields are reset at the start of
 * handleRequest and then filled by loadSigningData, loadUserData, readIndividualNumber and
 * readBasicInfo, so those helpers must run after that reset and within the same request. When the
 * error code is empty, processTicket either hands the map to a certificate checker or serializes
 * it, posts it to getProcessedResultTicket and stores the returned ticket in the map.
 */
package unnamed;

import com.google.gson.Gson;
import android.content.SharedPreferences;
import android.nfc.TagLostException;

import androidx.annotation.RequiresApi;

import com.welterel.idaasclient.AppSettingsDetailInfo;
import com.welterel.idaasclient.ResultBasic4Info;
import com.welterel.idaasclient.ResultBasic4InfoIndividualNumber;
import com.welterel.idaasclient.ResultBasic4InfoIndividualNumberTicket;
import com.welterel.idaasclient.ResultBasic4InfoTicket;
import com.welterel.idaasclient.ResultCardFaceInfo;
import com.welterel.idaasclient.ResultCardFaceInfoIndividualNumber;
import com.welterel.idaasclient.ResultCardFaceInfoIndividualNumberTicket;
import com.welterel.idaasclient.ResultCardFaceInfoTicket;
import com.welterel.idaasclient.ResultIndividualNumber;
import com.welterel.idaasclient.ResultIndividualNumberTicket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the card session, the two certificate checkers and the buffers for one request.
 * connection, dataStore and flowName are used below but not declared here, so they come from the
 * fp6 superclass.
 */
public final class CardRequestHandler extends fp6 {
  public EidCardReader cardSession;  // カード操作クラスセッションオブジェクト
  /**
   * handleRequest resets this to the empty string. readIndividualNumber replaces it only when the
   * card read succeeds, so a failed read reports "" to the caller.
   */
  public String individualNumber;  // 個人番号格納変数
  /**
   * Set on every readBasicInfo call, and null when the card read or parse fails.
   */
  public ByteArrayHolder basicInfo;  // 4情報領域格納変数
  public CertChecker signCertChecker;  // 署名証明書チェッククラスオブジェクト
  public CertChecker userCertChecker;  // 利用者証明書チェッククラスオブジェクト
  /**
   * Filled by loadSigningData. While it is null no revocation or serial request is sent, and the
   * sign checker keeps whatever result it already held.
   */
  public byte[] signingBytes;  // 署名用関連領域格納変数
  /**
   * Filled by loadUserData. While it is null no request is sent, and the user checker keeps its
   * earlier result.
   */
  public byte[] userBytes;  // 利用者関連領域格納変数
  public byte[] signatureResult;  // 署名用電子証明書署名値
  public byte[] userSignatureResult;  // 利用者証明書署名値
  /**
   * Recreated at the start of each request and written by readBasicInfo. The basic-info branches
   * return this same object as their output, so the caller receives the field's map itself, not a
   * copy.
   */
  public HashMap resultMap;  // 主要情報各種取得結果格納変数

  /**
   * Loaded from SharedPreferences under "app_settings_detail" during getSettings, and replaced
   * there when the server detail is fetched again.
   */
  public AppSettingsDetailInfo app_settings;  // 動的設定取得結果格納格納変数

  /**
   * Dispatches one request described by the keys requestType, pinNumber, myNumber and sentence. A
   * missing requestType, an unknown type, or missing required inputs give back an empty map.
   * Branches that reach processTicket may also get a "ticket" entry. The signature branches return
   * a byte array value instead of strings.
   */
  @RequiresApi(
    api = 26
  )
  public final Map<String, Object> handleRequest(Map<String, Object> data) {
    // Records the call site for diagnostics before any work is done. The empty message means only
    // the stack trace carries information.
    DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

    // This default empty map is what the caller gets whenever a branch's guard fails, for example
    // when pinNumber is null.
    HashMap outputMap = new HashMap();

    // Each value is cast to String, so a non-String value under any of these keys throws
    // ClassCastException here.
    final String requestType = (String) data.get("requestType");
    final String pinNumber = (String) data.get("pinNumber");
    final String myNumber = (String) data.get("myNumber");
    FeatureGate.logWithStack("");

    // These resets stop buffers from an earlier request being reported again. The checkers' own
    // results are not reset here.
    this.individualNumber = "";
    this.signingBytes = null;
    this.userBytes = null;
    this.signatureResult = null;
    this.userSignatureResult = null;
    this.resultMap = new HashMap();

    // With no requestType, nothing below runs and the empty map from above is returned.
    if (requestType != null) {
      // Read only by the two signature branches, which expect a hex string and convert it to bytes
      // before signing.
      final String sentence = (String) data.get("sentence");

      // カード操作セッション、利用者証明書チェッククラス、署名用電子証明書チェッククラス
      final EidCardReader cardSession = this.cardSession;
      // Local copies of the checker fields. The branches below use these copies, not the fields.
      final CertChecker userCertChecker = this.userCertChecker;
      final CertChecker signCertChecker = this.signCertChecker;

      // Turning the name into an index lets a plain call and its Ticket variant share one branch.
      // For example, "getCardFaceInfo" becomes 1 and "getCardFaceInfoTicket" becomes 20, and both
      // run case 1/20. The original requestType string is still passed to processTicket, which
      // tells the two apart.
      int requestIndex;
      switch(requestType) {
          case "getCardFaceInfoIndividualNumberTicket":
            requestIndex = 19;
            break;
          case "checkOldCertSerialSignCertTicket":
            requestIndex = 2;
            break;
          case "getBasic4InfoIndividualNumberTicket":
            requestIndex = 24;
            break;
          case "checkOldCertSerialUserCert":
            requestIndex = 9;
            break;
          case "checkCertSerialUserCertTicket":
            requestIndex = 14;
            break;
          case "checkRevocationUserCerts":
            requestIndex = 23;
            break;
          case "getCardFaceInfoIndividualNumber":
            requestIndex = 22;
            break;
          case "checkOldCertSerialSignCert":
            requestIndex = 12;
            break;
          case "checkRevocationUserCertsTicket":
            requestIndex = 17;
            break;
          case "checkCertSerialSignCert":
            requestIndex = 18;
            break;
          case "checkCertSerialUserCert":
            requestIndex = 13;
            break;
          case "getIndividualNumber":
            requestIndex = 5;
            break;
          case "getCardFaceInfo":
            requestIndex = 1;
            break;
          case "checkRevocationSignCerts":
            requestIndex = 0;
            break;
          case "getBasic4InfoIndividualNumber":
            requestIndex = 11;
            break;
          case "getIndividualNumberTicket":
            requestIndex = 15;
            break;
          case "getCardFaceInfoTicket":
            requestIndex = 20;
            break;
          case "checkOldCertSerialUserCertTicket":
            requestIndex = 7;
            break;
          case "checkCertSerialSignCertTicket":
            requestIndex = 4;
            break;
          case "checkRevocationSignCertsTicket":
            requestIndex = 25;
            break;
          case "SIGNATURE_DIGITAL_SIGNATURE":
            requestIndex = 21;
            break;
          case "getBase4InformationTicket":
            requestIndex = 16;
            break;
          case "USER_DIGITAL_SIGNATURE":
            requestIndex = 10;
            break;
          case "getSettings":
            requestIndex = 3;
            break;
          case "checkParam":
            requestIndex = 6;
            break;
          case "getBase4Information":
            requestIndex = 8;
            break;
          default:
            // Any unlisted name, including different letter case, gets -1 and ends in the default
            // branch, which returns the empty map.
            requestIndex = -1;
        }

        switch(requestIndex) {
        // Signing-certificate revocation check. The card's signing file is read with the PIN, sent
        // to checkSignCertsRevocation, and the checker's status, dates and basic-information
        // fields are copied into a new map.
        case 0:
        case 25:
            if(pinNumber != null){
                // The PIN is converted with the platform default charset. A failed read leaves
                // signingBytes null, and the remote request is then skipped.
                this.loadSigningData(pinNumber.getBytes());

                DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                byte[] signingBytes = this.signingBytes;
                if(signingBytes != null) {
                    DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                    // The response map is kept on the checker, and every getter call that follows
                    // reads from it.
                    signCertChecker.result = signCertChecker.certApi.request("checkSignCertsRevocation", signCertChecker.connection, signingBytes);
                }

                // Replaces the default map, so this branch always returns a map with these keys,
                // even when the card read failed.
                outputMap = new HashMap();

                String certStatus = signCertChecker.getCertStatus();
                String revocationTimeStr = DateFormatter.format(signCertChecker.getRevocationTime());
                String revocationReason = signCertChecker.getRevocationReason();

                Map basic4Info;
                String name;
                // Each of the four fields repeats the same null guard on result and on its
                // "basic4Info" sub-map. If either is missing the field becomes "", never null.
                if(signCertChecker.result != null && (basic4Info = (Map)signCertChecker.result.get("basic4Info")) != null){
                    name = (String)basic4Info.get("commonName");
                }
                else{
                    name = "";
                }
                String birthday;
                if(signCertChecker.result != null && (basic4Info = (Map)signCertChecker.result.get("basic4Info")) != null){
                    birthday = (String)basic4Info.get("dateOfBirth");
                }
                else{
                    birthday = "";
                }
                String gender;
                if(signCertChecker.result != null && (basic4Info = (Map)signCertChecker.result.get("basic4Info")) != null){
                    gender = (String)basic4Info.get("gender");
                }
                else{
                    gender = "";
                }
                String address;
                if(signCertChecker.result != null && (basic4Info = (Map)signCertChecker.result.get("basic4Info")) != null){
                    address = (String)basic4Info.get("address");
                }
                else{
                    address = "";
                }

                // The expiry and the revocation time both pass through DateFormatter, so the
                // caller gets formatted strings, not raw values.
                String responseExpireDate = DateFormatter.format(signCertChecker.getExpiresIn());
                String receiptCode = signCertChecker.getReceiptCode();

                outputMap.put("certStatus", certStatus);
                outputMap.put("certRevocationTime", revocationTimeStr);
                outputMap.put("certRevocationReason", revocationReason);
                outputMap.put("certRevocationExpiresIn", responseExpireDate);
                outputMap.put("certReceiptCode", receiptCode);
                outputMap.put("name", name);
                outputMap.put("birthday", birthday);
                outputMap.put("gender", gender);
                outputMap.put("address", address);

                // ErrorCodes holds a single shared code and message, and any earlier step can set
                // them. An empty code is what lets processTicket go on.
                outputMap.put("errorCode", ErrorCodes.errorCode);
                outputMap.put("errorMessage", ErrorCodes.errorMessage);

                // Done last because processTicket reads the finished map and can add a "ticket"
                // key and rewrite the error fields.
                this.processTicket(requestType, outputMap);
            }
            return outputMap;

        // Card-face read. readAddress verifies the PIN and returns the eight-part card data, with
        // fields chosen by position in CardFaceData.
        case 1:
        case 20:
            if(pinNumber != null)
            {
                byte[] password = pinNumber.getBytes(); // パスワード用変数
                DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());

                CardFaceData resultBytes = cardSession.readAddress(password);

                String errorCode = ErrorCodes.errorCode;
                // Only when the shared error code is empty are the card fields copied and
                // processTicket called. Otherwise only the error pair is returned.
                if(errorCode == ""){
                    // If readAddress returns null while the code is still empty, no errorCode key
                    // is written, so processTicket finds no code and does nothing.
                    if(resultBytes != null){
                        outputMap.put("birthday", new String(resultBytes.first));
                        outputMap.put("gender", new String(resultBytes.second));
                        outputMap.put("publicKeyInternalAuthentication", new String(resultBytes.third));
                        // The image and security-code fields pass through ErrorCodes.convertBytes
                        // before becoming strings. The date, gender, key and expiry fields are
                        // converted directly.
                        outputMap.put("imageName", new String(ErrorCodes.convertBytes(resultBytes.fourth)));
                        outputMap.put("imageAddress", new String(ErrorCodes.convertBytes(resultBytes.fifth)));
                        outputMap.put("imageFace", new String(ErrorCodes.convertBytes(resultBytes.sixth)));
                        outputMap.put("expireIn", new String(resultBytes.seventh));
                        outputMap.put("securityCode", new String(ErrorCodes.convertBytes(resultBytes.eighth)));
                        outputMap.put("errorCode", ErrorCodes.errorCode);
                        outputMap.put("errorMessage", ErrorCodes.errorMessage);
                    }

                    this.processTicket(requestType, outputMap);
                    return outputMap;
                }
                // Error path: the map holds only the code and message, and no ticket is requested.
                outputMap.put("errorCode", errorCode);
                outputMap.put("errorMessage", ErrorCodes.errorMessage);
            }
            return outputMap;
          // Serial check of the signing certificate through "checkOldCertSerialSignCert". Unlike
          // the revocation branch, it also returns the two linking fields and no basic-information
          // fields.
          case 2:
          case 12:
              if(pinNumber != null) {
                  // 署名用電子証明書の入力チェック
                  this.loadSigningData(pinNumber.getBytes());

                  // 署名用電子証明書チェック
                  DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

                  byte[] signingBytes = this.signingBytes;
                  if(signingBytes != null) {
                      DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                      // If signingBytes is null this call is skipped, and the getters below read
                      // the result left by an earlier request on this checker.
                      signCertChecker.result = signCertChecker.certApi.request("checkOldCertSerialSignCert", signCertChecker.connection, signingBytes);
                  }

                  outputMap = new HashMap();
                  String certStatus = signCertChecker.getCertStatus();
                  String responseRevocationDate = DateFormatter.format(signCertChecker.getRevocationTime());
                  String responseReasonCode = signCertChecker.getRevocationReason();
                  String responseExpireDate = DateFormatter.format(signCertChecker.getExpiresIn());
                  String responseResultCode = signCertChecker.getReceiptCode();
                  String linkingResultStatus = signCertChecker.getLinkingResultStatus();
                  String linkedReceiptCode = signCertChecker.getLinkedReceiptCode();

                  outputMap.put("certStatus", certStatus);
                  outputMap.put("certRevocationTime", responseRevocationDate);
                  outputMap.put("certRevocationReason", responseReasonCode);
                  outputMap.put("certRevocationExpiresIn", responseExpireDate);
                  outputMap.put("certReceiptCode", responseResultCode);
                  outputMap.put("linkingResultStatus", linkingResultStatus);
                  outputMap.put("linkedReceiptCode", linkedReceiptCode);

                  outputMap.put("errorCode", ErrorCodes.errorCode);
                  outputMap.put("errorMessage", ErrorCodes.errorMessage);

                  this.processTicket(requestType, outputMap);
              }
              return outputMap;
          // Settings fetch. It compares the stored settings version with the server's to decide
          // whether the detailed settings must be downloaded and saved. Only uiCustomize and
          // tosOfService are returned; no error pair is added and processTicket is not called.
          case 3: {
              DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
              HashMap core = new HashMap();
              // Gson returns null for a null response string, so a failed dispatch makes
              // getSettingsMap null and the defaults below stay in force.
              String getSettingsResult = this.connection.dispatch("getSettings", null);
              Map getSettingsMap = (new Gson()).fromJson(getSettingsResult, Map.class);

              // 保存済みの設定詳細を読み込む
              AppSettingsStore store = this.dataStore;
              Gson storeMapper = new Gson();
              // "Nothing" is the default returned when the key is absent, and it marks that no
              // settings have been saved yet.
              String storedSettings = store.preferences.getString("app_settings_detail", "Nothing");
              AppSettingsDetailInfo prev_app_settings;
              if (!storedSettings.equals("Nothing")) {
                  prev_app_settings = storeMapper.fromJson(storedSettings, AppSettingsDetailInfo.class);
              } else {
                  prev_app_settings = null;
              }
              // The stored copy is installed first, so the output still has saved values when no
              // new detail is fetched.
              this.app_settings = prev_app_settings;
              FeatureGate.logWithStack("");

              String prev_version = null;
              if (prev_app_settings != null) {
                  prev_version = prev_app_settings.app_setting_version;
              }

              boolean is_digital_signature = false;
              String app_setting_version = null;
              // A response containing errorList is treated like no response: the version stays
              // null and the flag stays false.
              if (getSettingsMap != null && !getSettingsMap.containsKey("errorList")) {
                  app_setting_version = (String)getSettingsMap.get("app_setting_version");
                  // Unboxing needs has_digital_signature_data to be present whenever errorList is
                  // absent. A missing key throws NullPointerException here.
                  is_digital_signature = (Boolean)getSettingsMap.get("has_digital_signature_data");
              }

              String status;
              // Example: stored "3" with server "4" gives MISMATCH. Stored "3" with server "3" and
              // the flag true gives DIGITAL_SIGNATURE. Nothing stored gives NOTHING. A missing
              // server version with a stored one gives DEFAULT, which keeps the stored copy.
              if (prev_version == null) {
                  status = "NOTHING";
              } else if (app_setting_version != null) {
                  if (!prev_version.equals(app_setting_version)) {
                      status = "MISMATCH";
                  } else if (is_digital_signature) {
                      status = "DIGITAL_SIGNATURE";
                  } else {
                      status = "DEFAULT";
                  }
              } else {
                  status = "DEFAULT";
              }

              AppSettingsDetailInfo get_app_settings;
              switch(status) {
              case "NOTHING":
              case "MISMATCH": {
                  DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                  // NOTHING and MISMATCH both download the detail, make it the active settings and
                  // persist it, so the next call matches the server version.
                  String settingsDetail = this.connection.dispatch("getSettingsDetail", null);
                  AppSettingsDetailInfo loadedSettings = this.app_settings = (new Gson()).fromJson(settingsDetail, AppSettingsDetailInfo.class);
                  // 設定詳細を保存する
                  String settingsJson = new Gson().toJson(loadedSettings);
                  SharedPreferences.Editor editor = this.dataStore.preferences.edit();
                  editor.putString("app_settings_detail", settingsJson);
                  // commit writes synchronously, so the saved JSON is on disk before the response
                  // is built.
                  editor.commit();
                  break;
              }
              case "DIGITAL_SIGNATURE": {
                  DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                  String getSettingsDetailResult = this.connection.dispatch("getSettingsDetail", null);
                  get_app_settings = (new Gson()).fromJson(getSettingsDetailResult, AppSettingsDetailInfo.class);
                  break;
              }
              default:
                  break;
              }

              if (this.app_settings != null) {
                  String flow_name = this.flowName;
                  if (flow_name != null && flow_name.length() > 0 && this.app_settings.redirect_types.size() > 0) {
                      Objects.requireNonNull(this.app_settings.redirect_types.get(0));
                      // always ends in a NullPointerException
                      throw null;
                  }
              }

              // Each key is added only when its value is non-null. With no stored or downloaded
              // settings the caller receives an empty map.
              HashMap coreResult = new HashMap();
              if (this.app_settings != null) {
                  String mobile_domain_data = this.app_settings.ui_customize_data;
                  if (mobile_domain_data != null) {
                      coreResult.put("uiCustomize", mobile_domain_data);
                  }

                  String tos_of_service = this.app_settings.tos_of_service;
                  if (tos_of_service != null) {
                      coreResult.put("tosOfService", tos_of_service);
                  }
              }

              return coreResult;
          }
          // Current serial check of the signing certificate. It matches case 2/12 except that the
          // remote operation is "checkCertSerialSignCert".
          case 4:
          case 18:
              if(pinNumber != null) {
                  // 署名用電子証明書の入力チェック
                  this.loadSigningData(pinNumber.getBytes());

                  // 署名用電子証明書チェック
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());

                  byte[] signingBytes = this.signingBytes;
                  if(signingBytes != null) {
                      DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                      signCertChecker.result = signCertChecker.certApi.request("checkCertSerialSignCert", signCertChecker.connection, signingBytes);
                  }

                  outputMap = new HashMap();
                  String certStatus = signCertChecker.getCertStatus();
                  String responseRevocationDate = DateFormatter.format(signCertChecker.getRevocationTime());
                  String responseReasonCode = signCertChecker.getRevocationReason();
                  String responseExpireDate = DateFormatter.format(signCertChecker.getExpiresIn());
                  String responseResultCode = signCertChecker.getReceiptCode();
                  String linkingResultStatus = signCertChecker.getLinkingResultStatus();
                  String linkedReceiptCode = signCertChecker.getLinkedReceiptCode();

                  outputMap.put("certStatus", certStatus);
                  outputMap.put("certRevocationTime", responseRevocationDate);
                  outputMap.put("certRevocationReason", responseReasonCode);
                  outputMap.put("certRevocationExpiresIn", responseExpireDate);
                  outputMap.put("certReceiptCode", responseResultCode);
                  outputMap.put("linkingResultStatus", linkingResultStatus);
                  outputMap.put("linkedReceiptCode", linkedReceiptCode);

                  outputMap.put("errorCode", ErrorCodes.errorCode);
                  outputMap.put("errorMessage", ErrorCodes.errorMessage);

                  this.processTicket(requestType, outputMap);
              }
              return outputMap;

          // Individual-number read. The value is "" when the card read fails, because
          // handleRequest reset the field and the helper leaves it alone on failure.
          case 5:
          case 15:
              if(pinNumber != null) {
                  this.readIndividualNumber(pinNumber.getBytes());
                  outputMap = new HashMap();
                  outputMap.put("individualNumber", this.individualNumber);

                  outputMap.put("errorCode", ErrorCodes.errorCode);
                  outputMap.put("errorMessage", ErrorCodes.errorMessage);

                  this.processTicket(requestType, outputMap);
              }
              return outputMap;
          // Needs neither PIN nor card, so callers can test the channel without touching the card.
          case 6:{
              outputMap = new HashMap();
              outputMap.put("result", "OK");
              return outputMap;
          }
          // Old-serial check of the user certificate. break leaves the switch for the shared block
          // after it, which builds the output from userCertChecker without the linking fields.
          case 7:
          case 9:
              if(pinNumber != null) {
                // 利用者証明書の入力チェック
                loadUserData(pinNumber.getBytes());

                // 利用者証明書チェック
                DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                byte[] userBytes = this.userBytes;
                if(userBytes != null) {
                  DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                  userCertChecker.result = userCertChecker.certApi.request("checkOldCertSerialUserCert", userCertChecker.connection, userBytes);
                }
                break;
              }
              // Reached only when pinNumber is null, and returns the empty default map.
              return outputMap;
          // Basic-information read. readBasicInfo fills this.resultMap, which then becomes the
          // output.
          case 8:
          case 16:
              if(pinNumber != null) {
                  byte[] password = pinNumber.getBytes();
                  readBasicInfo(password);

                  outputMap = new HashMap();
                  // The map created on the line above is discarded. Name, address, birthday and
                  // gender are present only when the card read succeeded, but the error pair is
                  // always added.
                  outputMap = this.resultMap;
                  outputMap.put("errorCode", ErrorCodes.errorCode);
                  outputMap.put("errorMessage", ErrorCodes.errorMessage);

                  this.processTicket(requestType, outputMap);
              }
              return outputMap;

          // User-key signature. The hex sentence is decoded and signed on the card with the PIN,
          // and the raw signature bytes are returned under "UserDigitalSignature".
          case 10:
              if(sentence != null && pinNumber != null) {
                  byte[] sentenceBytes = ErrorCodes.hexToBytes(sentence);
                  byte[] pinBytes = pinNumber.getBytes();
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  this.userSignatureResult = cardSession.signWithKey("UserDigitalSignature", pinBytes, sentenceBytes);

                  // No error pair is added and processTicket is not called, so a failed signature
                  // gives back an empty map.
                  outputMap = new HashMap();
                  byte[] userSignatureResult = this.userSignatureResult;
                  if(userSignatureResult != null) {
                      outputMap.put("UserDigitalSignature", userSignatureResult);
                      return outputMap;
                  }
              }
              return outputMap;
          // Combined read. The PIN is verified twice, once by each helper, and the
          // basic-information map is extended with the individual number.
          case 11:
          case 24:
              if(pinNumber != null) {
                  this.readIndividualNumber(pinNumber.getBytes());
                  this.readBasicInfo(pinNumber.getBytes());

                  outputMap = new HashMap();
                  outputMap = this.resultMap;
                  outputMap.put("individualNumber", this.individualNumber);
                  outputMap.put("errorCode", ErrorCodes.errorCode);
                  outputMap.put("errorMessage", ErrorCodes.errorMessage);

                  this.processTicket(requestType, outputMap);
              }
              return outputMap;
          // Current serial check of the user certificate. Output keys are the same as the signing
          // serial branches, with values taken from userCertChecker.
          case 13:
          case 14:
              if(pinNumber != null) {
                // 利用者証明書の入力チェック
                this.loadUserData(pinNumber.getBytes());

                // 利用者証明書チェック
                DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                byte[] userBytes = this.userBytes;
                if(userBytes != null) {
                  DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                  userCertChecker.result = userCertChecker.certApi.request("checkCertSerialUserCert", userCertChecker.connection, userBytes);
                }

                outputMap = new HashMap();

                String certStatus = userCertChecker.getCertStatus();
                String responseRevocationDate = DateFormatter.format(userCertChecker.getRevocationTime());
                String responseReasonCode = userCertChecker.getRevocationReason();
                String responseExpireDate = DateFormatter.format(userCertChecker.getExpiresIn());
                String responseResultCode = userCertChecker.getReceiptCode();
                String linkingResultStatus = userCertChecker.getLinkingResultStatus();
                String linkedReceiptCode = userCertChecker.getLinkedReceiptCode();

                outputMap.put("certStatus", certStatus);
                outputMap.put("certRevocationTime", responseRevocationDate);
                outputMap.put("certRevocationReason", responseReasonCode);
                outputMap.put("certRevocationExpiresIn", responseExpireDate);
                outputMap.put("certReceiptCode", responseResultCode);
                outputMap.put("linkingResultStatus", linkingResultStatus);
                outputMap.put("linkedReceiptCode", linkedReceiptCode);

                outputMap.put("errorCode", ErrorCodes.errorCode);
                outputMap.put("errorMessage", ErrorCodes.errorMessage);

                this.processTicket(requestType, outputMap);
              }
              return outputMap;
          // User-certificate revocation check. After the request, break leads to the shared block
          // below, so the output has the status and date fields but no linking fields.
          case 17:
          case 23:
              if(pinNumber != null) {
                // 利用者証明書の入力チェック
                this.loadUserData(pinNumber.getBytes());

                // 利用者証明書チェック
                DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                byte[] userBytes = this.userBytes;
                if(userBytes != null) {
                  DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
                  userCertChecker.result = userCertChecker.certApi.request("checkUserCertsRevocation", userCertChecker.connection, userBytes);
                }
                break;
              }
              return outputMap;
          // Card face plus an image read with myNumber. myNumber is the verification value for the
          // first card file, and the PIN is used afterwards for readAddress. Both inputs must be
          // present.
          case 19:
          case 22:
              if(pinNumber != null && myNumber != null) {
                byte[] password = pinNumber.getBytes(); // パスワード用変数
                byte[] mynumber = myNumber.getBytes(); // マイナンバー用変数
                FeatureGate.logWithStack("");
                // The helper's select, verify and read calls act on the card session's current
                // connection, so their order sets what each read returns.
                ApduCommands cryptoHelper = cardSession.cryptoHelper;
                FeatureGate.logWithStack("");

                byte[] cardinfoDfId = new byte[]{
                    (byte) 0x00, (byte) 0x13
                };
                byte[] baseE_id = new byte[]{
                    (byte) 0x00, (byte) 0x05
                };

                // documentData on the session starts as an empty-valued response.
                // parseDocumentFile is expected to replace it, so a stale value from an earlier
                // read is not returned.
                ApduResponse baseE_data = new ApduResponse(0);
                baseE_data.value = "".getBytes();
                "".getBytes();
                "".getBytes();
                "".getBytes();
                "".getBytes();

                cardSession.documentData = baseE_data;

                ApduResponse documentData;
                try {
                    // The && chain stops at the first call that returns null, so a failed select
                    // or verification skips the read and the image is simply left out.
                    if (cryptoHelper.selectDf(cardSession.cardKeyData) != null && cryptoHelper.selectEf(cardinfoDfId) != null && cryptoHelper.verify(mynumber) != null && cryptoHelper.selectEf(baseE_id) != null) {
                        byte[] fileData = cryptoHelper.readFile((short)2);
                        if (fileData != null) {
                            cardSession.parseDocumentFile(fileData);
                            documentData = cardSession.documentData;
                        } else {
                            documentData = null;
                        }
                    } else {
                        documentData = null;
                    }
                } catch (TagLostException e) {
                    ErrorCodes.logError("ES101", (new Throwable()).getStackTrace());
                    e.printStackTrace();
                    documentData = null;
                } catch (IOException e) {
                    StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
                    ErrorCodes.logErrorDetail("ES801", "", e.getClass().getName(), stackTrace);
                    e.printStackTrace();
                    documentData = null;
                }

                if(documentData != null) {
                    // Added to the default map from the start of handleRequest, which this branch
                    // never replaces, so the card fields below go into the same map.
                    outputMap.put("imageIndividualNumber", new String(ErrorCodes.convertBytes((byte[]) documentData.value)));
                }

                String errorCode = ErrorCodes.errorCode;
                // The image read above may already have set a shared error code. In that case the
                // card-face read is skipped and only the error pair is returned.
                if(errorCode == ""){
                    CardFaceData receiptData = cardSession.readAddress(password);

                    if(receiptData != null){
                        outputMap.put("birthday", new String(receiptData.first));
                        outputMap.put("gender", new String(receiptData.second));
                        outputMap.put("publicKeyInternalAuthentication", new String(receiptData.third));
                        outputMap.put("imageName", new String(ErrorCodes.convertBytes(receiptData.fourth)));
                        outputMap.put("imageAddress", new String(ErrorCodes.convertBytes(receiptData.fifth)));
                        outputMap.put("imageFace", new String(ErrorCodes.convertBytes(receiptData.sixth)));
                        outputMap.put("expireIn", new String(receiptData.seventh));
                        outputMap.put("securityCode", new String(ErrorCodes.convertBytes(receiptData.eighth)));
                        outputMap.put("errorCode", ErrorCodes.errorCode);
                        outputMap.put("errorMessage", ErrorCodes.errorMessage);
                    }

                    this.processTicket(requestType, outputMap);
                    return outputMap;
                }
                outputMap.put("errorCode", errorCode);
                outputMap.put("errorMessage", ErrorCodes.errorMessage);
              }
              return outputMap;
          // Signing-key signature. It matches case 10 but uses "SignatureDigitalSignature" and
          // returns the bytes under "DigitalSignature".
          case 21:
              if(sentence != null && pinNumber != null) {
                  byte[] sentenceBytes = ErrorCodes.hexToBytes(sentence);
                  byte[] pinBytes = pinNumber.getBytes();
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  this.signatureResult = cardSession.signWithKey("SignatureDigitalSignature", pinBytes, sentenceBytes);

                  outputMap = new HashMap();
                  byte[] signatureResult = this.signatureResult;
                  if(signatureResult != null) {
                      outputMap.put("DigitalSignature", signatureResult);
                      return outputMap;
                  }
              }
              return outputMap;
          default:
              return outputMap;
        }

        // 利用者証明書失効情報・固有情報チェック(旧)の結果
        outputMap = new HashMap();
        String certStatus = userCertChecker.getCertStatus();
        String revocationTime = DateFormatter.format(userCertChecker.getRevocationTime());
        String revocationReason = userCertChecker.getRevocationReason();
        String expiresIn = DateFormatter.format(userCertChecker.getExpiresIn());
        String receiptCode = userCertChecker.getReceiptCode();
        outputMap.put("certStatus", certStatus);
        outputMap.put("certRevocationTime", revocationTime);
        outputMap.put("certRevocationReason", revocationReason);
        outputMap.put("certRevocationExpiresIn", expiresIn);
        outputMap.put("certReceiptCode", receiptCode);
        outputMap.put("errorCode", ErrorCodes.errorCode);
        outputMap.put("errorMessage", ErrorCodes.errorMessage);
        this.processTicket(requestType, outputMap);
        return outputMap;
    }

    return outputMap;
  }

  /**
   * transactionId is the original requestType. The work runs only when the map holds an errorCode
   * equal to "". The certificate types hand the map to their checker and return; the data types
   * serialize the map and exchange it for a ticket.
   */
  public final void processTicket(String transactionId, HashMap resultMap) {

      if(resultMap.get("errorCode") != null && (resultMap.get("errorCode")).equals("")){
          TicketResult ticketJson = null;
          CertChecker userCertChecker = this.userCertChecker;
          CertChecker signCertChecker = this.signCertChecker;
            // The certificate cases return as soon as the checker is called, so only the data-read
            // cases reach the ticket request after the switch.
            switch(transactionId) {
                case "checkOldCertSerialSignCertTicket":
                    // 署名用電子証明書固有情報チェック
                    DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                    signCertChecker.process(resultMap, new OldSignCertSerialTicketRequest(resultMap));
                    return;
                case "checkRevocationSignCerts":
                    // 署名用電子証明書失効情報チェック
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  signCertChecker.process(resultMap, new SignCertProvider(resultMap));
                  return;
                case "checkRevocationSignCertsTicket":
                  // 署名用電子証明書失効情報チェック
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  signCertChecker.process(resultMap, new SignCertTicketRequest(resultMap));
                  return;
                case "checkCertSerialSignCertTicket":
                    // 署名用電子証明書固有情報チェック
                    DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  signCertChecker.process(resultMap, new TicketJsonProvider(resultMap));
                  return;
                case "checkCertSerialSignCert":
                    // 署名用電子証明書固有情報チェック
                    DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  signCertChecker.process(resultMap, new IdaasSerialRequestBody(resultMap));
                  return;
                case "checkOldCertSerialSignCert":
                    // 署名用電子証明書固有情報チェック(旧保有公開鍵版)
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  signCertChecker.process(resultMap, new CertSerialPayload(resultMap));
                  return;
                case "checkOldCertSerialUserCertTicket":
                    // 利用者証明書固有情報チェック
                    DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  userCertChecker.process(resultMap, new OldUserCertSerialTicketRequest(resultMap));
                  return;
                case "checkOldCertSerialUserCert":
                    // 利用者証明書固有情報チェック(旧保有公開鍵版)
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  userCertChecker.process(resultMap, new OldUserCertSerialRequest(resultMap));
                  return;
                case "checkRevocationUserCertsTicket":
                    // 利用者証明書失効情報チェック
                    DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  userCertChecker.process(resultMap, new UserCertsRevocationTicketRequest(resultMap));
                  return;
                case "checkRevocationUserCerts":
                    // 利用者証明書失効情報チェック
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  userCertChecker.process(resultMap, new CertJsonProvider(resultMap));
                  return;
                case "checkCertSerialUserCert":
                    // 利用者証明書固有情報チェック
                  DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                  userCertChecker.process(resultMap, new CertSignRequestBody(resultMap));
                  return;
                case "checkCertSerialUserCertTicket":
                  // 利用者証明書固有情報チェック
                    DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
                    userCertChecker.process(resultMap, new UserCertTicketJsonProvider(resultMap));
                    return;
                case "getIndividualNumber":
                    // 個人番号取得のTicket処理
                    ResultIndividualNumber resultIndividualNumber = new ResultIndividualNumber();
                    // Each Result type is filled from the same map keys that handleRequest wrote,
                    // so renaming an output key also changes what gets serialized.
                    resultIndividualNumber.set(resultMap);
                    ticketJson = new IndividualNumberSupplier(resultIndividualNumber);
                    break;
                case "getIndividualNumberTicket":
                    // 個人番号取得のTicket処理
                    ResultIndividualNumberTicket resultIndividualNumberTicket = new ResultIndividualNumberTicket();
                    resultIndividualNumberTicket.set(resultMap);
                    ticketJson = new IndividualNumberTicketSerializer(resultIndividualNumberTicket);
                   break;
                case "getCardFaceInfo":
                    // 券面情報取得のTicket処理
                    ResultCardFaceInfo cardFaceInfo = new ResultCardFaceInfo();
                    cardFaceInfo.set(resultMap);
                    ticketJson = new CardFaceInfoSerializer(cardFaceInfo);
                    break;
                case "getCardFaceInfoTicket":
                    // 券面情報取得のTicket処理
                    ResultCardFaceInfoTicket resultCardFaceInfoTicket = new ResultCardFaceInfoTicket();
                    resultCardFaceInfoTicket.set(resultMap);
                    ticketJson = new CardFaceInfoTicketSerializer(resultCardFaceInfoTicket);
                    break;
                case "getCardFaceInfoIndividualNumber":
                    // 券面情報＋個人番号取得のTicket処理
                    ResultCardFaceInfoIndividualNumber cardFaceInfoIndividualNumber = new ResultCardFaceInfoIndividualNumber();
                    cardFaceInfoIndividualNumber.set(resultMap);
                    ticketJson = new CardFaceInfoIndividualNumberSerializer(cardFaceInfoIndividualNumber);
                    break;
                case "getCardFaceInfoIndividualNumberTicket":
                    // 券面情報＋個人番号取得のTicket処理
                    ResultCardFaceInfoIndividualNumberTicket resultCardFaceInfoIndividualNumberTicket = new ResultCardFaceInfoIndividualNumberTicket();
                    resultCardFaceInfoIndividualNumberTicket.set(resultMap);
                    ticketJson = new TicketJsonSupplier(resultCardFaceInfoIndividualNumberTicket);
                    break;
                case "getBase4Information":
                    // 4情報取得のTicket処理
                    ResultBasic4Info basic4Info = new ResultBasic4Info();
                    basic4Info.set(resultMap);
                    ticketJson = new Basic4InfoSerializer(basic4Info);
                    break;
                case "getBase4InformationTicket":
                    // 4情報取得のTicket処理
                    ResultBasic4InfoTicket basic4InfoTicket = new ResultBasic4InfoTicket();
                    basic4InfoTicket.set(resultMap);
                    ticketJson = new InfoTicketSerializer(basic4InfoTicket);
                    break;
                case "getBasic4InfoIndividualNumber":
                    // 4情報＋個人番号取得のTicket処理
                    ResultBasic4InfoIndividualNumber basic4InfoIndividualNumber = new ResultBasic4InfoIndividualNumber();
                    basic4InfoIndividualNumber.set(resultMap);
                    ticketJson = new IndividualNumberSerializer(basic4InfoIndividualNumber);
                    break;
                case "getBasic4InfoIndividualNumberTicket":
                    // 4情報＋個人番号取得のTicket処理
                    ResultBasic4InfoIndividualNumberTicket basic4InfoIndividualNumberTicket = new ResultBasic4InfoIndividualNumberTicket();
                    basic4InfoIndividualNumberTicket.set(resultMap);
                    ticketJson = new Basic4InfoIndividualNumberTicketSerializer(basic4InfoIndividualNumberTicket);
                    break;
                // Any other type, for example the signature or settings requests, gets no ticket
                // processing.
                default:
                    return;
            }

            DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
            // The serializer's output is the request body sent to the server.
            String body = ticketJson.serialize();
            FeatureGate.logWithStack("");
            // The response is expected to be JSON. If it is null, or the parsed map has no
            // "ticket" key, the ticket stays "".
            String processedResult = this.connection.dispatch("getProcessedResultTicket", body);

            String ticket = "";
            if (processedResult != null) {
                    Map processedData = (new Gson()).fromJson(processedResult, Map.class);
                    if (processedData != null && processedData.containsKey("ticket")) {
                        ticket = (String)processedData.get("ticket");
                    }
            }

            // The data cases always get a ticket key, and it may be the empty string.
            resultMap.put("ticket", ticket);
            // An empty ticket means the exchange failed, so the map's error pair is overwritten
            // with the current shared ErrorCodes values, which the dispatch may have changed.
            if (ticket.isEmpty()) {
                if (resultMap.containsKey("errorCode")) {
                    String errorCode = ErrorCodes.errorCode;
                    if (resultMap.containsKey("errorCode")) {
                            resultMap.remove("errorCode");
                    }

                    resultMap.put("errorCode", errorCode);
                } else {
                    resultMap.put("errorCode", ErrorCodes.errorCode);
                }

                if (resultMap.containsKey("errorMessage")) {
                    String errorMessage = ErrorCodes.errorMessage;
                    if (resultMap.containsKey("errorMessage")) {
                            resultMap.remove("errorMessage");
                    }

                    resultMap.put("errorMessage", errorMessage);
                } else {
                    resultMap.put("errorMessage", ErrorCodes.errorMessage);
                }
            }
        }
    }

  /**
   * Reads the card's signing-certificate data with the PIN and stores it, or null on failure, for
   * the request that follows.
   */
  public final void loadSigningData(byte[] password) {
    FeatureGate.logWithStack("");

    this.signingBytes = this.cardSession.readCardFile("Signing", password);
  }

  /**
   * Same as loadSigningData, but for the user certificate file. It fills userBytes.
   */
  public final void loadUserData(byte[] password) {
    FeatureGate.logWithStack("");

    this.userBytes = this.cardSession.readCardFile("User", password);
  }

  /**
   * Selects the card-information area and its first file, verifies the PIN, selects the number
   * file, then reads and decodes the individual number. On any failure the field keeps its earlier
   * value.
   */
  public final void readIndividualNumber(byte[] password) {
    FeatureGate.logWithStack("");
    EidCardReader card = this.cardSession;
    ApduCommands helper = card.cryptoHelper;
    FeatureGate.logWithStack("");
    byte[] cardinfoDfId = new byte[]{0, 17};
    byte[] individualNumberId = new byte[]{0, 1};
    // Stays null when any step fails or throws, which leaves this.individualNumber unchanged.
    byte[] individualNumber = null;

    try {
      // Order matters: each selection and the PIN verification must succeed before the next step,
      // and the chain stops at the first null.
      if (helper.selectDf(card.cardInfoData) != null && helper.selectEf(cardinfoDfId) != null && helper.verify(password) != null && helper.selectEf(individualNumberId) != null) {
        DiagnosticsHelper.logEventTrace("", (new Throwable()).getStackTrace());
        byte[] camstance = new byte[]{0, -80, 0, 0};

        byte[] data = helper.readBinary(camstance, (byte)17);
        if (data != null) {
          // Keeps bytes 3 to 14, which is 12 bytes. Arrays.copyOfRange pads with zero bytes if
          // data is shorter than 15, and throws if it is shorter than 3.
          individualNumber = Arrays.copyOfRange(data, 3, 15);
        }
      }
    } catch (TagLostException e) {
      ErrorCodes.logError("ES101", (new Throwable()).getStackTrace());
      e.printStackTrace();
    } catch (IOException e) {
      StackTraceElement[] ex = DeleteHistoryListener.currentStackTrace();
      ErrorCodes.logErrorDetail("ES801", "", e.getClass().getName(), ex);
      e.printStackTrace();
    }

    if (individualNumber != null) {
      String number = null;

      try {
        // US-ASCII is a charset every Java platform must support, so the catch is not expected to
        // run. If it did, the field would become null rather than "".
        number = new String(individualNumber, "US-ASCII");
      } catch (UnsupportedEncodingException e) {
        StackTraceElement[] ex2 = DeleteHistoryListener.currentStackTrace();
        ErrorCodes.logErrorDetail("ES801", "", e.getClass().getName(), ex2);
        e.printStackTrace();
      }

      this.individualNumber = number;
    }

  }

  /**
   * Reads the four basic-information entries with the PIN and, on success, writes name, address,
   * birthday and gender into resultMap. On failure resultMap is left untouched.
   */
  public final void readBasicInfo(byte[] password) {
    FeatureGate.logWithStack("");
    ApduCommands helper = this.cardSession.cryptoHelper;
    FeatureGate.logWithStack("");
    byte[] baseDfId = new byte[]{0, 17};
    byte[] baseId = new byte[]{0, 2};

    // 読み取り前は全項目を「不明」にしておく
    ByteArrayHolder unknownInfo = new ByteArrayHolder();
    unknownInfo.first = "\u4e0d\u660e".getBytes();
    unknownInfo.second = "\u4e0d\u660e".getBytes();
    unknownInfo.third = "\u4e0d\u660e".getBytes();
    unknownInfo.fourth = "\u4e0d\u660e".getBytes();
    this.cardSession.personalData = unknownInfo;

    ByteArrayHolder base = null;

    try {
      // Uses the same selection and verification order as readIndividualNumber, but the second
      // file id selects the basic-information file.
      if (helper.selectDf(this.cardSession.cardInfoData) != null && helper.selectEf(baseDfId) != null && helper.verify(password) != null && helper.selectEf(baseId) != null) {
        byte[] data = helper.readFile((short)2);
        if (data != null) {
          this.cardSession.parsePersonalFile(data);
          base = this.cardSession.personalData;
        }
      }
    } catch (TagLostException e) {
      ErrorCodes.logError("ES101", (new Throwable()).getStackTrace());
      e.printStackTrace();
    } catch (IOException e) {
      StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
      ErrorCodes.logErrorDetail("ES801", "", e.getClass().getName(), stackTrace);
      e.printStackTrace();
    }

    // Set even on failure, so basicInfo becomes null and never keeps data from an earlier request.
    this.basicInfo = base;

    if(base != null) {
        // The holder's fields are read in order as name, address, birthday and gender, and decoded
        // with the platform default charset.
        String name = new String(base.first);
        this.resultMap.put("name", name);

        String address = new String(this.basicInfo.second);
        this.resultMap.put("address", address);

        String birthday = new String(this.basicInfo.third);
        this.resultMap.put("birthday", birthday);

        String gender = new String(this.basicInfo.fourth);
        this.resultMap.put("gender", gender);
    }
  }

  /**
   * Implemented by the serializer objects built in processTicket. serialize returns the request
   * body posted to getProcessedResultTicket.
   */
  public interface TicketResult {
      String serialize();
  }
}
