/*
 * Checks CeximDcMetaDataImpl and BankBusinessConfig without a bank connection. It covers the
 * values the meta data exposes after its two init calls, the order and shape of the bank settings
 * list, and how BankBusinessConfig.isAutoLogin reads the auto_login_switch value of the current
 * EBContext. The context is cleared after each test, so one set here does not leak to the next
 * test on the same thread.
 */
package kd.ebg.receipt.banks.cexim.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The registration and the settings as the host reads them. */
class CeximDcRegistrationTest {

    @AfterEach
    void clearContext() {
        EBContext.setContext(null);
    }

    @Test
    void metaDataAsTheHostReadsIt() {
        CeximDcMetaDataImpl metaData = new CeximDcMetaDataImpl();
        // The test calls both init methods, in this order, before reading any value.
        metaData.baseConfigInit();
        metaData.metaDataInit();

        assertEquals("CEXIM_DC", metaData.getBankVersionID());
        assertEquals("CEXIM", metaData.getBankShortName());
        assertEquals("HTTP", metaData.getExchangeProtocol());
        assertEquals("UTF-8", metaData.getCharSet());
        // Compared as a plain number only; no unit is checked here.
        assertEquals(3, metaData.getTimeOut());
        // Keys are compared in order, so adding or moving a login field breaks this check.
        assertEquals(Arrays.asList("cust_id", "cust_no", "grp_id", "cst_id", "primar_no", "ccsttr_id", "ccsttrndd_id"),
                metaData.getBankLoginExtraConfig().stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // The list must hold exactly FileReceiptImpl, then BankReceiptFetchListImpl, then
        // BankReceiptDownloadImpl.
        assertEquals(Arrays.asList(FileReceiptImpl.class, BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class),
                metaData.getBizImplClasses());
        // No sequence id creator classes are registered, so both lists must be empty.
        assertTrue(metaData.getBatchSeqIDClasses().isEmpty() && metaData.getDetailSeqIDClasses().isEmpty());
        assertFalse(metaData.showAchieveWay());
    }

    @Test
    void settingsEndWithTheAutoLoginSwitch() {
        List<PropertyConfigItem> items = new CeximDcMetaDataImpl().getPropertyConfig().getAllPropertyConfigItems();

        // The switch must be the last item, after all other settings.
        PropertyConfigItem last = items.get(items.size() - 1);
        assertEquals("auto_login_switch", last.getKey());
        assertEquals(Arrays.asList("on", "off"), last.getSourceValues());
        assertEquals(Collections.singletonList("on"), last.getDefaultValues());
        assertTrue(last.getMustInput());
        // a second read does not add the switch twice
        assertEquals(items.size(), new BankBusinessConfig().getAllPropertyConfigItems().size());
    }

    @Test
    void autoLoginOnlyForOnInAnyCase() {
        // ON in upper case still counts as on, so the value is compared without regard to case.
        EBContext.setContext(new EBContext("login", "UTF-8", Collections.singletonMap("auto_login_switch", "ON")));
        assertTrue(BankBusinessConfig.isAutoLogin());
        EBContext.setContext(new EBContext("login", "UTF-8", Collections.singletonMap("auto_login_switch", "off")));
        assertFalse(BankBusinessConfig.isAutoLogin());
        // No key in the map at all: the missing value must not be read as off.
        EBContext.setContext(new EBContext("login", "UTF-8", Collections.emptyMap()));
        assertTrue(BankBusinessConfig.isAutoLogin(), "the default is on");
    }
}
