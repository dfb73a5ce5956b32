/*
 * Builds organization trees for a tree UI. buildTreeNode hangs every parentless organization under
 * a virtual root keyed "root", then loads all organizations once and fills each subtree by
 * scanning that in-memory list. A full build costs two queries but one full list scan per node.
 * findRootNodes and findNodeChildren answer one-level requests with one query each and convert
 * rows through orgsToNodes, which tags each node with the type "org". Nodes from the full build
 * carry no type.
 */
package chances.system.busi.tree;

import chances.commons.spring.hibernate3.BaseRepository;
import chances.commons.webui.tree.BaseTree;
import chances.commons.webui.tree.BaseTreeNode;
import chances.commons.webui.tree.TreeBuilder;
import chances.commons.webui.tree.TreeNode;
import chances.system.entity.Organization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 机构树,用于组机构树查询.
 * 
 */
public class OrgTreeBuilder extends BaseRepository implements TreeBuilder {
	public TreeNode buildTreeNode(Map initParams) {
		BaseTree tree = new BaseTree();
		// 虚拟根结点
		BaseTreeNode root = new BaseTreeNode("root", "组织列表");
		tree.setRoot(root);
		
		//根结点组织
		List<Organization> rootOrgList = getHelper().find("from Organization where parent is null ");
		
		// 取出系统中所有的机构
		List<Organization> allOrgList = getHelper().loadAll(Organization.class);

		for (Organization organization:rootOrgList) {
			String nodeKey = String.valueOf(organization.getId());
			String nodeValue = organization.getName();

			// Keys are organization ids as strings, which setupNode relies on when it parses the
			// key with Long.valueOf.
			BaseTreeNode node = new BaseTreeNode(nodeKey, nodeValue);
			root.addChildLast(node);

			// 递归填充子结点
			setupNode(allOrgList, node);
		}

		return root;
	}

	/**
	 * 递归设置子树结点
	 * 
	 * @param allOrgList
	 * @param node
	 */
	private void setupNode(List allOrgList, BaseTreeNode node) {
		Long orgId = Long.valueOf(node.getKey());
		List orgList = getOrgList(allOrgList, orgId);
		// An empty child list ends the recursion for this branch.
		if (orgList.isEmpty()) {
			// do nothing
		} else {
			Iterator iter = orgList.iterator();
			while (iter.hasNext()) {
				Organization organization = (Organization) iter.next();

				String nodeKey = String.valueOf(organization.getId());
				String nodeValue = organization.getName();

				BaseTreeNode childNode = new BaseTreeNode(nodeKey, nodeValue);
				node.addChildLast(childNode);

				// Depth-first: the whole subtree of one child is built before the next sibling is
				// attached. Parent links must not form a cycle, or this never ends.
				setupNode(allOrgList, childNode);
			}
		}
	}

	/**
	 * 从所有机构中取出上级机构为指定id的机构
	 * 
	 * @param allOrgList
	 * @param orgId
	 * @return
	 */
	private List getOrgList(List allOrgList, Long orgId) {
		// Linear scan of the full list. Organizations without a parent never match, so they enter
		// the tree only through rootOrgList. Example: with A (no parent), B (parent A) and C
		// (parent B), A goes under root, then setupNode(A) finds B, setupNode(B) finds C, and
		// setupNode(C) finds nothing.
		List orgList = new ArrayList();
		Iterator iter = allOrgList.iterator();
		while (iter.hasNext()) {
			Organization organization = (Organization) iter.next();
			Organization parent = organization.getParent();
			// The ids are compared with equals because both are Long objects; == would compare
			// references.
			if ((parent != null) && parent.getId().equals(orgId)) {
				orgList.add(organization);
			}
		}
		return orgList;
	}
	
	public TreeNode[] findRootNodes(Map params) {
		List<Organization> rootOrgs = getHelper().find("from Organization where parent is null ");
		return orgsToNodes(rootOrgs);
	}
	
	/**
	 * 初始化树的第一层
	 * 
	 * @return
	 */
	public TreeNode[] findRootNodes() {
		List<Organization> rootOrgs = getHelper().find("from Organization where parent is null ");
		return orgsToNodes(rootOrgs);
	}
	
	public TreeNode[] findNodeChildren(Long nodeId, String type) {
		List<Organization> children = getHelper().find("from Organization where parent.id = ? ", new Object[]{nodeId});
		return orgsToNodes(children);
	}

	/**
	 * 将组织单位集合(必须为同级),转换成树节点
	 * 
	 * @param orgs
	 * @return
	 */
	private TreeNode[] orgsToNodes(List<Organization> orgs) {
		// The array is sized to the list, so an empty list gives an empty array.
		TreeNode[] treeNodes = new TreeNode[orgs.size()];
		for (int i = 0; i < orgs.size(); i++) {
			Organization org = orgs.get(i);
			// The third argument marks the node as type "org" for the tree widget.
			treeNodes[i] = new BaseTreeNode(org.getId().toString(), org.getName(), "org");
		}
		return treeNodes;
	}
}
