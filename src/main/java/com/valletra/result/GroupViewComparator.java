/*
 * Orders groups by the position their label maps to in the given index. Groups with no entry come
 * first, and among themselves they are ordered by label, with a null label first.
 */
package com.valletra.result;

import java.util.Comparator;
import java.util.Map;

public class GroupViewComparator implements Comparator<GroupViewDocuments> {

    private final Map<String, Integer> orderIndex;


    public GroupViewComparator(Map<String, Integer> orderIndex) {
        this.orderIndex = orderIndex;
    }

    @Override
    public int compare(GroupViewDocuments o1, GroupViewDocuments o2) {
        Integer o1Index = orderIndex.get(o1.getGroupLabel());
        Integer o2Index = orderIndex.get(o2.getGroupLabel());

        if (o1Index != null && o2Index != null) {
            return o1Index.compareTo(o2Index);
        } else if (o1Index == null && o2Index != null) {
            return -1;
        } else if (o2Index == null && o1Index != null) {
            return 1;
        } else {
            // Neither group has an order: fall back to the label order.
            return Comparator.nullsFirst(Comparator.<String>naturalOrder())
                    .compare(o1.getGroupLabel(), o2.getGroupLabel());
        }
    }

}
