/*
 * Gives shared code the config directory by forwarding to the Fabric implementation, which returns
 * the path the Fabric loader reports.
 */
package bellalix.qed;

import dev.architectury.injectables.annotations.ExpectPlatform;

import bellalix.qed.fabric.PlatformHelperImpl;

import java.nio.file.Path;

public final class PlatformHelper {
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static Path getConfigDir() {
        // Platform-specific implementation
        return PlatformHelperImpl.getConfigDir();
    }
}
