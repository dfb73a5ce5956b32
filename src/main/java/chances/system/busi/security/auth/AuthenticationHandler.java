/*
 * Checks a login request against the stored user and reports the first failing check as an error
 * code, or returns the user on success.
 */
package chances.system.busi.security.auth;

import chances.system.busi.repository.UserRepository;
import chances.system.entity.User;

import org.springframework.security.crypto.password.PasswordEncoder;

public class AuthenticationHandler {
	private UserRepository userRepository;
	private PasswordEncoder passwordEncoder;
	
	public AuthenticationResult auth(AuthenticationRequest request) {
		User loginUser = null;
		
		// Any exception from the lookup, not only a missing row, is reported as ERROR_SYSTEM.
		try {
			loginUser = userRepository.getUserByLoginName(request.getLoginName());
		} catch (Exception e) {
			// 系统错误
			return new AuthenticationResult(AuthenticationResult.ERROR_SYSTEM);			
		}
		
		if (loginUser == null) {
			// 用户不存在
			return new AuthenticationResult(AuthenticationResult.ERROR_LOGINNAME);
		}
		
		if (!passwordEncoder.matches(request.getPassword(), loginUser.getPassword())) {
			// 口令不正确
			return new AuthenticationResult(AuthenticationResult.ERROR_PASSWORD);
		}
		
		// Status 1 is the disabled state set by SecurityService.disableUser. It is checked after
		// the password, so a disabled user who gives a wrong password gets ERROR_PASSWORD.
		if (loginUser.getStatus() == 1) {
			// 用户被禁用
			return new AuthenticationResult(AuthenticationResult.ERROR_DISABLE);
		}
		
		// 登录成功
		return new AuthenticationResult(loginUser);
	}
	
	public void setUserRepository(UserRepository userRepository) {
		this.userRepository = userRepository;
	}

	public void setPasswordEncoder(PasswordEncoder passwordEncoder) {
		this.passwordEncoder = passwordEncoder;
	}
}
