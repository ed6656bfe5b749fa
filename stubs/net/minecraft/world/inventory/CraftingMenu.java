// Stand-in for Minecraft's crafting table menu; the mod reads its private field access by reflection.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;

    public CraftingMenu(ContainerLevelAccess access) {
        super(null, 0);
        this.access = access;
    }

    @Override
    public ItemStack m_7648_(Player player, int slot) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6875_(Player player) { return true; }
}
