/*
 * Fabric entry point that hands initialisation to the shared QEDMod.init; the nested helper
 * repeats the loader's config-directory lookup.
 */
package bellalix.qed.fabric;

import bellalix.qed.QEDMod;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class QEDModFabric implements ModInitializer {
    public static final class PlatformHelperImpl {
        public static Path getConfigDir() {
            return FabricLoader.getInstance().getConfigDir();
        }
    }

    @Override
    public void onInitialize() {
        QEDMod.init();
    }
}
