/*
 * Fabric side of the config-directory lookup, returning the Fabric loader's config path.
 */
package bellalix.qed.fabric;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class PlatformHelperImpl {
    public static Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
