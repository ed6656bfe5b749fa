// Stand-in for JEI's answer that a recipe can't be moved into a menu.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
    Type getType();

    enum Type { USER_FACING }
}
