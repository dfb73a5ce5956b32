/*
 * Checks the authentication handler's results against the first stored rows, and the repositories'
 * duplicate name and code checks for domains and organizations.
 */
package chances.system;

import chances.system.busi.repository.DomainRepository;
import chances.system.busi.repository.OrganizationRepository;
import chances.system.busi.security.auth.AuthenticationHandler;
import chances.system.busi.security.auth.AuthenticationRequest;
import chances.system.busi.security.auth.AuthenticationResult;
import chances.system.busi.service.SecurityService;
import chances.system.entity.Domain;
import chances.system.entity.Organization;
import chances.system.entity.Role;

public class SecurityRulesTest extends SecurityTestCase {

	public void testAuthenticationOnTheFirstRows() {
		AuthenticationHandler handler = bean("authenticationHandler");
		AuthenticationResult result = handler.auth(new AuthenticationRequest("admin", "admin"));
		assertTrue(result.isSuccess());
		assertEquals("admin", result.getLoginUser().getLoginName());
		// An unknown login name and a wrong password each give their own error code.
		assertEquals(AuthenticationResult.ERROR_LOGINNAME, handler.auth(new AuthenticationRequest("nobody", "admin")).getErrorCode());
		assertEquals(AuthenticationResult.ERROR_PASSWORD, handler.auth(new AuthenticationRequest("admin", "x")).getErrorCode());

		((SecurityService) bean("securityService")).disableUser(user("disabled", result.getLoginUser().getOrg(), null));
		// A disabled user is refused with ERROR_DISABLE even with the right password.
		assertEquals(AuthenticationResult.ERROR_DISABLE, handler.auth(new AuthenticationRequest("disabled", "pw")).getErrorCode());
	}

	public void testDomainAndOrganizationNamesAndCodes() {
		DomainRepository domains = bean("domainRepository");
		Domain domain = domain("Sales");
		// A stored domain checked against itself clashes with nothing, so the checks leave out the
		// row with its own id.
		assertFalse("a save without a rename", domains.existName(domain) || domains.existCode(domain));
		Domain other = new Domain();
		other.setParent(domain.getParent());
		other.setName("Sales");
		other.setCode("other");
		// A new domain under the same parent clashes by name alone, then by code alone.
		assertTrue(domains.existName(other));
		assertFalse(domains.existCode(other));
		other.setName("Other");
		other.setCode("Sales");
		assertTrue(domains.existCode(other));

		OrganizationRepository orgs = bean("orgRepository");
		Organization org = new Organization();
		org.setParent(orgs.getOrgById(1L));
		org.setName("Team");
		org.setCode("team");
		orgs.saveOrUpdateOrg(org, new Role[0]);
		assertFalse(orgs.existName(org) || orgs.existCode(org));
		// Clearing the id makes the saved organization look new, so its own name and code both
		// clash.
		org.setId(null);
		assertTrue(orgs.existName(org) && orgs.existCode(org));
	}
}
