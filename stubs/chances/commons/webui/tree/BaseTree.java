/*
 * Stand-in for the tree model of the maker's commons library, which no registry serves.
 */
package chances.commons.webui.tree;

public class BaseTree {

	private TreeNode root;

	public void setRoot(TreeNode root) {
		this.root = root;
	}
}
