/*
 * Mutable record for one coach's booking slot: coach id, name and star rating, two capacity
 * counters, a booked flag, a time string, a linked BookInfo and a price string. Values come from
 * one of four constructors or from setters afterwards, and nothing here checks the counters
 * against each other or against the flag.
 */
package com.galretix.dscp.model;

public class NewBookInfo {

  private String coachId = null;

  private String coachName = null;

  private float coachStar = 0;

  /**
   * Starts at -1 rather than 0, so a count never set stays apart from a real count of zero; this
   * counter and unBookNum keep -1 under every constructor except the eight-argument one.
   */
  private int totalCanBook = -1;

  private int unBookNum = -1;

  private boolean hasBooked = false;

  private String bookTime = null;

  private BookInfo bookInfo = null;
  
  private String price  = null;

  public NewBookInfo() {}

  public NewBookInfo(String coachName, float coachStar) {
    this.coachName = coachName;
    this.coachStar = coachStar;
  }

  public NewBookInfo(String coachName, float coachStar, String bookTime) {
    this.coachName = coachName;
    this.coachStar = coachStar;
    this.bookTime = bookTime;
  }

  /**
   * Sets every field except price, which stays null until setPrice runs, even on an object built
   * this way.
   */
  public NewBookInfo(String coachId, String coachName, float coachStar, int totalCanBook, int unBookNum, boolean hasBooked,
      String bookTime, BookInfo bookInfo) {
    this.coachId = coachId;
    this.coachName = coachName;
    this.coachStar = coachStar;
    this.totalCanBook = totalCanBook;
    this.unBookNum = unBookNum;
    this.hasBooked = hasBooked;
    this.bookTime = bookTime;
    this.bookInfo = bookInfo;
  }

  public BookInfo getBookInfo() {
    return bookInfo;
  }

  public String getBookTime() {
    return bookTime;
  }

  public String getCoachId() {
    return coachId;
  }

  public String getCoachName() {
    return coachName;
  }

  public float getCoachStar() {
    return coachStar;
  }

  public String getPrice() {
    return price;
  }

  public int getTotalCanBook() {
    return totalCanBook;
  }

  public int getUnBookNum() {
    return unBookNum;
  }

  /**
   * The is-prefix on a boolean getter makes bean-style tools expose it as the property hasBooked.
   */
  public boolean isHasBooked() {
    return hasBooked;
  }

  public void setBookInfo(BookInfo bookInfo) {
    this.bookInfo = bookInfo;
  }

  public void setBookTime(String bookTime) {
    this.bookTime = bookTime;
  }

  public void setCoachId(String coachId) {
    this.coachId = coachId;
  }

  public void setCoachName(String coachName) {
    this.coachName = coachName;
  }

  public void setCoachStar(float coachStar) {
    this.coachStar = coachStar;
  }

  public void setHasBooked(boolean hasBooked) {
    this.hasBooked = hasBooked;
  }
  
  public void setPrice(String price) {
    this.price = price;
  }

  public void setTotalCanBook(int totalCanBook) {
    this.totalCanBook = totalCanBook;
  }

  public void setUnBookNum(int unBookNum) {
    this.unBookNum = unBookNum;
  }
}
