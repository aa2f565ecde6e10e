// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Plain line reading of META-INF/neoforge.mods.toml: enough for `key="value"` under a [[table]].
// JDK only, since the agent reads it before its transformer is in place.
public record ModsToml(URL url, List<String> lines) {
    public static final String PATH = "META-INF/neoforge.mods.toml";

    public static List<ModsToml> all() {
        List<ModsToml> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(PATH))) {
                try (InputStream in = url.openStream()) {
                    files.add(new ModsToml(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + PATH, e);
        }
        return files;
    }

    public List<String> values(String table, String key) {
        List<String> found = new ArrayList<>();
        String current = "";
        for (String line : lines) {
            line = line.strip();
            if (line.startsWith("[")) current = line.replaceAll("[\\[\\]]", "");
            else if (current.equals(table) && line.matches(key + "\\s*=\\s*\".*\""))
                found.add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
        }
        return found;
    }
}
