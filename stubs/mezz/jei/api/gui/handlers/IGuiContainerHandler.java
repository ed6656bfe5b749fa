// Stand-in for JEI's screen handler.
package mezz.jei.api.gui.handlers;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;

/**
 * The screen type is bounded by Screen in this stub, while JEI bounds it by
 * AbstractContainerScreen.
 */
public interface IGuiContainerHandler<T extends Screen> {
    List<IGuiClickableArea> getGuiClickableAreas(T screen, double mouseX, double mouseY);
}
