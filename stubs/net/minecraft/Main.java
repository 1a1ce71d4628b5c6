/*
 * Unlike the game's entry point, this starts the mods and then prints one damage result per input
 * line. A malformed line prints an error instead.
 */
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.loader.impl.Agent;

/**
 * Stand-in for the game's start: starts the mods, then deals one hit a line read from standard
 * input, "living|player health absorption armor toughness protection damage".
 */
public final class Main {
    public static void main(String[] args) throws ReflectiveOperationException, IOException {
        Agent.startMods();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                String[] words = line.trim().split("\\s+");
                if (words.length != 7) throw new IllegalArgumentException("expected 7 words, got " + words.length);
                float[] v = new float[6];
                for (int i = 0; i < 6; i++) v[i] = Float.parseFloat(words[i + 1]);
                class_1309 entity = switch (words[0]) {
                    case "living" -> new class_1309(v[0], v[1], v[2], v[3], v[4]);
                    case "player" -> new class_1657(v[0], v[1], v[2], v[3], v[4]);
                    default -> throw new IllegalArgumentException("unknown entity " + words[0]);
                };
                boolean damaged = entity.method_5643(new class_1282(), v[5]);
                System.out.println("damaged=" + damaged + " health=" + entity.method_6032()
                        + " absorption=" + entity.method_6067());
            } catch (IllegalArgumentException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
