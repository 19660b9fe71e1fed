/*
 * Mutable holder for one message's content, sender and send time, all kept as plain strings with
 * no parsing or checks, so the send time is whatever text the caller sets.
 */
package com.galretix.dscp.model;

public class Message {

  private String m_content;

  private String m_sendTime;

  private String m_sender;

  public String getContent() {
    return m_content;
  }

  public String getSendTime() {
    return m_sendTime;
  }

  public String getSender() {
    return m_sender;
  }

  public void setContent(String m_content) {
    this.m_content = m_content;
  }

  public void setSendTime(String m_sendTime) {
    this.m_sendTime = m_sendTime;
  }

  public void setSender(String m_sender) {
    this.m_sender = m_sender;
  }
}
