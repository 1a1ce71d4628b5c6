/*
 * Checks how Config.load maps config/qed.json5 to the values Config.getInstance gives: defaults
 * written at startup, a file written under a comma-decimal locale, numbers that count only in
 * CUSTOM mode, and unreadable files falling back to defaults. Each test sets the shared file's
 * content itself before it asserts.
 */
package bellalix.qed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bellalix.qed.config.Config;
import bellalix.qed.fabric.QEDModFabric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.Test;

public class ConfigTest {
    static final Path FILE = Path.of("config", "qed.json5");

    /**
     * Creates config/ first so the write works when the folder is absent, then reloads so
     * getInstance reflects exactly this text.
     */
    static void load(String json) throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        Config.load();
    }

    @Test
    public void startWritesAndReadsDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        // Going through the Fabric entrypoint checks that startup alone writes the missing file.
        new QEDModFabric().onInitialize();
        assertTrue(Files.readString(FILE).contains("\"negInfDamageOnNegInfArmor\": \"CUSTOM\""));
        assertEquals(1.0F, Config.getInstance().getPosInfDamageOnPosInfArmorValue(), 0);
        assertEquals(0.0F, Config.getInstance().getNegInfDamageOnNegInfArmorValue(), 0);
    }

    @Test
    public void defaultFileReadsUnderCommaLocale() throws IOException {
        Locale locale = Locale.getDefault();
        Files.deleteIfExists(FILE);
        Locale.setDefault(Locale.GERMANY);
        try {
            Config.load();
        } finally {
            Locale.setDefault(locale);
        }
        // replace swaps every CUSTOM. Getting MIN_VALUE back proves the German-locale file parsed,
        // since a parse failure would give the default 1.0.
        load(Files.readString(FILE).replace("\"CUSTOM\"", "\"MIN_VALUE\""));
        assertEquals(Float.MIN_VALUE, Config.getInstance().getPosInfDamageOnPosInfArmorValue(), 0);
    }

    @Test
    public void numberCountsOnlyForCustom() throws IOException {
        // There is no mode key, yet 5 is used, so an absent mode counts as CUSTOM.
        load("{\"posInfDamageOnPosInfArmorValue\": 5}");
        assertEquals(5F, Config.getInstance().getPosInfDamageOnPosInfArmorValue(), 0);
        load("{\"posInfDamageOnPosInfArmor\": \"MIN_VALUE\", \"posInfDamageOnPosInfArmorValue\": 5}");
        assertEquals(Float.MIN_VALUE, Config.getInstance().getPosInfDamageOnPosInfArmorValue(), 0);
    }

    @Test
    public void unreadableFileFallsBackToDefaults() throws IOException {
        // HUGE is no FloatBehavior name, and the valid 5 is dropped too: the whole file falls back
        // to defaults.
        load("{\"posInfDamageOnPosInfArmor\": \"HUGE\", \"posInfDamageOnPosInfArmorValue\": 5}");
        assertEquals(1.0F, Config.getInstance().getPosInfDamageOnPosInfArmorValue(), 0);
        load("{\"posInfDamageOnPosInfArmorValue\": 5");
        assertEquals(1.0F, Config.getInstance().getPosInfDamageOnPosInfArmorValue(), 0);
    }
}
