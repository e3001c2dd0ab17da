// Stand-in for the host framework (not its real code): the service beans, one instance per type.
package kd.ebg.receipt.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpringContextUtil {
    private static final Map<Class<?>, Object> BEANS = new ConcurrentHashMap<>();

    public static <T> T getBean(Class<T> type) {
        return type.cast(BEANS.computeIfAbsent(type, SpringContextUtil::create));
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create bean " + type.getName(), e);
        }
    }
}
