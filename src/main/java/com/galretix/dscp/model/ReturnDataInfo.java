package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Generic result wrapper pairing a success flag and message with an optional list of T. The flag
 * defaults to false, so an object from the no-argument constructor reads as failed until
 * setFlag(true); the list stays null unless the three-argument constructor or setResultList
 * supplies it.
 */
public class ReturnDataInfo<T> implements Serializable {

  private boolean m_flag = false;
  private String m_message;
  private List<T> m_resultList;

  public ReturnDataInfo() {
  }

  public ReturnDataInfo(boolean m_flag, String m_message) {
    this.m_flag = m_flag;
    this.m_message = m_message;
  }

  public ReturnDataInfo(boolean m_flag, String m_message, List<T> resultList) {
    this.m_flag = m_flag;
    this.m_message = m_message;
    this.m_resultList = resultList;
  }

  public String getMessage() {
    return m_message;
  }

  public List<T> getResultList() {
    return m_resultList;
  }

  public boolean isFlag() {
    return m_flag;
  }

  public void setFlag(boolean m_flag) {
    this.m_flag = m_flag;
  }

  public void setMessage(String m_message) {
    this.m_message = m_message;
  }

  public void setResultList(List<T> m_resultList) {
    this.m_resultList = m_resultList;
  }

}
