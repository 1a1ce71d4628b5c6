/*
 * Exercises the damage path with the mod's mixins in place. One test runs end to end through
 * Main's text input and output, and the others call the armor and protection arithmetic and the
 * entity methods directly. Main's mod startup reloads ConfigTest.FILE on every run.
 */
package bellalix.qed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Supplier;

import net.minecraft.Main;
import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.junit.Test;

/**
 * Runs through the game's classes with the mod's mixins applied by the stand-in loader's agent.
 */
public class DamageTest {
    private static final float INF = Float.POSITIVE_INFINITY;

    /**
     * Swaps standard input and output around one Main run and restores both in finally, so a
     * failing run does not leave later tests on redirected streams. Each input line yields one
     * output line.
     */
    private static String start(String input) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(buffer, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buffer.toString().trim();
    }

    @Test
    public void infiniteHitOnInfiniteArmorDealsConfiguredValue() throws Exception {
        Files.deleteIfExists(ConfigTest.FILE);
        // A player with health 20, absorption 4, infinite armor, toughness 0 and protection 0
        // takes an infinite hit. The default configured 1.0 comes off absorption, taking it from 4
        // to 3, and health is untouched.
        String hit = "player 20 4 Infinity 0 0 Infinity\n";
        assertEquals("damaged=true health=20.0 absorption=3.0", start(hit));
        // Each start reruns Config.load, so the edited mode applies. MAX_VALUE empties the 4
        // absorption, and health becomes 20 minus the rest, which is -3.4028235E38.
        Files.writeString(ConfigTest.FILE, Files.readString(ConfigTest.FILE)
                .replace("\"posInfDamageOnPosInfArmor\": \"CUSTOM\"", "\"posInfDamageOnPosInfArmor\": \"MAX_VALUE\""));
        assertEquals("damaged=true health=-3.4028235E38 absorption=0.0", start(hit));
    }

    @Test
    public void damageLeftRules() throws Exception {
        ConfigTest.load("{\"negInfDamageOnNegInfArmorValue\": 7}");
        assertEquals(0, class_1280.method_5496(Float.NaN, 1, 1), 0);
        assertEquals(0, class_1280.method_5496(0, INF, -8), 0);
        assertEquals(0, class_1280.method_5496(INF, 0, INF), 0);
        assertEquals(0, class_1280.method_5496(-INF, 5, -INF), 0);
        assertEquals(INF, class_1280.method_5496(INF, INF, -9), 0);
        assertEquals(7, class_1280.method_5496(-INF, -INF, -8), 0);
        assertEquals(7, class_1280.method_5496(-INF, -INF, -9), 0);
        assertEquals(5, class_1280.method_5496(5, INF, -8), 0);
        // In the finite case, max(10/5, 10 - 10/2) is 5, so the result is 10 * (1 - 5/25), which
        // is 8.
        assertEquals(8, class_1280.method_5496(10, 10, 0), 0);
    }

    @Test
    public void inflictedDamageWithNaNIsZero() {
        assertEquals(0, class_1280.method_5497(Float.NaN, 0), 0);
        assertEquals(0, class_1280.method_5497(1, Float.NaN), 0);
    }

    @Test
    public void livingEntityClampsAbsorptionAndDropsNaN() {
        checkClampAndGuards(() -> new class_1309(20, 4, 0, 0, 0));
    }

    @Test
    public void playerClampsAbsorptionAndDropsNaN() {
        checkClampAndGuards(() -> new class_1657(20, 4, 0, 0, 0));
    }

    /**
     * The shown arithmetic without a clamp goes wrong here: 1e9F - 4 rounds back to 1e9F, which
     * leaves absorption at 4, and INF - INF gives NaN. Both must end at 0. NaN setters and a NaN
     * hit must leave health at 20 and absorption at 4.
     */
    private static void checkClampAndGuards(Supplier<class_1309> spawn) {
        for (float damage : new float[] {1e9F, INF}) {
            class_1309 entity = spawn.get();
            entity.method_5643(new class_1282(), damage);
            assertEquals(0, entity.method_6067(), 0);
        }
        class_1309 entity = spawn.get();
        entity.method_6033(Float.NaN);
        entity.method_6025(Float.NaN);
        entity.method_6073(Float.NaN);
        assertFalse(entity.method_5643(new class_1282(), Float.NaN));
        assertEquals(20, entity.method_6032(), 0);
        assertEquals(4, entity.method_6067(), 0);
    }
}
