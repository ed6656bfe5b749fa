// Stand-in for JEI's clickable screen area.
package mezz.jei.api.gui.handlers;

import java.util.List;

import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.runtime.IRecipesGui;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;

public interface IGuiClickableArea {
    Rect2i getArea();

    void onClick(IFocusFactory focusFactory, IRecipesGui recipesGui);

    List<Component> getTooltipStrings();
}
