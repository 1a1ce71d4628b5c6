/*
 * Reports a fixed platform name, "fabric", as the current target through one static method.
 */
package architectury_inject_QEDMod_common_e39ba8c014d24677beb50b1244ff8f5e_a7ec95083d8f8ca31b61fd594dd235a09a063108691c61bd12ff35cf68bfd127QEDModcommon0021201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
