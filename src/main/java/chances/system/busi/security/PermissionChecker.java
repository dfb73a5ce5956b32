/*
 * Decides menu visibility by comparing a permission's path with each path the user holds, in both
 * directions, and returns on the first match.
 */
package chances.system.busi.security;

import chances.system.entity.Permission;

import java.util.Iterator;
import java.util.List;

public class PermissionChecker {	
	
	List userPermissions;

	public PermissionChecker(List userPermissions) {
		this.userPermissions = userPermissions;
	}

	/**
	 * 判断是否具有访问权限
	 * 只要是访问路径上有一个根路径存在即可
	 * @param permission 需要检查的权限
	 * @return 是否可见
	 */
	public boolean canVisible(Permission permission) {		
		Iterator iter = userPermissions.iterator();
						
		while(iter.hasNext()){
			Permission userPermission = (Permission)iter.next();			

			//如果当前需要检查的权限位于用户拥有的权限路径之下,可以访问
			if ((permission.getPath() + "#").startsWith(userPermission.getPath() + "#")){
				return true;
			}
			
			//如果当前需要检查的权限是用户拥有的权限的根路径,即可以访问,如
			//有 /base/userManagement 的权限 就肯定可以访问 /base的权限
			if ((userPermission.getPath() + "#").startsWith(permission.getPath() + "#")){
				return true;
			}
		}
		
		return false;
	}	
}
