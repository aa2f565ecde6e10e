// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.common.book;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public class Book {
    public final ResourceLocation id;
    public final ResourceLocation bookTexture;

    public Book(ResourceLocation id, ResourceLocation bookTexture) {
        this.id = id;
        this.bookTexture = bookTexture;
    }

    // From a book.json: the id is its folder under the owning mod's namespace.
    public static Book fromJson(ResourceLocation id, JsonObject json) {
        return new Book(id, ResourceLocation.parse(json.get("book_texture").getAsString()));
    }
}
