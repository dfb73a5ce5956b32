/*
 * Orders EnumData entries by ascending id, returning -1 when the first id is smaller and 1
 * otherwise, never 0.
 */
package chances.system.busi.repository;

import chances.system.entity.EnumData;

import java.util.Comparator;

public class EnumSortComparator implements Comparator<Object> {
    public int compare(Object o1, Object o2) {
        EnumData enum1 = (EnumData) o1;
        EnumData enum2 = (EnumData) o2;
        if (enum1.getId() < enum2.getId()) {
            return -1;
        }
        return 1;
    }
}
