/*
 * Stand-in for the tree model of the maker's commons library, which no registry serves.
 */
package chances.commons.webui.tree;

import java.util.List;

public interface TreeNode {

	String getKey();

	String getName();

	List<TreeNode> getChildren();

	void addChildLast(TreeNode child);
}
