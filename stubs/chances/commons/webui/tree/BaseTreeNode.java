/*
 * Stand-in for the tree model of the maker's commons library, which no registry serves.
 */
package chances.commons.webui.tree;

import java.util.ArrayList;
import java.util.List;

public class BaseTreeNode implements TreeNode {

	private String key;
	private String name;
	private String type;
	private Object bindObject;
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public BaseTreeNode(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public BaseTreeNode(String key, String name, String type) {
		this(key, name);
		this.type = type;
	}

	public void bindObject(Object bindObject) {
		this.bindObject = bindObject;
	}

	public void addChildLast(TreeNode child) {
		children.add(child);
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public List<TreeNode> getChildren() {
		return children;
	}
}
