// Stand-in for Minecraft's item stack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }

    public int m_41613_() { return count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int amount) { count += amount; }

    public void m_41774_(int amount) { count -= amount; }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new ItemStack(item, taken);
    }

    public ItemStack m_41777_() { return new ItemStack(item, count); }

    /**
     * Throws on the empty stack, whose item is null here; Minecraft's empty stack answers through
     * the air item.
     */
    public int m_41741_() { return item.maxStackSize; }

    public Component m_41786_() { return Component.m_237113_(item.name); }

    public boolean m_150930_(Item item) { return !m_41619_() && this.item == item; }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.item == b.item; }

    /** Forge's: what crafting leaves in the grid of one of this stack. */
    public ItemStack getCraftingRemainingItem() {
        return m_41619_() || item.craftingRemainder == null ? f_41583_ : new ItemStack(item.craftingRemainder, 1);
    }
}
