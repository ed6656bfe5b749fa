// Stand-in for Minecraft's block entity: a container that offers its slots as Forge's item handler capability.
package net.minecraft.world.level.block.entity;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class BlockEntity {
    private final IItemHandler items;

    public BlockEntity(IItemHandler items) { this.items = items; }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return new LazyOptional<>(capability == ForgeCapabilities.ITEM_HANDLER ? (T) items : null);
    }
}
