/*
 * Drives the enum data action through Struts with a session user, checking what save and delete
 * store and refuse, how the view pages an entry's children, and how the repository's cache, tree
 * and code lookups follow those changes.
 */
package chances.system;

import chances.commons.enums.model.LabelValueBean;
import chances.system.busi.repository.EnumDataRepository;
import chances.system.busi.repository.UserRepository;
import chances.system.common.session.UserSessionContext;
import chances.system.entity.EnumData;
import chances.system.web.action.EnumDataAction;

public class EnumDataActionTest extends SecurityTestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		UserRepository users = bean("userRepository");
		// Puts user 1 into the shared session so each saved entry records userId 1.
		httpSession.setAttribute(UserSessionContext.SESSION_NAME, new UserSessionContext(users.getUserById(1L), null));
	}

	/**
	 * Saves an entry through the action and returns the id it got, or null when the action refused
	 * the save.
	 */
	private Long save(Long parentId, String name, String code, String value) throws Exception {
		run("/enumData!save.action", "enumData.parentId", parentId.toString(), "enumData.name", name, "enumData.code", code,
				"enumData.value", value);
		return ((EnumDataAction) proxy.getAction()).getEnumData().getId();
	}

	/**
	 * Reads the row by id through the repository helper, so an entry deleted to status 0 is still
	 * found.
	 */
	private EnumData stored(Long id) {
		return (EnumData) ((EnumDataRepository) bean("enumDataRepository")).getHelper().get(EnumData.class, id);
	}

	public void testSaveAnEntry() throws Exception {
		Long colour = save(-1L, "Colour", "COLOUR", "colour");
		assertEquals("{\"success\":true,\"message\":\"Colour is saved.\"}", response.getContentAsString());
		assertEquals(1, stored(colour).getStatus());
		assertEquals(Long.valueOf(1), stored(colour).getUserId());
		// A child with an empty code shows at once in the cache and as the first child node of its
		// parent.
		Long red = save(colour, "Red", "", "r");
		EnumDataRepository repository = bean("enumDataRepository");
		assertEquals("Red", repository.getCache().get(red).getName());
		assertEquals(red.toString(), repository.findNodeChildren(colour, null)[0].getKey());

		// A second child with the same name, one with the same value, and a code already used
		// elsewhere are each refused.
		assertNull(save(colour, "Red", "", "other"));
		assertTrue(response.getContentAsString().startsWith("{\"success\":false"));
		assertNull(save(colour, "Other", "", "r"));
		assertNull(save(red, "Other", "COLOUR", "x"));
	}

	public void testDeleting() throws Exception {
		Long shape = save(-1L, "Shape", "SHAPE", "shape");
		Long round = save(shape, "Round", "", "round");
		run("/enumData!delete.action", "enumData.id", shape.toString());
		// A parent with children is refused; once its child is deleted, the child stays stored
		// with status 0 but no longer shows among the parent's children.
		assertEquals("{\"success\":false,\"message\":\"Shape has entries; it cannot be deleted.\"}", response.getContentAsString());
		run("/enumData!delete.action", "enumData.id", round.toString());
		run("/enumData!view.action", "enumData.id", shape.toString());
		assertTrue(((EnumDataAction) proxy.getAction()).getChildren().isEmpty());
		assertEquals(0, stored(round).getStatus());
	}

	public void testTheSecondPageHoldsTheEleventhChild() throws Exception {
		Long size = save(-1L, "Size", "SIZE", "size");
		for (int i = 1; i <= 11; i++) {
			save(size, "S" + i, "", "s" + i);
		}
		// With ten children to a page, page two (ec_p 2) holds just S11; a posted ec_totalrows of
		// 20 does not change that.
		assertEquals("success", run("/enumData!view.action", "enumData.id", size.toString(), "ec_p", "2"));
		assertEquals("S11", ((EnumDataAction) proxy.getAction()).getChildren().get(0).getName());
		assertEquals(1, ((EnumDataAction) proxy.getAction()).getChildren().size());
		assertEquals("success", run("/enumData!view.action", "enumData.id", size.toString(), "ec_p", "2", "ec_totalrows", "20"));
		assertEquals(1, ((EnumDataAction) proxy.getAction()).getChildren().size());
	}

	public void testLookupsUseTheActiveEntryOfACode() throws Exception {
		Long old = save(-1L, "Sex", "SEX", "sex");
		// Deleting the old SEX entry and its child frees the code for a new entry, and lookups by
		// SEX then see only the new entry's children.
		run("/enumData!delete.action", "enumData.id", save(old, "Old", "", "o").toString());
		run("/enumData!delete.action", "enumData.id", old.toString());
		save(save(-1L, "Sex again", "SEX", "sex2"), "Female", "", "f");
		EnumDataRepository repository = bean("enumDataRepository");
		LabelValueBean[] values = repository.getLabelValue("SEX");
		assertEquals(1, values.length);
		assertEquals("Female", values[0].getLabel());
		assertEquals("Female", repository.getEnumName("SEX", "f"));
	}
}
