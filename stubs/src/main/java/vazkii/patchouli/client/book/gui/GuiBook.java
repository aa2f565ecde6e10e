// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.client.book.gui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import vazkii.patchouli.api.IComponentProcessor;
import vazkii.patchouli.api.IVariable;
import vazkii.patchouli.common.book.Book;

/**
 * Reads a book entry's JSON from the classpath and, for each page, builds the processor its
 * template names by reflection, gives it the page's strings, and collects its result for every
 * "#"-prefixed component value, keyed without the "#".
 */
public class GuiBook {
    // Every piece of a book's frame comes from its 512x256 texture sheet.
    public static void drawFromTexture(GuiGraphics graphics, Book book, int x, int y, int u, int v, int width,
            int height) {
        graphics.blit(book.bookTexture, x, y, u, v, width, height, 512, 256);
    }

    // A page shows its type's template, whose processor gets the page's values and fills each "#key".
    public static List<Map<String, IVariable>> showEntry(Book book, Level level, String entry) throws Exception {
        String dir = "/assets/" + book.id.getNamespace() + "/patchouli_books/" + book.id.getPath() + "/en_us/";
        List<Map<String, IVariable>> pages = new ArrayList<>();
        for (var element : json(dir + "entries/" + entry).getAsJsonArray("pages")) {
            var page = element.getAsJsonObject();
            var template = json(dir + "templates/" + ResourceLocation.parse(page.get("type").getAsString()).getPath());
            var processor = (IComponentProcessor) Class.forName(template.get("processor").getAsString()).getConstructor().newInstance();
            processor.setup(level, (key, registries) -> IVariable.wrap(page.get(key).getAsString()));
            Map<String, IVariable> shown = new LinkedHashMap<>();
            for (var component : template.getAsJsonArray("components"))
                for (var value : component.getAsJsonObject().asMap().values())
                    if (value.getAsString().startsWith("#")) shown.put(value.getAsString().substring(1), null);
            shown.replaceAll((key, v) -> processor.process(level, key));
            pages.add(shown);
        }
        return pages;
    }

    private static JsonObject json(String path) throws Exception {
        try (var reader = new InputStreamReader(GuiBook.class.getResourceAsStream(path + ".json"))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
