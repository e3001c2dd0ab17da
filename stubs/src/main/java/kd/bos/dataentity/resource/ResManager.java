// Stand-in for the host framework (not its real code): multi-language texts, here always the given text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
