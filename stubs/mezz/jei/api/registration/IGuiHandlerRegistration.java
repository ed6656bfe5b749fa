// Stand-in for JEI's screen handler registration.
package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;

import net.minecraft.client.gui.screens.Screen;

/**
 * Accepts any Screen; JEI requires AbstractContainerScreen.
 */
public interface IGuiHandlerRegistration {
    <T extends Screen> void addGuiContainerHandler(Class<? extends T> screenClass, IGuiContainerHandler<T> handler);
}
