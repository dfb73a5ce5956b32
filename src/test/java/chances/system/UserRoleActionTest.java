/*
 * Drives the user, role and password actions through Struts, checking what is stored: encoded
 * passwords, role and domain links, the pruning of a role's permissions, refusals for a duplicate
 * login name and a role in use, and a user's own password change.
 */
package chances.system;

import chances.system.busi.repository.PermissionRepository;
import chances.system.busi.repository.RoleRepository;
import chances.system.busi.repository.UserRepository;
import chances.system.busi.security.MenuBuilder;
import chances.system.busi.security.auth.AuthenticationHandler;
import chances.system.busi.security.auth.AuthenticationRequest;
import chances.system.common.session.UserSessionContext;
import chances.system.entity.Domain;
import chances.system.entity.Permission;
import chances.system.entity.Role;
import chances.system.entity.User;
import chances.system.web.action.RoleAction;

import java.util.Arrays;

import com.opensymphony.xwork2.ActionSupport;

import net.sf.navigator.menu.MenuRepository;

public class UserRoleActionTest extends SecurityTestCase {

	/**
	 * Saves a role with no permissions; the single empty permissionIds entry adds none.
	 */
	private Role role(String name) throws Exception {
		run("/role!saveOrUpdate.action", "roleId", "", "role.name", name, "permissionIds", "");
		return ((RoleAction) proxy.getAction()).getRole();
	}

	public void testSaveAUserWithRolesAndADomain() throws Exception {
		Role clerk = role("Clerk");
		Domain domain = domain("User domain");
		// user.org 1 becomes organization 1 through OrganizationConverter; the empty roleIds and
		// domainIds entries add no links, leaving two roles and one domain.
		assertEquals("success", run("/user!saveOrUpdate.action", "user.id", "", "user.loginName", "walter", "user.name", "Walter",
				"user.password", "pw", "user.org", "1", "roleIds", "1", "roleIds", clerk.getId().toString(), "roleIds", "",
				"domainIds", domain.getId().toString(), "domainIds", ""));
		UserRepository users = bean("userRepository");
		User walter = users.getUserByLoginName("walter");
		// The password is stored encoded, yet the handler accepts the typed pw.
		assertFalse("pw".equals(walter.getPassword()));
		assertTrue(((AuthenticationHandler) bean("authenticationHandler")).auth(new AuthenticationRequest("walter", "pw")).isSuccess());
		assertEquals(Long.valueOf(1), walter.getOrg().getId());
		assertEquals(2, users.findUserRoleByUserId(walter.getId()).size());
		assertEquals(domain.getId(), users.findAccessDomainsByUserId(walter.getId()).get(0).getId());

		// A second walter is refused, and so is renaming user 1 to walter; admin keeps its login
		// name, name and single role.
		assertEquals("input", run("/user!saveOrUpdate.action", "user.id", "", "user.loginName", "walter", "user.password", "pw",
				"user.org", "1", "roleIds", "", "domainIds", ""));
		assertEquals("input", run("/user!saveOrUpdate.action", "user.id", "1", "user.loginName", "walter", "user.name", "Changed",
				"roleIds", "", "domainIds", ""));
		User admin = users.getUserById(1L);
		assertEquals("admin", admin.getLoginName());
		assertEquals("Administrator", admin.getName());
		assertEquals(1, users.findUserRoleByUserId(1L).size());
	}

	public void testARoleKeepsOnlyTheUpperOfTwoPermissions() throws Exception {
		// Given permissions 3 and 1, the role keeps only 1, the upper of the two.
		assertEquals("success", run("/role!saveOrUpdate.action", "roleId", "", "role.name", "Upper",
				"permissionIds", "3", "permissionIds", "1", "permissionIds", ""));
		Role role = ((RoleAction) proxy.getAction()).getRole();
		assertEquals(Arrays.asList(1L), ((PermissionRepository) bean("permissionRepository")).findPermIdsByRoleId(role.getId()));
	}

	public void testAPathThatOnlyBeginsWithAnothersIsNotUnderIt() throws Exception {
		PermissionRepository permissions = bean("permissionRepository");
		Permission sibling = new Permission();
		sibling.setName("Users 2");
		sibling.setParentId(1L);
		sibling.setPath("#1#22");
		// A new permission under 1 with path #1#22.
		permissions.save(sibling);
		// Permission 2 given twice is stored once, and the new one is kept beside it, since a path
		// that only begins with the same text is not beneath it.
		assertEquals("success", run("/role!saveOrUpdate.action", "roleId", "", "role.name", "Siblings",
				"permissionIds", "2", "permissionIds", "2", "permissionIds", sibling.getId().toString(), "permissionIds", ""));
		Role role = ((RoleAction) proxy.getAction()).getRole();
		assertEquals(Arrays.asList(2L, sibling.getId()), permissions.findPermIdsByRoleId(role.getId()));

		// A menu built from permission 2 alone has a menu for 2 but none for the new permission.
		MenuRepository menu = ((MenuBuilder) bean("menuBuilder")).buildMenu(Arrays.asList(permissions.getHelper().get(Permission.class, 2L)));
		assertNotNull(menu.getMenu("2"));
		assertNull(menu.getMenu(sibling.getId().toString()));
	}

	public void testDeletingARoleThatAUserHoldsIsRefused() throws Exception {
		Role held = role("Held");
		// Omitting user.id saves a new user holding the role.
		run("/user!saveOrUpdate.action", "user.loginName", "holder", "user.password", "pw", "user.org", "1",
				"roleIds", held.getId().toString(), "domainIds", "");
		// A role that a user holds is kept and the action returns list with a message, while an
		// unheld role is removed.
		assertEquals("list", run("/role!del.action", "roleId", held.getId().toString()));
		assertTrue(((ActionSupport) proxy.getAction()).getActionMessages().contains("A user holds this role; it cannot be deleted."));
		RoleRepository roles = bean("roleRepository");
		assertNotNull(roles.getRoleById(held.getId()));

		Role free = role("Free");
		run("/role!del.action", "roleId", free.getId().toString());
		assertNull(roles.getRoleById(free.getId()));
	}

	public void testChangingOnesOwnPasswordChecksTheOldOne() throws Exception {
		User user = user("forgetful", ((UserRepository) bean("userRepository")).getUserById(1L).getOrg(), null);
		// The session user is the one whose password changes.
		httpSession.setAttribute(UserSessionContext.SESSION_NAME, new UserSessionContext(user, null));
		// A wrong old password gives input, forwards to /main.jsp and leaves the stored password
		// as it was.
		assertEquals("input", run("/user!updatePwd.action", "inLastPwd", "wrong", "user.password", "new"));
		assertEquals("/main.jsp", response.getForwardedUrl());
		UserRepository users = bean("userRepository");
		assertEquals(user.getPassword(), users.getUserById(user.getId()).getPassword());
		// The right old password stores the new one encoded, and the handler then accepts it.
		assertEquals("success", run("/user!updatePwd.action", "inLastPwd", "pw", "user.password", "new"));
		assertFalse("new".equals(users.getUserById(user.getId()).getPassword()));
		assertTrue(((AuthenticationHandler) bean("authenticationHandler")).auth(new AuthenticationRequest("forgetful", "new")).isSuccess());
	}
}
