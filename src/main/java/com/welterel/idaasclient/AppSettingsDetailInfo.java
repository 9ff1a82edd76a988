/*
 * Holds application settings as public fields named in snake_case. The two nested classes are
 * non-static and empty, so creating one needs an enclosing instance.
 */
package com.welterel.idaasclient;

import java.util.ArrayList;

public class AppSettingsDetailInfo {
  public String api_host_name;
  public String app_setting_version;
  public String app_version;
  public ArrayList<RedirectType> redirect_types;
  public String rsa_cert;
  public String tos_of_service;
  public String ui_customize_data;
  public String digital_signature_data;
  public SignatureXmlTemplate digital_signature_xml_template;

  public class RedirectType {
  }

  public class SignatureXmlTemplate {
  }
}
