/*
 * Builds domain trees for a tree UI from Domain records, querying through the repository helper.
 * buildTreeNode puts a fixed root with key "1" on a new tree and fills it depth-first, running one
 * parent-id query per node reached. findRootNodes and findNodeChildren each return a single level
 * for lazy loading: domains without a parent, or the children of a given id. Every path turns
 * records into nodes through domainsToNodes, which keys each node by the domain id as a string and
 * labels it with the name.
 */
package chances.system.busi.tree;

import chances.commons.spring.hibernate3.BaseRepository;
import chances.commons.webui.tree.BaseTree;
import chances.commons.webui.tree.BaseTreeNode;
import chances.commons.webui.tree.TreeBuilder;
import chances.commons.webui.tree.TreeNode;
import chances.system.entity.Domain;

import java.util.List;
import java.util.Map;

/**
 * 域树,用于域树查询.
 * 
 */
public class DomainTreeBuilder extends BaseRepository implements TreeBuilder {
	/**
	 * 构建完整的域树
	 */
	public TreeNode buildTreeNode(@SuppressWarnings("rawtypes") Map initParams) {
		BaseTree tree = new BaseTree();
		// 根结点
		BaseTreeNode root = new BaseTreeNode("1", "域");
		tree.setRoot(root);

		// 递归填充子结点
		setupNode(root);

		return root;
	}

	/**
	 * 递归设置子树结点
	 * 
	 * @param node
	 */
	private void setupNode(TreeNode node) {
		// The key is parsed back to a Long, so every node passed here must carry a numeric id
		// string, as nodes from domainsToNodes and the root "1" do.
		Long domainId = Long.valueOf(node.getKey());
		String hql = "from Domain where parent.id = ? ";
		List<Domain> domainList = getHelper().find(hql, new Object[] { domainId });

		TreeNode[] nodes = domainsToNodes(domainList);

		// Each child is attached before its own subtree is filled; recursion stops only at domains
		// whose query returns no rows, so parent links must not form a cycle.
		for (int i = 0; i < nodes.length; i++) {
			TreeNode treeNode = nodes[i];
			node.addChildLast(treeNode);

			setupNode(treeNode);
		}
	}

	public TreeNode[] findNodeChildren(Long nodeId, String type) {
		String hql = "from Domain where parent.id = ?";
		List<Domain> domainList = getHelper().find(hql, new Object[] { nodeId });

		return domainsToNodes(domainList);
	}

	/**
	 * Runs the same parentless query as the no-argument overload below.
	 */
	public TreeNode[] findRootNodes(Map params) {
		List<Domain> domainList = getHelper().find("from Domain where parent is null");
		return domainsToNodes(domainList);
	}

	/**
	 * 初始化树的第一层
	 * 
	 * @return
	 */
	public TreeNode[] findRootNodes() {
		List<Domain> domainList = getHelper().find("from Domain where parent is null");
		return domainsToNodes(domainList);
	}

	/**
	 * 将Domain集合转换为TreeNode数组
	 * 
	 * @param domainList
	 * @return
	 */
	private TreeNode[] domainsToNodes(List<Domain> domainList) {
		// The array keeps the query's row order and is empty when the list is empty.
		TreeNode[] nodes = new TreeNode[domainList.size()];
		for (int i = 0; i < nodes.length; i++) {
			Domain domain = domainList.get(i);
			nodes[i] = new BaseTreeNode(String.valueOf(domain.getId()), domain.getName());
		}
		return nodes;
	}
}
