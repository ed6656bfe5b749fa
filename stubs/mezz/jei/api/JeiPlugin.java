// Stand-in for JEI's plugin marker: JEI loads the class it marks.
package mezz.jei.api;

public @interface JeiPlugin {}
