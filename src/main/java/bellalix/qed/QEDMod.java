package bellalix.qed;

import bellalix.qed.config.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QEDMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("qed");

    /**
     * Common start for every platform: loads config/qed.json5, writing the defaults first.
     */
    public static void init() {
        Config.load();
    }
}
