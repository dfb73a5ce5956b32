/*
 * Drives the organization and domain actions through Struts, checking paths, role links and the
 * rules that refuse duplicate names or codes and deletions still in use, then reads the domain,
 * organization and permission tree builders over stored rows.
 */
package chances.system;

import chances.commons.webui.tree.TreeNode;
import chances.system.busi.repository.DomainRepository;
import chances.system.busi.repository.OrganizationRepository;
import chances.system.busi.repository.PermissionTreeBuilder;
import chances.system.busi.repository.RoleRepository;
import chances.system.busi.tree.DomainTreeBuilder;
import chances.system.busi.tree.OrgTreeBuilder;
import chances.system.entity.Domain;
import chances.system.entity.Organization;

public class OrgDomainActionTest extends SecurityTestCase {

	/**
	 * Saves an organization whose name is also its code under the given parent id, with role 1
	 * checked plus an empty role id, then loads it back by code.
	 */
	private Organization org(String parentId, String name) throws Exception {
		run("/org!saveOrUpdate.action", "org.id", "", "org.parent.id", parentId, "org.name", name, "org.code", name,
				"checkedRoleIds", "1", "checkedRoleIds", "");
		OrganizationRepository orgs = bean("orgRepository");
		return (Organization) orgs.getHelper().findByAttribute(Organization.class, "code", name);
	}

	public void testAnOrganizationUnderAParent() throws Exception {
		Organization child = org("1", "Branch");
		assertEquals("#1#" + child.getId(), child.getPath());
		// The empty checkedRoleIds entry adds no link, so just role 1 is linked.
		assertEquals(1, ((RoleRepository) bean("roleRepository")).findRolesByOrgId(child.getId()).size());
		// The same name under the same parent with another code sends the action back to
		// toSaveOrUpdate.
		assertEquals("toSaveOrUpdate", run("/org!saveOrUpdate.action", "org.id", "", "org.parent.id", "1",
				"org.name", "Branch", "org.code", "other", "checkedRoleIds", ""));
	}

	public void testDeletingAnOrganizationWithAChildIsRefused() throws Exception {
		Organization parent = org("", "Parent");
		// An empty parent id makes a top-level organization whose path is just # and its own id.
		assertEquals("#" + parent.getId(), parent.getPath());
		org(parent.getId().toString(), "Child");
		// With a child present the delete returns view and the organization stays.
		assertEquals("view", run("/org!delete.action", "org.id", parent.getId().toString()));
		assertNotNull(((OrganizationRepository) bean("orgRepository")).getOrgById(parent.getId()));
	}

	public void testADomainWithADuplicateCodeIsRefused() throws Exception {
		domain("Coded");
		assertEquals("input", run("/domain!saveOrUpdate.action", "domain.id", "", "domain.parent.id", "1",
				"domain.name", "Uncoded", "domain.code", "Coded"));
		assertEquals("success", run("/domain!saveOrUpdate.action", "domain.id", "", "domain.parent.id", "1",
				"domain.name", "Uncoded", "domain.code", "Uncoded"));
	}

	public void testDeletingADomainThatAUserHasIsRefused() throws Exception {
		Domain used = domain("Used");
		user("domainUser", ((OrganizationRepository) bean("orgRepository")).getOrgById(1L), new Domain[] { used });
		// A domain linked to a user is kept and the action returns view; an unused one is removed.
		assertEquals("view", run("/domain!delete.action", "domain.id", used.getId().toString()));
		DomainRepository domains = bean("domainRepository");
		assertNotNull(domains.getDomainById(used.getId()));
		Domain free = domain("Free");
		run("/domain!delete.action", "domain.id", free.getId().toString());
		assertNull(domains.getDomainById(free.getId()));
	}

	public void testTreeBuildersOnStoredRows() throws Exception {
		DomainTreeBuilder domainTree = bean("domainTreeBuilder");
		assertEquals("1", domainTree.findRootNodes()[0].getKey());
		Domain domain = domain("Leaf");
		// keys wraps each key in commas, so the check matches a whole id and not part of a longer
		// one, as in ,3,12, for keys 3 and 12.
		assertTrue(keys(domainTree.findNodeChildren(1L, null)).contains("," + domain.getId() + ","));

		OrgTreeBuilder orgTree = bean("orgTreeBuilder");
		assertEquals("1", orgTree.findRootNodes(null)[0].getKey());
		Organization parent = org("1", "Tree parent");
		Organization child = org(parent.getId().toString(), "Tree child");
		TreeNode[] children = orgTree.findNodeChildren(parent.getId(), null);
		assertEquals(1, children.length);
		assertEquals(child.getId().toString(), children[0].getKey());

		TreeNode permissions = ((PermissionTreeBuilder) bean("permissionTreeBuilder")).buildTreeNode(null);
		assertEquals("1", permissions.getKey());
		// Permission 1 is the root of the permission tree, with five children.
		assertEquals(5, permissions.getChildren().size());
	}

	private String keys(TreeNode[] nodes) {
		String keys = ",";
		for (TreeNode node : nodes) {
			keys += node.getKey() + ",";
		}
		return keys;
	}
}
