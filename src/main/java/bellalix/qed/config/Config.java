/*
 * Holds the values used when infinite damage meets infinite armor of the same sign, read from
 * qed.json5 in the platform config directory. getInstance lazily calls load. If the file is
 * absent, load first writes a commented template filled from a fresh object's defaults. It then
 * parses the file with Gson into the shared static instance. A read or parse failure, or a null
 * parse result, leaves a default-valued instance.
 */
package bellalix.qed.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import bellalix.qed.PlatformHelper;
import bellalix.qed.QEDMod;
import bellalix.qed.config.adapter.FloatBehaviorAdapter;
import bellalix.qed.enums.FloatBehavior;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class Config {
    private static final String CONFIG_NAME = "qed.json5";
    /**
     * The adapter handles the FloatBehavior fields when parsing; the file itself is written from
     * TEMPLATE, not by Gson.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(FloatBehavior.class, new FloatBehaviorAdapter())
            .setPrettyPrinting()
            .create();

    /**
     * Null until the first load, which is what makes getInstance trigger loading.
     */
    @Nullable
    private static Config instance = null;

    /**
     * Defaults are CUSTOM with 1 for the positive case and CUSTOM with 0 for the negative case;
     * createDefault writes these, and a failed load falls back to them.
     */
    private FloatBehavior posInfDamageOnPosInfArmor = FloatBehavior.CUSTOM;
    private float posInfDamageOnPosInfArmorValue = 1f;

    private FloatBehavior negInfDamageOnNegInfArmor = FloatBehavior.CUSTOM;
    private float negInfDamageOnNegInfArmorValue = 0f;

    private Config() {}

    /**
     * Four format slots, in order: enum name, custom value, enum name, custom value.
     */
    private static final String TEMPLATE = """
            {
                // 正无穷伤害打到正无穷护甲值时造成的伤害值
                // 可选值：POS_INF, NEG_INF, MAX_VALUE, MIN_VALUE, CUSTOM
                "posInfDamageOnPosInfArmor": "%s",
                // posInfDamageOnPosInfArmor字段为“CUSTOM”时使用的值
                "posInfDamageOnPosInfArmorValue": %.1f,
            
                // 负无穷伤害打到负无穷护甲值时造成的伤害值
                // 可选值：POS_INF, NEG_INF, MAX_VALUE, MIN_VALUE, CUSTOM
                "negInfDamageOnNegInfArmor": "%s",
                // negInfDamageOnNegInfArmor字段为“CUSTOM”时使用的值
                "negInfDamageOnNegInfArmorValue": %.1f
            }
            """;

    /**
     * For example, MAX_VALUE returns Float.MAX_VALUE, while CUSTOM ignores the constant's own 0
     * and returns the stored number, 1 by default.
     */
    public float getPosInfDamageOnPosInfArmorValue() {
        if (posInfDamageOnPosInfArmor == FloatBehavior.CUSTOM) {
            return posInfDamageOnPosInfArmorValue;
        }
        return posInfDamageOnPosInfArmor.getValue();
    }

    public float getNegInfDamageOnNegInfArmorValue() {
        if (negInfDamageOnNegInfArmor == FloatBehavior.CUSTOM) {
            return negInfDamageOnNegInfArmorValue;
        }
        return negInfDamageOnNegInfArmor.getValue();
    }

    public static void load() {
        Path path = PlatformHelper.getConfigDir().resolve(CONFIG_NAME);
        // If this write fails, the read below throws and the catch installs defaults.
        if (!Files.exists(path)) new Config().createDefault(path);

        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Config config = GSON.fromJson(reader, Config.class);
            // Gson can yield null, for example for an empty file, so a null result falls back to
            // defaults.
            instance = config != null ? config : new Config();
            QEDMod.LOGGER.info("Loaded config from {}", path);
        } catch (IOException | RuntimeException e) {
            QEDMod.LOGGER.error("Failed to load config '{}', using defaults", path, e);
            instance = new Config();
        }
    }

    /**
     * Loads only on first use; a later load() call re-reads the file and replaces the shared
     * object.
     */
    public static Config getInstance() {
        if (instance == null) load();
        return instance;
    }

    private void createDefault(Path path) {
        try {
            Files.createDirectories(path.getParent());
            // Locale.ROOT keeps a dot as the decimal separator; %.1f writes the defaults 1 and 0
            // as 1.0 and 0.0.
            String output = String.format(Locale.ROOT, TEMPLATE,
                    posInfDamageOnPosInfArmor.name(), posInfDamageOnPosInfArmorValue,
                    negInfDamageOnNegInfArmor.name(), negInfDamageOnNegInfArmorValue);
            Files.writeString(path, output, StandardCharsets.UTF_8);
            QEDMod.LOGGER.info("Created default config at {}", path);
        } catch (IOException e) {
            QEDMod.LOGGER.error("Failed to create default config '{}'", path, e);
        }
    }
}
