// Stand-in for JEI's recipe type.
package mezz.jei.api.recipe;

public class RecipeType<T> {}
