/*
 * Declares print and free-form print operations taking operation, reservation and client.
 */
package valrera;

public interface StampaDocumentoInt
{
    public boolean stampa(String op, String reservation, String client);
    public boolean stampaLibera(String op, String reservation, String client);
}
