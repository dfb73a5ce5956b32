/*
 * Keeps every EnumData row in an in-memory map keyed by id, and answers tree, list, name lookup
 * and duplicate checks from that map instead of the database. init fills the map from the database
 * and must run before any other method, since all of them iterate the cache. Writes go to the
 * database first, and then the written object is put into the cache under its id. Deleting only
 * sets status 0, so inactive rows stay cached: lists and tree lookups keep status 1, while the
 * duplicate checks skip only status 0.
 */
package chances.system.busi.repository;

import chances.commons.enums.model.EnumRepository;
import chances.commons.enums.model.LabelValueBean;
import chances.commons.spring.hibernate3.BaseRepository;
import chances.commons.webui.tree.BaseTreeNode;
import chances.commons.webui.tree.TreeBuilder;
import chances.commons.webui.tree.TreeNode;
import chances.system.busi.security.UserSessionContextFactory;
import chances.system.common.session.UserSessionContext;
import chances.system.entity.EnumData;
import chances.system.web.action.EnumDataAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

/**
 * Serves both the tree interfaces, returning nodes for active entries, and the label/value lookup
 * by enum code.
 */
public class EnumDataRepository extends BaseRepository implements TreeBuilder, EnumRepository {

    /**
     * 枚 举 缓 存
     */
    private Map<Long, EnumData> cache;

    /**
     * 加 载 全 部 枚 举 数 据 到 缓 存
     */
    public void init() {
        // A fresh map is built on each call, so calling init again rebuilds the cache from the
        // current database rows.
        this.cache = new HashMap<Long, EnumData>();
        List<EnumData> cacheList = getHelper().loadAll(EnumData.class);
        Iterator<EnumData> iter = cacheList.iterator();
        while (iter.hasNext()) {
            EnumData enumData = iter.next();
            cache.put(enumData.getId(), enumData);
        }
    }

    public TreeNode buildTreeNode(Map initParams) {
        return null;
    }

    public TreeNode[] findNodeChildren(Long nodeId, String type) {
        List<EnumData> children = findChildren(nodeId);
        return objsToNodes(children);
    }


    public TreeNode[] findRootNodes(Map initParams) {
        List<EnumData> roots = findRoots();
        return objsToNodes(roots);
    }

    public TreeNode[] findRootNodes() {
        List<EnumData> roots = findRoots();
        return objsToNodes(roots);
    }

    /**
     * 枚 举 数 据 转 化 为 树 节 点（EnumData -> BaseTreeNode）
     *
     * @param objs
     * @return
     */
    private TreeNode[] objsToNodes(List<EnumData> objs) {
        // The array has one node per list item, in list order; each node's id is the entity id as
        // text and its label is the name.
        TreeNode[] treeNodes = new TreeNode[objs.size()];
        for (int i = 0; i < objs.size(); i++) {
            EnumData enumData = objs.get(i);
            treeNodes[i] = new BaseTreeNode(enumData.getId().toString(), enumData.getName());
        }

        return treeNodes;
    }

    /**
     * 根 据 枚 举 数 据 ID 获 取 其 直 接 子 枚 举 数 据 列 表
     *
     * @param nodeId
     * @return
     */
    private List<EnumData> findChildren(Long nodeId) {
        // Every cached entry needs a non-null parent id, since equals is called on it; inactive
        // (status 0) children are left out.
        List<EnumData> result = new ArrayList<EnumData>();
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData enumData = iter.next().getValue();
            int status = enumData.getStatus();
            Long parentId = enumData.getParentId();
            if (status == 1 && parentId.equals(nodeId)) {
                result.add(enumData);
            }
        }

        return result;
    }

    /**
     * 获 取 所 有 的 顶 层 枚 举 数 据 信 息
     *
     * @return
     */
    private List<EnumData> findRoots() {
        // Roots are the active entries whose parent id equals EnumDataAction.ROOT_ID.
        List<EnumData> result = new ArrayList<EnumData>();
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData enumData = iter.next().getValue();
            int status = enumData.getStatus();
            Long parentId = enumData.getParentId();
            if (status == 1 && parentId.equals(EnumDataAction.ROOT_ID)) {
                result.add(enumData);
            }
        }

        return result;
    }

    /**
     * 根据枚举类型id查询其下面是否有子节点
     *
     * @param enumDataId
     * @return
     */
    public boolean hasChildren(final Long enumDataId) {
        // Uses the same active-child filter as findChildren and reports whether it matched
        // anything.
        List<EnumData> children = new ArrayList<EnumData>();
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData enumData = iter.next().getValue();
            int status = enumData.getStatus();
            Long parentId = enumData.getParentId();
            if (status == 1 && parentId.equals(enumDataId)) {
                children.add(enumData);
            }
        }
        return !children.isEmpty();
    }

    //增加枚举
    public void addEnumData(EnumData enumData) {
        // The user id comes from the session of the current Struts request, so this works only
        // while a request is being handled.
        HttpServletRequest request = ServletActionContext.getRequest();
        UserSessionContext userSessionContext = UserSessionContextFactory.getUserSessionContext(request);
        Long userId = userSessionContext.getUser().getId();
        enumData.setUserId(userId);
        enumData.setCreateTime(new Date());
        // New entries start active (status 1), which the list and tree lookups require.
        enumData.setStatus(1);
        save(enumData);
        // The cache key is read after save, so it uses the id the save left on the object.
        cache.put(enumData.getId(), enumData);

    }

    //更新枚举值
    public void updateEnumData(EnumData enumData) {
        HttpServletRequest request = ServletActionContext.getRequest();
        UserSessionContext userSessionContext = UserSessionContextFactory.getUserSessionContext(request);
        Long userId = userSessionContext.getUser().getId();
        enumData.setUserId(userId);
        enumData.setModifyTime(new Date());
        update(enumData);
        // The cached entry for this id is replaced by the passed object, so later lookups see its
        // new fields.
        cache.remove(enumData.getId());
        cache.put(enumData.getId(), enumData);
    }

    //删除枚举
    public void deleteEnumData(EnumData enumData) {
        // Soft delete: the row stays in the database and in the cache with status 0, which drops
        // it from lists, trees and duplicate checks.
        enumData.setStatus(0);
        update(enumData);
        cache.remove(enumData.getId());
        cache.put(enumData.getId(), enumData);
    }

    //判断同一个父节点是否有重名的枚举值。
    public boolean existName(EnumData inEnum) {
        // The entry's cached version is read before the loop and supplies its current name for the
        // comparison below.
        EnumData dataSelf = cache.get(inEnum.getId());
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData data = iter.next().getValue();
            int dataStatus = data.getStatus();
            Long dataParentId = data.getParentId();
            String dataName = data.getName();
            // Only siblings that are not soft-deleted are compared; the parent ids and names of
            // cached entries must be non-null.
            if (dataStatus != 0 && dataParentId.equals(inEnum.getParentId()) && dataName.equals(inEnum.getName())) {
                // A new entry clashes with any matching sibling. An existing one clashes only when
                // the requested name differs from its cached name, so entry 12 named "Red" saved
                // as "Red" passes, while renaming it to a sibling's "Blue" returns true.
                if (inEnum.getId() == null) {
                    return true;
                } else if (!dataName.equals(dataSelf.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断code是否重复。
    public boolean existCode(EnumData inEnum) {
        EnumData dataSelf = cache.get(inEnum.getId());
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData data = iter.next().getValue();
            int dataStatus = data.getStatus();
            String dataCode = data.getCode();
            // Codes are compared across all entries regardless of parent, and an empty or null
            // code on either side never clashes.
            if (dataStatus != 0 && !StringUtils.isEmpty(dataCode) && !StringUtils.isEmpty(inEnum.getCode()) && dataCode.equals(inEnum.getCode())) {
                // Same rule as in existName: an existing entry clashes only when it is changing
                // its code to one already in use.
                if (inEnum.getId() == null) {
                    return true;
                } else if (!dataCode.equals(dataSelf.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断value是否重复。
    public boolean existValue(EnumData inEnum) {
        EnumData dataSelf = cache.get(inEnum.getId());
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData data = iter.next().getValue();
            int dataStatus = data.getStatus();
            Long dataParentId = data.getParentId();
            String dataValue = data.getValue();
            // Values are compared only among siblings, as names are; cached values must be
            // non-null.
            if (dataStatus != 0 && dataParentId.equals(inEnum.getParentId()) && dataValue.equals(inEnum.getValue())) {
                if (inEnum.getId() == null) {
                    return true;
                } else if (!dataValue.equals(dataSelf.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    //获得某父节点下的有效枚举值，按ID排序
    public List<EnumData> getChildrenResult(Long parentId) {
        List<EnumData> dataList = new ArrayList<EnumData>();
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData data = iter.next().getValue();
            // Only active children of this parent are kept; their parent ids must be non-null.
            if (data.getStatus() == 1 && data.getParentId().equals(parentId)) {
                dataList.add(data);
            }
        }

        // HashMap iteration has no fixed order, so the result is sorted by ascending id.
        Collections.sort(dataList, new EnumSortComparator());
        return dataList;
    }

    //获得名字
    public String getEnumName(String enumCode, String enumValue) {

        // An unknown code gives a null id; getChildrenResult then matches no entry, the loop finds
        // nothing, and the method returns null.
        Long parentId = this.getEnumDataId(enumCode);
        List<EnumData> children = this.getChildrenResult(parentId);
        Iterator<EnumData> iter = children.iterator();
        while (iter.hasNext()) {
            EnumData data = iter.next();
            // The first active child whose value equals enumValue supplies the name; children must
            // have non-null values.
            if (data.getValue().equals(enumValue)) {
                return data.getName();
            }
        }
        return null;
    }

    //根据枚举代码获得枚举数据ID
    private Long getEnumDataId(String enumCode) {

        // Returns the active entry with this code, or null if none has it.
        Iterator<Map.Entry<Long, EnumData>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            EnumData data = iter.next().getValue();
            // Entries with empty codes are skipped before the comparison; if several active
            // entries share a code, whichever the map yields first wins.
            if (data.getStatus() == 1 && StringUtils.isNotEmpty(data.getCode())) {
                if (data.getCode().equals(enumCode)) {
                    return data.getId();
                }
            }

        }
        return null;

    }

    public LabelValueBean[] getLabelValue(String beanName) {
        // Starts empty and gets one element longer per child, so an unknown beanName yields an
        // empty array rather than null; labels are names and values are values, in id order.
        LabelValueBean[] result = new LabelValueBean[0];
        Long id = this.getEnumDataId(beanName);
        List<EnumData> children = this.getChildrenResult(id);
        Iterator<EnumData> iter = children.iterator();
        while (iter.hasNext()) {
            EnumData data = iter.next();
            LabelValueBean labelValueBean = new LabelValueBean(data.getName(),data.getValue());
            result = (LabelValueBean[]) ArrayUtils.add(result, labelValueBean);
        }
        return result;
    }

    /*获得缓存中所有的枚举代码*/
    public String[] getAllEnumCode() {

        // Includes every cached entry, inactive ones too, adds null for entries without a code,
        // and follows the map's iteration order.
        String[] result = new String[0];
        Iterator<Map.Entry<Long, EnumData>> iter = this.cache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Long, EnumData> element = iter.next();
            EnumData data = element.getValue();
            result = (String[]) ArrayUtils.add(result, data.getCode());
        }
        return result;
    }

     //=========================  get / set  =======================================================//

    public Map<Long, EnumData> getCache() {
        // Returns the map itself, so changes made through it affect every lookup.
        return cache;
    }

    public void setCache(Map<Long, EnumData> cache) {
        // Lets a caller supply the cache instead of init; it must be set before any lookup.
        this.cache = cache;
    }


}
