// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.common.book;

public class Book {
}
