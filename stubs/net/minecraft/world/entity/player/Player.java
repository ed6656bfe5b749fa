// Stand-in for Minecraft's player: stands on a block of a level, keeps its chat lines and what it dropped.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public AbstractContainerMenu f_36096_ = new InventoryMenu();
    public final Level f_19853_;
    public final List<String> chat = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    private final BlockPos pos;
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory();

    public Player(Level level, BlockPos pos) { this.f_19853_ = level; this.pos = pos; }

    public UUID m_20148_() { return uuid; }

    public BlockPos m_20183_() { return pos; }

    public double m_20275_(double x, double y, double z) {
        // Measures from the block centre at foot level, not the entity's exact position.
        double dx = pos.m_123341_() + 0.5D - x, dy = pos.m_123342_() - y, dz = pos.m_123343_() + 0.5D - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Inventory m_150109_() { return inventory; }

    /**
     * Records the stack; Minecraft would spawn an item entity.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) { dropped.add(stack); }

    public void m_213846_(Component message) { chat.add(message.getString()); }
}
