package com.galretix.dscp.ui.student;

import com.galretix.dscp.model.NewBookInfo;

import java.util.Comparator;

final class UnBookNumComparator
  implements Comparator
{
  final BookByTimeFragment fragment;

  UnBookNumComparator(BookByTimeFragment paramBookByTimeFragment)
  {
    this.fragment = paramBookByTimeFragment;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    NewBookInfo localNewBookInfo1 = (NewBookInfo)paramObject1;
    NewBookInfo localNewBookInfo2 = (NewBookInfo)paramObject2;
    // Subtraction is safe against overflow only while the counts stay small and non-negative.
    return localNewBookInfo2.getUnBookNum() - localNewBookInfo1.getUnBookNum();
  }
}
