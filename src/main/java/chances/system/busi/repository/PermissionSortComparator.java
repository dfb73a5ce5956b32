/*
 * Orders permissions that share a parent id by ascending numeric code and returns 0 for different
 * parents, so only siblings are ranked; both parent ids must be non-null.
 */
package chances.system.busi.repository;

import chances.system.entity.Permission;

import java.util.Comparator;

public class PermissionSortComparator implements Comparator<Object> {
	public int compare(Object o1, Object o2) {
		Permission p1 = (Permission)o1;
		Permission p2 = (Permission)o2;
		if (p1.getParentId().longValue() != p2.getParentId().longValue()){
			return 0;
		} else {
			if (p1.getCode() < p2.getCode()) {
				return -1;
			} else {
				return 1;
			}
		}
	}
}
