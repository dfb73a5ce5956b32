/*
 * Builds the whole permission menu tree in one pass over all Permission rows, using the first
 * loaded row as the root. Each remaining permission's "#"-separated path is walked from left to
 * right. The walk creates a node for each listed id the first time it is seen and hangs it under
 * its parent's node, or under the root when that parent has no node yet. The injected
 * PermissionRepository must be set through setPerManager before building.
 */
package chances.system.busi.repository;

import chances.commons.webui.tree.BaseTree;
import chances.commons.webui.tree.BaseTreeNode;
import chances.commons.webui.tree.TreeBuilder;
import chances.commons.webui.tree.TreeNode;
import chances.system.entity.Permission;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 权限树（功能菜单）生成器
 */
public class PermissionTreeBuilder implements TreeBuilder {
	
	private PermissionRepository permissionRepository;

	/**
	 * 构 造 权 限 树（功 能 菜 单）
	 * 
	 */
	public TreeNode buildTreeNode(Map initParams) {
		List preList  = permissionRepository.findAllPermission();
		// The first row returned by findAllPermission becomes the root and is removed from the
		// list, so its id never gets a node of its own.
		Permission permissionTop = (Permission)preList.get(0);
		BaseTree tree = new BaseTree();
		BaseTreeNode root = new BaseTreeNode("" + permissionTop.getId(), permissionTop.getName());
		tree.setRoot(root);
		preList.remove(permissionTop);
		long[] preIds = ArrayUtils.EMPTY_LONG_ARRAY;
		for(Iterator iter=preList.iterator(); iter.hasNext(); ) {
			Permission permission = (Permission)iter.next();
			preIds = ArrayUtils.add(preIds, permission.getId().longValue());
		}
		Map nodeMap = new HashMap();
    	for(Iterator iter = preList.iterator(); iter.hasNext(); ) { 
    		Permission permission = (Permission)iter.next();
    		// A permission already placed while walking an earlier path is skipped.
    		BaseTreeNode parentNode = (BaseTreeNode)nodeMap.get(permission.getId());
    		if(null == parentNode){
    			// Example: for path "#1#4#9" with 1 as the root row, 1 is not in the list and is
    			// skipped, 4 goes under the root because 1 has no node, and 9 goes under 4.
    			String[] ids = permission.getPath().split("#");
    			for(int i=0; i<ids.length; i++) {
    				if(StringUtils.isNotEmpty(ids[i])) {
    					Permission pre = getPreByIdWithList(preList,Long.valueOf(ids[i]));
        				if(pre != null) {
        					if(nodeMap.get(pre.getId()) == null) {
        						if(ArrayUtils.contains(preIds, pre.getId().longValue())) {
        							BaseTreeNode node = new BaseTreeNode(""  + pre.getId(), pre.getName());
        							node.bindObject(pre);
        							parentNode = (BaseTreeNode)nodeMap.get(pre.getParentId());
        							if(parentNode == null) {
        								parentNode = root;
        							}
        							parentNode.addChildLast(node);
        							nodeMap.put(pre.getId(), node);
        						}
        					}
        				}
    				}
    			}
    		}
    	}
		return root;
	}

	public TreeNode[] findNodeChildren(Long nodeId, String type) {
		return null;
	}

	public TreeNode[] findRootNodes(Map initParams) {
		return null;
	}

	public TreeNode[] findRootNodes() {
		return null;
	}
	
	/**
	 * Scans the whole list and returns the last permission with this id, or null if there is none.
	 */
	public Permission getPreByIdWithList(List preList , Long id){
		Permission permission = null;
		for(Iterator iter = preList.iterator() ; iter.hasNext() ;){
			Permission pre = (Permission)iter.next();
			if(pre.getId().equals(id)){
				permission = pre;
			}
		}
		return permission;
	}
	
	public void setPerManager(PermissionRepository permissionRepository){
		this.permissionRepository = permissionRepository;
	}
}
