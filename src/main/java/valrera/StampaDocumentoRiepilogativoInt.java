/*
 * Declares the StampaDocumento entry point that StampaDocumentoRiepilogativo implements.
 */
package valrera;

public interface StampaDocumentoRiepilogativoInt 
{
   public boolean StampaDocumento(String op, String id, String iddocuments);  
}
