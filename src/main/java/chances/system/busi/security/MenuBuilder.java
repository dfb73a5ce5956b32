/*
 * Turns the full permission table into a menu tree for one user. Every permission is loaded and
 * sorted with PermissionSortComparator, then kept only if a PermissionChecker built from the
 * user's permissions says it is visible. Each kept permission becomes a MenuComponent attached to
 * its parent's component. The parent is looked up by id in a map filled as the loop goes, so a
 * parent connects only if it was processed earlier in the sorted order.
 */
package chances.system.busi.security;

import chances.system.busi.repository.PermissionRepository;
import chances.system.busi.repository.PermissionSortComparator;
import chances.system.entity.Permission;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.navigator.menu.MenuComponent;
import net.sf.navigator.menu.MenuRepository;

public class MenuBuilder {
	public static final String SYSTEM_MENU_NAME = "SystemMenu";
	
	private PermissionRepository permRepository;
	
	/**
	 * 根据给出的权限列表来生成对应的菜单结构;
	 * 菜单:
	 * 菜单实际上是用户访问系统功能的入口，它一般只向用户展示他具备相应权限的功能项，
	 * 将权限与菜单向对应的方式是将检查用户所拥有的权限，
	 * 即遍历菜单上的每个功能项，用该功能项上的访问路径作为权限表达式，检查该用户是否具有相应的权限。
	 * 当例如用户已经具有了“/base/userManagement”权限，该用户就应该可以在菜单上看到位于“/base/userManagement”路径下对应的功能菜单，
	 * 实际访问的时候就需要判断他对具体的功能路径是否具有访问权。
	 */
	public MenuRepository buildMenu(List permissionList){
		PermissionChecker checker = new PermissionChecker(permissionList);

		List allPermissions = permRepository.findAllPermission();		
		Collections.sort(allPermissions, new PermissionSortComparator());		
		
		MenuRepository repository = new MenuRepository();		
		Map components = new HashMap();

		Iterator iter = allPermissions.iterator();

		while (iter.hasNext()) {
			Permission permission = (Permission) iter.next();

			if (checker.canVisible(permission)) {
				MenuComponent mc = new MenuComponent();
				
				// A permission that is its own parent is the root and takes the fixed name
				// SystemMenu; the others are named by their id.
				if (permission.getId().equals(permission.getParentId())){
					mc.setName(SYSTEM_MENU_NAME);
				} else {
					mc.setName(permission.getId().toString());
				}
				
				Long parentId = permission.getParentId();
				
				if (null != parentId){
					MenuComponent parentMenu = (MenuComponent) components
							.get(permission.getParentId());
					
					// When the parent has not been built yet, a new component named with this
					// permission's id is created and added to the repository, so the child still
					// gets a parent.
					if (null == parentMenu) {
						parentMenu = new MenuComponent();
						parentMenu.setName(permission.getId().toString());
						repository.addMenu(parentMenu);
                    }
					
					mc.setParent(parentMenu);
				}
				
				mc.setTitle(permission.getName());
				mc.setImage(permission.getImagePath());
				mc.setPage(permission.getUrlPath());
								
				components.put(permission.getId(), mc);
				repository.addMenu(mc);
			}
		}
		return repository;
	}
	
	public void setPermRepository(PermissionRepository permRepository) {
		this.permRepository = permRepository;
	}
}
