// Stand-in for JEI's recipes screen.
package mezz.jei.api.runtime;

public interface IRecipesGui {}
