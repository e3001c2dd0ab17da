// Stand-in for the host framework (not its real code): constants read from propertiesConstants.properties.
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesConstantsUtils {
    private static final Properties CONSTANTS = load();

    public static String getValue(String key) {
        return CONSTANTS.getProperty(key);
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = PropertiesConstantsUtils.class.getResourceAsStream("/propertiesConstants.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
