// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingConversionEvent extends LivingEvent {
    protected LivingConversionEvent(LivingEntity entity) {
        super(entity);
    }

    // Cancelling vetoes the conversion.
    public static class Pre extends LivingConversionEvent implements ICancellableEvent {
        /**
         * Unlike NeoForge's, carries no outcome or conversion timer.
         */
        public Pre(LivingEntity entity) {
            super(entity);
        }
    }

    public static class Post extends LivingConversionEvent {
        public Post(LivingEntity entity) {
            super(entity);
        }
    }
}
