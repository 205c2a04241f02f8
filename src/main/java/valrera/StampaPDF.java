/*
 * Keeps one PDF document, its output file name, its header and an XML tag map in static fields, so
 * every caller and subclass works on the same document. The expected order is setDocument, then
 * optionally setHeader, then openDocument or one of the XML parse methods, then the add, newLine
 * and setContent calls, then close, and finally SalvaPDF to show the file. For XML models,
 * setContentFromXml or setContentFromModelXml start a fresh tag map with the root mapping, and
 * updateParameter entries fill it with chunk text for named tags. The parse methods then attach a
 * writer and render the XML file named by tipo through that map.
 */
package valrera;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.xml.XmlParser;
import com.lowagie.text.xml.XmlPeer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class StampaPDF {
    
    /**
     * Shared by all callers; each setDocument call replaces it.
     */
    static Document document = null;
    static String filename = null;
    static XmlPeer peer = null;
    /**
     * Maps a tag alias to its XmlPeer. It stays null until setContentFromXml or
     * setContentFromModelXml runs, so an earlier updateParameter call fails inside its catch.
     */
    static HashMap tagmap = null;
    // The header of the document being made: the writer, attached at open, gets it only then.
    static HeaderFooter header = null;
    
    /**
     * The four ints go to the Document constructor in this order as left, right, top and bottom
     * margins. The header is reset so that a previous document's header does not carry over.
     */
    public static void setDocument( String nomepdf, Rectangle pagesize, 
                                    int mu, int mb, int ml, int mr){
        
        try{
            filename = nomepdf;
            header = null;
            document = new Document(pagesize, mu, mb, ml, mr);
        }catch(Exception de){
            System.err.println(de.getMessage());
        }        
    }

    /**
     * The writer must be attached before open. A header stored by setHeader is applied again here,
     * and errors are only printed, which leaves the document unopened.
     */
    public static void openDocument() {
        
        try{
            PdfWriter.getInstance(document, new FileOutputStream(filename));
            if (header != null) document.setHeader(header);
            document.open();
            System.out.println("Apro il documento");
        }catch(Exception de){
            System.err.print("openDocument() >");
            System.err.println(de.getMessage());
        }
    }

    /**
     * The text becomes a header without a page number (false). It is applied to the current
     * document now and also kept for openDocument, so setDocument must come first.
     */
    public static void setHeader(String head, String image){
        try{
            Phrase pf = new Phrase(head);
            header = new HeaderFooter(pf, false);
           
            document.setHeader(header);            
        }catch(Exception de){
            System.err.println(de.getMessage());
        }        
    }
    
    public static void setContent( String tipo, String valore){
        
        try{
            document.add(new Paragraph(valore));
        }catch(DocumentException de){
            System.err.println(de.getMessage());
        }        
    }

    /**
     * Registers a "chunk" peer under the alias name with size 10 and the given text, so the parser
     * prints value wherever that tag appears. A later call with the same name replaces the earlier
     * entry.
     */
    public static void updateParameter(String name, String value){
        System.out.println("> Nome elemento: " + name + " valore: " + value);
        try{
            peer = new XmlPeer("chunk", name);
            peer.addValue("size", "10.0");
            peer.setContent(value);
            tagmap.put(peer.getAlias(), peer);
            
        }catch(Exception de){
            System.err.print("updateParameter() >");
            System.err.println(de.getMessage());
        }

    }
    
    /**
     * Same as updateParameter, but size, font and fontstyle come from the caller as strings.
     */
    public static void updateParameterText( String name, String value,
                                            String size, String font, String fontstyle){

        System.out.println("> Nome elemento: " + name + " valore: " + value);

        try{
            peer = new XmlPeer("chunk", name);
            peer.addValue("size", size);
            peer.addValue("font", font);
            peer.addValue("fontstyle", fontstyle);
            peer.setContent(value);
            tagmap.put(peer.getAlias(), peer);
            
        }catch(Exception de){
            System.err.print("updateParameter() >");
            System.err.println(de.getMessage());
        }

    }

    /**
     * Builds a fresh map that links the root tag "model" to iText's "itext" element. It then adds
     * one chunk per row, where each row needs a name at [0] and a value at [1]; for example
     * {"total","10.00"} prints 10.00 for the total tag. Finally it writes to filename while
     * parsing the XML source tipo.
     */
    public  void setContentFromXml(String tipo, String[][] elementi) {
        
        try{
            tagmap = new HashMap();
            peer = new XmlPeer("itext", "model");
            tagmap.put(peer.getAlias(), peer);
            System.out.println("Elementi da sostituire: " + elementi.length);
        
            for (int i=0;i<elementi.length;i++){
                System.out.println(i + " PDF: " +  elementi[i][0] + " " + elementi[i][1]);
                updateParameter(elementi[i][0], elementi[i][1]);
            }
            System.out.println("Elementi valorizzati: " + tagmap.size());
            System.out.println("Filename: " + filename);
            PdfWriter.getInstance(document, new FileOutputStream(filename));
            XmlParser.parse(document,tipo,tagmap);
            
        }catch(Exception ex) {
            System.err.println(ex.getMessage());
        }    
    }

    /**
     * Sets only the root mapping under the given tag name. updateParameter calls and then a parse
     * method are meant to follow.
     */
    public static void setContentFromModelXml(String model) {
        try{
            tagmap = new HashMap();
            peer = new XmlPeer("itext", model);
            tagmap.put(peer.getAlias(), peer);
        }catch(Exception ex) {
            System.err.print("setContentFromModelXml() >");
            System.err.println(ex.getMessage());
        }    
    }

    /**
     * Parses with whatever the tag map holds at this point, writing to the shared filename.
     */
    public  void parseContentFromModelXml(String tipo) {
        try{
            System.out.println("Filename: " + filename);
            PdfWriter.getInstance(document, new FileOutputStream(filename));
            XmlParser.parse(document,tipo,tagmap);
        }catch(Exception ex) {
            System.err.print("parseContentFromModelXml() >");
            System.err.println(ex.getMessage());
        }    
    }

    public static void setContentFromModelXmlTagMap(String tipo) {
        try{
            System.out.println("Filename: " + filename);
            PdfWriter.getInstance(document, new FileOutputStream(filename));
            XmlParser.parse(document,tipo,tagmap);
        }catch(Exception ex) {
            System.err.print("parseContentFromModelXml() >");            
            System.err.println(ex.getMessage());
        }    
    }

    /**
     * The footer is a plain phrase without a page number.
     */
    public  void setFooter(String foot) {
        HeaderFooter footer = new HeaderFooter(new Phrase(foot), false);
        document.setFooter(footer);
    }
   
    
    /**
     * Closing finishes the file; SalvaPDF should only show it afterwards.
     */
    public static void close(){
        document.close();
    }

    /**
     * With op "VISUALIZZA", runs path_acrobat with filename as its argument and waits until that
     * program exits. path_acrobat is split on whitespace into command and arguments; filename
     * stays one argument. A null op ends in the outer catch and returns false.
     */
    public static boolean SalvaPDF(String op) {
        try{
            System.out.println("File PDF generato");

            if (op.equals("VISUALIZZA")){
                Process proc = null;
                int exitVal = 0;
                try {

                    // No ini file name is set here, unlike the print.ini reader in StampaMenu, so
                    // the viewer path comes from the manager's default file.
                    MyIniManager mng = new MyIniManager();
                    mng.openIni();
                    String path_acrobat = mng.readEncodedIni("path_acrobat");
                    mng.closeIni();
                    proc = Runtime.getRuntime().exec(MyUtility.comandoVisualizzatore(path_acrobat, filename));
                    // Blocks the calling thread until the viewer exits.
                    exitVal = proc.waitFor();
                    System.out.println("ExitValue: " + exitVal);
                } catch (Exception t) {
                    System.out.println("File PDF NON Stampato");
                    System.out.println("Errore: " + t.toString());
                }                            finally {
                    if (proc != null) {
                        try {
                     // If the process is still running, exitValue throws; the inner finally closes
                     // the streams and the exception reaches the outer catch, which returns false.
                     exitVal = proc.exitValue();
                    System.out.println("ExitValue: " + exitVal);
                    // The error output is read only for a non-zero exit code.
                    if (exitVal != 0) System.out.println("ExitDescription: " + leggiStream(proc.getErrorStream()));
                        } finally {
                            // Closing all three pipes frees the resources held for the child
                            // process.
                            proc.getOutputStream().close();
                            proc.getInputStream().close();
                            proc.getErrorStream().close();
                        }
                    }
                }
            }
            return true;
        }catch(Exception e){
            System.out.println("File PDF NON Stampato");
            e.printStackTrace();
            System.err.println(e.getMessage());
            return false;
        }
    }
    /** Reads a stream to its end as text, then closes it. */
    static String leggiStream(InputStream in) throws IOException {
        // Every line read, the last one included, is followed by '\n'.
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = br.readLine()) != null) sb.append(line).append('\n');
        } finally {
            in.close();
        }
        return sb.toString();
    }

    public static void newLine() {
        try{
            // A paragraph holding a single space acts as a blank line.
            Paragraph newline = new Paragraph(" ");
            document.add(newline);
        }catch(DocumentException de){
            System.err.println(de.getMessage());
        }        
    }

    /**
     * A DocumentException, for example when the document is not open, is only printed and the call
     * returns normally; the other add overloads behave the same.
     */
    public static void add(PdfPTable table) {
        try{
            document.add(table);
        }catch(DocumentException de){
            System.err.println(de.getMessage());
        }        
        
    }

    public static void add(Image img) {
        try{
            document.add(img);
        }catch(DocumentException de){
            System.err.println(de.getMessage());
        }        
        
    }

    public static void add(Chunk chk) {
        try{
            document.add(chk);
        }catch(DocumentException de){
            System.err.println(de.getMessage());
        }        
    }
    
}
