// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.skull;

import net.minecraft.world.level.block.Block;

public class ObsidianSkullBlock extends Block {
    private final ObsidianSkullType type;

    public ObsidianSkullBlock(ObsidianSkullType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public ObsidianSkullType getType() {
        return type;
    }
}
