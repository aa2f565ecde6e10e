/*
 * Lets a player set a Crescent Moon or Crimson Stone into a utrem jar as a stored relic that
 * slowly fills the jar with matching essence. A sneaking player with an empty hand takes the relic
 * back out. interact handles both putting the relic in and taking it out. Putting one in turns the
 * block into an essence jar of the relic's type. tick adds a little essence every PERIOD ticks
 * while the relic's type matches the jar's type and the jar has room. drop empties the relic slot
 * when the jar goes away. Every change ends in sync, so clients see the new jar contents.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.block.UtremJarBlock;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.properties.ModBlockStateProperties;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.fluids.FluidUtil;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class RelicJars {
    /**
     * Ticks between essence gains: the counter runs 1..99, and on reaching 100 it resets to 0 and
     * essence is added.
     */
    public static final int PERIOD = 100;

    private RelicJars() {
    }

    /**
     * Maps a relic item to its essence type. It returns null for any other stack, including empty
     * ones, and callers treat null as "not a relic".
     */
    public static EssenceType type(ItemStack stack) {
        if (stack.is(ModItems.CRESCENT_MOON.get())) {
            return EssenceType.AUREAL;
        }
        if (stack.is(ModItems.CRIMSON_STONE.get())) {
            return EssenceType.BLOOD;
        }
        return null;
    }

    public static void sync(EssenceUtremJarBlockEntity jar) {
        jar.setChanged();
        Level level = jar.getLevel();
        if (level != null) {
            // Flag 3 both notifies neighbours and sends the block to clients, so the stored relic
            // and amount show up client-side.
            level.sendBlockUpdated(jar.getBlockPos(), jar.getBlockState(), jar.getBlockState(), 3);
        }
    }

    @SubscribeEvent
    public static void interact(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        Player p = event.getEntity();
        if (!(state.getBlock() instanceof UtremJarBlock) || p.isSpectator()) {
            return;
        }
        // Null when the block entity is not an essence jar, which is the plain-jar case checked
        // further down.
        EssenceUtremJarBlockEntity jar = level.getBlockEntity(pos) instanceof EssenceUtremJarBlockEntity entity
                ? entity
                : null;
        // Removal path: empty hand, sneaking and a stored relic. The event is cancelled on both
        // sides so the jar's own use handling does not also run, but only the server moves the
        // item.
        if (event.getItemStack().isEmpty() && p.isShiftKeyDown() && jar != null && !((JarRelicStorage) jar).bfa$relic().isEmpty()) {
            event.setCanceled(true);
            if (!level.isClientSide()) {
                JarRelicStorage storage = (JarRelicStorage) jar;
                // The hand is known to be empty here, so the relic simply replaces it. The tick
                // counter is reset so a later relic starts its period from zero.
                p.setItemInHand(event.getHand(), storage.bfa$relic());
                storage.bfa$relic(ItemStack.EMPTY);
                storage.bfa$relicTicks(0);
                sync(jar);
            }
            event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
            return;
        }
        EssenceType type = type(event.getItemStack());
        if (type == null) {
            return;
        }
        // Cancelled even when the insert is refused below, so holding a relic never triggers the
        // jar's normal use.
        event.setCanceled(true);
        // Refuses when a relic is already stored, when the jar holds essence of another type, so
        // essence types never mix, or when a plain jar holds a fluid that the change would destroy.
        if (jar != null && (!((JarRelicStorage) jar).bfa$relic().isEmpty()
                || jar.getAmount() > 0 && state.getValue(ModBlockStateProperties.ESSENCE_TYPE) != type)
                || jar == null && FluidUtil.getFluidHandler(level, pos, null).map(h -> !h.getFluidInTank(0).isEmpty()).orElse(false)) {
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }
        if (!level.isClientSide()) {
            // Rebuilds the jar as an essence jar of the relic's type and keeps its waterlogged
            // state. The block entity is then read again after the block is replaced.
            BlockState desired = ModBlocks.ESSENCE_UTREM_JAR.get().defaultBlockState()
                    .setValue(ModBlockStateProperties.ESSENCE_TYPE, type)
                    .setValue(UtremJarBlock.WATERLOGGED, state.getValue(UtremJarBlock.WATERLOGGED));
            level.setBlockAndUpdate(pos, desired);
            jar = (EssenceUtremJarBlockEntity) level.getBlockEntity(pos);
            ((JarRelicStorage) jar).bfa$relic(event.getItemStack().copyWithCount(1));
            ((JarRelicStorage) jar).bfa$relicTicks(0);
            // One item is stored and one is taken from the held stack, so a stack of relics is
            // spent one at a time.
            event.getItemStack().consume(1, p);
            sync(jar);
        }
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
    }

    public static void tick(EssenceUtremJarBlockEntity jar) {
        JarRelicStorage storage = (JarRelicStorage) jar;
        EssenceType type = type(storage.bfa$relic());
        // No relic, a relic whose type differs from the jar's essence type, or a full jar all stop
        // the tick before the counter moves, so it keeps its value.
        if (type == null || type != jar.getBlockState().getValue(ModBlockStateProperties.ESSENCE_TYPE)
                || jar.getAmount() >= jar.getLimit()) {
            return;
        }
        int ticks = storage.bfa$relicTicks() + 1;
        storage.bfa$relicTicks(ticks >= PERIOD ? 0 : ticks);
        // Marks the jar changed on every counted tick so the saved counter matches the live one.
        jar.setChanged();
        if (ticks >= PERIOD) {
            // Never overfills: with limit 100 and amount 98 it adds 2, not 3.
            jar.addEssence(Math.min(3, jar.getLimit() - jar.getAmount()));
            sync(jar);
        }
    }

    public static void drop(Level level, BlockPos pos, EssenceUtremJarBlockEntity jar) {
        JarRelicStorage storage = (JarRelicStorage) jar;
        ItemStack stack = storage.bfa$relic();
        // The slot is cleared before the item is spawned, and on both sides, so the relic cannot
        // be dropped twice. Only the server spawns the item.
        storage.bfa$relic(ItemStack.EMPTY);
        if (!level.isClientSide() && !stack.isEmpty()) {
            Block.popResource(level, pos, stack);
        }
    }
}
