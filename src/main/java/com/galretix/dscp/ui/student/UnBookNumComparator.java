/*
 * Orders NewBookInfo entries by remaining count, highest first. For counts 5 and 2, compare
 * returns 2 - 5 = -3, so the entry with 5 comes first.
 */
package com.galretix.dscp.ui.student;

import com.galretix.dscp.model.NewBookInfo;

import java.util.Comparator;

final class UnBookNumComparator
  implements Comparator
{
  final BookByTimeFragment fragment;

  UnBookNumComparator(BookByTimeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final int compare(Object o1, Object o2)
  {
    NewBookInfo info1 = (NewBookInfo)o1;
    NewBookInfo info2 = (NewBookInfo)o2;
    return info2.getUnBookNum() - info1.getUnBookNum();
  }
}
