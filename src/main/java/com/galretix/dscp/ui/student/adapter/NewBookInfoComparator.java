/*
 * Orders booking entries so booked ones come before unbooked ones. Entries with the same flag
 * compare equal, and because Collections.sort is stable they keep their relative order.
 */
package com.galretix.dscp.ui.student.adapter;

import com.galretix.dscp.model.NewBookInfo;

import java.util.Comparator;

final class NewBookInfoComparator implements Comparator
{

    NewBookInfoComparator(BookTimeListAdapter adapter)
    {
    	this.adapter = adapter;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        NewBookInfo info1 = (NewBookInfo)o1;
        NewBookInfo info2 = (NewBookInfo)o2;

        boolean b1 = info1.isHasBooked()?true:false;
        boolean b2 = info2.isHasBooked()?true:false;
        // Example: info1 booked and info2 not gives 0 - 1 = -1, so info1 sorts first.
        return (b2?1:0)-(b1?1:0);

    }

	final BookTimeListAdapter adapter;
}
