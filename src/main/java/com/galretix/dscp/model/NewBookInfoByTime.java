/*
 * Groups the NewBookInfo entries that share one booking time, with an amOrPm label and a booked
 * flag for the group as a whole. The list starts as an empty ArrayList, but both list-taking
 * constructors and setNewBookInfoArrayList store the caller's own list reference, so later changes
 * to that list show here.
 */
package com.galretix.dscp.model;

import java.util.ArrayList;

public class NewBookInfoByTime {

  private String bookTime = null;

  /**
   * getNewBookInfoArrayList returns this same list, so callers can add entries to it in place.
   */
  private ArrayList<NewBookInfo> newBookInfoArrayList = new ArrayList<NewBookInfo>();

  private String amOrPm = null;

  /**
   * Changed only through setHasBooked; no constructor sets it, and it is not computed from the
   * entries' own hasBooked values.
   */
  private boolean isHasBooked = false;

  public NewBookInfoByTime() {}

  public NewBookInfoByTime(String bookTime, ArrayList<NewBookInfo> newBookInfoArrayList) {
    this.bookTime = bookTime;
    this.newBookInfoArrayList = newBookInfoArrayList;
  }

  public NewBookInfoByTime(String bookTime, ArrayList<NewBookInfo> newBookInfoArrayList, String amOrPm) {
    this.bookTime = bookTime;
    this.newBookInfoArrayList = newBookInfoArrayList;
    this.amOrPm = amOrPm;
  }

  public String getAmOrPm() {
    return amOrPm;
  }

  public String getBookTime() {
    return bookTime;
  }

  public ArrayList<NewBookInfo> getNewBookInfoArrayList() {
    return newBookInfoArrayList;
  }

  public boolean isHasBooked() {
    return isHasBooked;
  }

  public void setAmOrPm(String amOrPm) {
    this.amOrPm = amOrPm;
  }

  public void setBookTime(String bookTime) {
    this.bookTime = bookTime;
  }

  public void setHasBooked(boolean isHasBooked) {
    this.isHasBooked = isHasBooked;
  }

  public void setNewBookInfoArrayList(ArrayList<NewBookInfo> newBookInfoArrayList) {
    this.newBookInfoArrayList = newBookInfoArrayList;
  }
}
