package valrera;

/**
 * Interfaccia contenente solo un metodo standard
 */
public interface MyInterfaces {

	/**
	 * Metodo solo dichiarato, deve essere ridefinito all'interno di una classe.
	 * Al suo interno dovrebbe generalmente inizializza e renderizzare un'interfaccia grafica. 
	 * Solitamente viene invocato dalla classe ValreRa per la visualizzazione delle 
	 * interfaccia grafica
	 * 
	 * @param parameters - Parametri con cui si vuole inizaializzare l'oggetto (disponibili come variabile interna)
	 */
	public void start(String parameters);

}
