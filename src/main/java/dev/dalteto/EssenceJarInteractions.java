/*
 * Lets players right-click an essence jar to draw essence into a container. A glass bottle takes
 * aureal or experience essence, and a test tube or blood test tube takes blood. The handler works
 * out the filled item and its cost, then cancels the normal interaction for any matching
 * container. On the server it removes the cost from the jar, syncs the jar, swaps in the filled
 * item and plays a sound.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.properties.ModBlockStateProperties;
import com.stal111.forbidden_arcanus.common.essence.EssenceHelper;
import com.stal111.forbidden_arcanus.common.essence.EssenceStorage;
import com.stal111.forbidden_arcanus.common.item.BloodTestTubeItem;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class EssenceJarInteractions {
    private EssenceJarInteractions() {
    }

    /**
     * Measured from a fresh filled bottle, so one bottle costs exactly what one bottle holds.
     */
    public static int aurealAmount() {
        return EssenceHelper.getEssenceAmount(new ItemStack(ModItems.AUREAL_BOTTLE.get()), EssenceType.AUREAL);
    }

    public static int experienceAmount() {
        return EssenceHelper.getEssenceAmount(new ItemStack(Items.EXPERIENCE_BOTTLE), EssenceType.EXPERIENCE);
    }

    /**
     * True only for a jar in the souls state that holds at least 1.
     */
    public static boolean hasSoul(EssenceUtremJarBlockEntity jar) {
        return jar.getBlockState().getValue(ModBlockStateProperties.ESSENCE_TYPE) == EssenceType.SOULS
                && jar.getAmount() >= 1;
    }

    @SubscribeEvent
    public static void fill(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        // Spectators, protected positions and non-jar blocks fall through to normal handling.
        if (player.isSpectator() || !level.mayInteract(player, event.getPos())
                || !(level.getBlockEntity(event.getPos()) instanceof EssenceUtremJarBlockEntity jar)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        EssenceType type = jar.getBlockState().getValue(ModBlockStateProperties.ESSENCE_TYPE);
        ItemStack filled;
        int cost;
        if (stack.is(Items.GLASS_BOTTLE) && (type == EssenceType.AUREAL || type == EssenceType.EXPERIENCE)) {
            filled = new ItemStack(type == EssenceType.AUREAL ? ModItems.AUREAL_BOTTLE.get()
                    : Items.EXPERIENCE_BOTTLE);
            cost = type == EssenceType.AUREAL ? aurealAmount() : experienceAmount();
        } else if (type == EssenceType.BLOOD && (stack.is(ModItems.TEST_TUBE.get())
                || stack.is(ModItems.BLOOD_TEST_TUBE.get()))) {
            // Shift-clicking with a blood test tube is left uncancelled for other handling.
            if (stack.is(ModItems.BLOOD_TEST_TUBE.get()) && player.isShiftKeyDown()) {
                return;
            }
            // A stack without stored essence uses the blood test tube's default data.
            EssenceStorage storage = EssenceHelper.getEssenceStorage(stack).orElse(BloodTestTubeItem.DEFAULT_DATA);
            int amount = stack.is(ModItems.TEST_TUBE.get()) ? 0 : storage.value().amount();
            // Capacity is capped at 3000. With a limit of 5000, a stored 1200 and a jar holding
            // 1000, the room is 1800 and the cost is 1000.
            int capacity = Math.min(storage.limit(), 3000);
            cost = Math.min(Math.max(0, capacity - amount), Math.max(0, jar.getAmount()));
            if (stack.is(ModItems.BLOOD_TEST_TUBE.get())) {
                filled = stack.copyWithCount(1);
                // Essence is added to the copy, so the held stack changes only through
                // setItemInHand.
                storage.addEssence(filled, cost);
            } else {
                filled = EssenceHelper.createStorageItem(ModItems.BLOOD_TEST_TUBE.get(),
                        EssenceType.BLOOD, cost, capacity);
            }
        } else {
            return;
        }

        // Matching containers block the default use even when the fill then fails.
        event.setCanceled(true);
        // A full tube or an empty jar gives cost 0 and fails. So does a jar holding less than a
        // bottle's amount.
        if (cost <= 0 || jar.getAmount() < cost) {
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }
        // Only the server changes the jar and inventory. The client only reports the outcome.
        if (!level.isClientSide()) {
            jar.addEssence(-cost);
            RelicJars.sync(jar);
            // createFilledResult shrinks the held stack and returns or stores the filled item,
            // keeping the empty container in creative mode.
            player.setItemInHand(event.getHand(), ItemUtils.createFilledResult(stack, player, filled));
            level.playSound(null, event.getPos(), SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // Returns SUCCESS on the client and CONSUME on the server.
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
    }
}
