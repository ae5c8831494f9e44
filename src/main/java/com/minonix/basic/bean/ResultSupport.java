/*
 * Carries a parsed server JSON result: an int result code, a message, and a map of named payload
 * objects. getData and toString render the "data" entry as text.
 */
package com.minonix.basic.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Json结果基础类
 */
public class ResultSupport {

  private int result;
  private String msg;

  private static final String JSON_KEY = "data";
  private Map<String, Object> models = new HashMap<String, Object>();

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getData() {
    if (models.containsKey(JSON_KEY)) {
      return models.get(JSON_KEY).toString();
    }
    return "";
  }

  public Object getModel(String key) {
    // A missing key yields an empty string rather than null, so callers cannot tell absence apart
    // from a stored empty string.
    if (models.containsKey(key)) {
      return models.get(key);
    }
    return "";
  }

  public void setModel(String key, Object model) {
    this.getModels().put(key, model);
  }

  /**
   * Entries from m overwrite any existing models under the same keys.
   */
  public void setModel(Map<String, Object> m) {
    this.getModels().putAll(m);
  }

  public Map<String, Object> getModels() {
    return models;
  }


  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("result=").append(result);
    sb.append(";  msg=").append(msg);
    sb.append(";   ").append("body=").append(getData());
    return sb.toString();
  }
}
