// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Tells the client an entity's new motion, taken when the packet is made.
public class ClientboundSetEntityMotionPacket {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.id = entity.getId();
        this.motion = entity.getDeltaMovement();
    }

    public int getId() {
        return id;
    }

}
