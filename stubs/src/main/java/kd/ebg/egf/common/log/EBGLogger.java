// Stand-in for the host framework (not its real code): the logger, here java.util.logging.
package kd.ebg.egf.common.log;

import java.util.logging.Logger;

public class EBGLogger {
    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(Logger.getLogger("EBG"));
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(Logger.getLogger(type.getName()));
    }

    public void info(String message) {
        logger.info(message);
    }

    /** The host writes this to its file log only; here it is the fine level. */
    public void infoFilerLog(String message) {
        logger.fine(message);
    }
}
