/*
 * Declares the legacy blocks, items and sounds through deferred registers. Blocks and sounds go in
 * this class's own registers, and items go in SoulItems.ITEMS. register must be called once with
 * the mod bus before registration events fire. It first adds a BlockItem under the same path for
 * each block in BLOCKS, then binds both registers to the bus.
 */
package dev.dalteto.legacy;

import dev.dalteto.DalteTo;
import dev.dalteto.RunicAxeItem;
import dev.dalteto.SoulItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LegacyContent {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, DalteTo.MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, DalteTo.MOD_ID);

    /**
     * Frame and core use the same block class, and their constructor calls differ only by the
     * flag.
     */
    public static final DeferredHolder<Block, LegacyCoreBlock> FRAME = BLOCKS.register("runic_tenebris_frame",
            () -> new LegacyCoreBlock(false));
    public static final DeferredHolder<Block, LegacyCoreBlock> CORE = BLOCKS.register("runic_tenebris_core",
            () -> new LegacyCoreBlock(true));
    public static final DeferredHolder<Block, LegacyRuneBlock> WARD = BLOCKS.register(
            "runic_chiseled_polished_darkstone", LegacyRuneBlock::new);
    /**
     * A plain block with every property copied from iron ore.
     */
    public static final DeferredHolder<Block, Block> DARK_ORE = BLOCKS.register("dark_runestone",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_ORE)));

    /**
     * Both arms use the same item class, so holding either one in the main hand triggers the
     * conversion in LegacyConversions.
     */
    public static final DeferredHolder<Item, Item> ZOMBIE_ARM =
            SoulItems.ITEMS.register("zombie_arm", ZombieArmItem::new);
    public static final DeferredHolder<Item, Item> SHINY_ARM =
            SoulItems.ITEMS.register("shiny_zombie_arm", ZombieArmItem::new);
    public static final DeferredHolder<Item, Item> AXE =
            SoulItems.ITEMS.register("runic_battleaxe", RunicAxeItem::new);
    public static final DeferredHolder<Item, Item> DARK_RUNE = simple("dark_rune");
    public static final DeferredHolder<Item, Item> SKULL = simple("skull");
    public static final DeferredHolder<Item, Item> RUNE_BAG = simple("rune_bag");
    public static final DeferredHolder<Item, Item> DARK_BAG = simple("dark_rune_bag");

    public static final DeferredHolder<SoundEvent, SoundEvent> ACTIVATE = sound("runic_tenebris_core_activated");
    public static final DeferredHolder<SoundEvent, SoundEvent> AMBIENT = sound("runic_tenebris_core_ambient");

    private static DeferredHolder<Item, Item> simple(String id) {
        return SoulItems.ITEMS.register(id, () -> new Item(new Item.Properties()));
    }

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String id) {
        // Each sound event is named through SoulItems.id with the same id it is registered under,
        // so the registry key and the sound name match.
        return SOUNDS.register(id, () -> SoundEvent.createVariableRangeEvent(SoulItems.id(id)));
    }

    public static void register(IEventBus mod) {
        // getEntries already holds every block declared above, because calling this method has run
        // the static fields. A block added to BLOCKS after this loop would get no item.
        for (DeferredHolder<Block, ? extends Block> block : BLOCKS.getEntries()) {
            // block.get() runs inside the supplier, so the block is only resolved when items
            // register, and that happens after blocks.
            SoulItems.ITEMS.register(block.getId().getPath(),
                    () -> new BlockItem(block.get(), new Item.Properties()));
        }
        BLOCKS.register(mod);
        SOUNDS.register(mod);
    }

    private LegacyContent() {}
}
