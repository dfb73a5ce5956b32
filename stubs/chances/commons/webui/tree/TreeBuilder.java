/*
 * Stand-in for the tree model of the maker's commons library, which no registry serves.
 */
package chances.commons.webui.tree;

import java.util.Map;

public interface TreeBuilder {

	TreeNode buildTreeNode(Map initParams);

	TreeNode[] findNodeChildren(Long nodeId, String type);

	TreeNode[] findRootNodes(Map initParams);

	TreeNode[] findRootNodes();
}
