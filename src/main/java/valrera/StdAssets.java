/*
 * Fixed icon file paths shared as constants. The "./images" forms are relative paths, while the
 * two _RES forms begin with "/" and have no leading dot.
 */
package valrera;

public class StdAssets {

	public static final String SAVE_ICON = "./images/salva.png";

	public static final String EXIT_ICON = "./images/esci.png";

	public static final String PRINT_ICON = "./images/stampa.png";

	public static final String CANCEL_ICON = "./images/annulla.png";

	public static final String DELETE_ICON = "./images/elimina.png";

	public static final String ADD_ICON = "./images/add.png";

	public static final String REMOVE_ICON = "./images/remove.png";

	public static final String SEARCH_ICON = "./images/cerca.png";

	public static final String PREVIEW_ICON = "./images/anteprima.png";

	public static final String DATE_ICON = "./images/date.png";

	public static final String MODIFY_ICON = "./images/modifica.png";

	public static final String SELECT_ICON = "./images/select.png";

	public static final String FILL_ICON= "./images/compila.png";
	
	public static final String NEW_ICON = "./images/nuovo.png";

	public static final String PRINT_ICON_RES = "/images/stampa.png";

	public static final String SEARCH_ICON_RES = "/images/cerca.png";

	/**
	 * Shares the same path string as PRINT_ICON.
	 */
	public static final String DEFAULT_ICON = PRINT_ICON;

}
