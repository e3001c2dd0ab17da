/*
 * Runs LoginImpl.login against FrontProxyBankStub and watches CosmicCache for the key
 * bankLoginId_login, which marks a signed-in login. Each test uses its own login id because the
 * cache is static and lives across tests in the JVM. A key left by one test would otherwise hide a
 * sign-in in another.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.api;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.receipt.banks.cexim.dc.BankStubTestBase;

import org.junit.jupiter.api.Test;

/** Sign-in before bank calls. */
class LoginImplTest extends BankStubTestBase {

    @Test
    void switchOnSignsInOnceAndCachesIt() {
        useBankLogin("login-on", "C-ON", "on");
        LoginImpl.login();
        // The key is the login id with _login appended.
        assertTrue(CosmicCache.contains("login-on_login"));

        // an empty contract number would be refused, so a second sign-in would throw
        useBankLogin("login-on", "", "on");
        // Passes only if login skips the bank because the cached key is still live.
        assertDoesNotThrow(LoginImpl::login);
    }

    @Test
    void switchOffSendsNoSignInAndTheQueryRefusalReachesTheCaller() {
        useBankLogin("login-off", "C-OFF", "off");
        // With the switch off, login leaves no cache key behind.
        LoginImpl.login();
        assertFalse(CosmicCache.contains("login-off_login"));

        // Without a sign-in the bank refuses the detail query, and its E0002 text must reach the
        // caller in the exception message.
        EBServiceException refusal = assertThrows(EBServiceException.class,
                () -> new BankReceiptInfoQueryImpl().queryTransDetail(SMALL, DAY, DAY));
        assertTrue(refusal.getMessage().contains("E0002客户未签到"), refusal.getMessage());
    }

    @Test
    void emptyContractNumberIsRefusedWithTheBankCode() {
        useBankLogin("login-empty", "", "on");
        // The bank's code E0001 must be in the message, and a refused sign-in must not be cached.
        EBServiceException refusal = assertThrows(EBServiceException.class, LoginImpl::login);
        assertTrue(refusal.getMessage().contains("E0001"), refusal.getMessage());
        assertFalse(CosmicCache.contains("login-empty_login"));
    }
}
