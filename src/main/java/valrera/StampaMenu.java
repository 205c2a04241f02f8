/*
 * Builds a one-page A4 PDF that prints a menu in two languages side by side, using rows read from
 * SQLite, and then opens the file in a viewer. The constructor reads the menu_singolo flag from
 * print.ini. stampaMenu then runs one menu query per language, reads the company name and city and
 * the menu date, and creates the fonts that the table builders and loadStringa read from fields.
 * It stacks header, dishes, spacer, notes and footer into one table and places it in the top half
 * of the page, and again in the bottom half unless a single menu is configured.
 */
package valrera;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

public class StampaMenu extends StampaPDF{

    /**
     * First holds the temp file prefix, then the absolute path of the written PDF that is handed
     * to the viewer.
     */
    private String nomefile;
    private BaseFont helvetica;
    private Font font, font8, font9, fontunder, fontBold, fontItalic;
    private boolean menuSingolo = false;

    public StampaMenu() {
        // Boolean.parseBoolean is true only for "true" in any case, so a missing or other value
        // leaves two copies per page.
        MyIniManager mng = new MyIniManager();
        mng.setIniFileName(MyApplication.configPath + "print.ini");
        mng.openIni();
        menuSingolo =  Boolean.parseBoolean(mng.readEncodedIni("menu_singolo"));
        mng.closeIni();
    }
    
    /**
     * Returns true only when the document is closed and the viewer call also returns without an
     * exception; any exception on the way gives false.
     */
    public boolean stampaMenu(String codice, String lang1, String lang2){
        boolean res = false;
        FileOutputStream fos = null;
        // %1$s is replaced by the language argument, used as the column name as it stands, so each
        // of the 14 joined dish slots yields its text in that language. The column order is fixed:
        // title, starter, three firsts, three seconds, two sides, three desserts and the note; the
        // builders index by this position.
        String sql = "SELECT tit.%1$s, anti.%1$s, p1.%1$s, p2.%1$s, p3.%1$s, s1.%1$s, s2.%1$s, s3.%1$s, c1.%1$s, c2.%1$s, d1.%1$s, d2.%1$s, d3.%1$s, no.%1$s "
                + "FROM piatti_menu p LEFT JOIN piatti tit ON p.titolo = tit.id_piatto LEFT JOIN piatti anti ON p.anti = anti.id_piatto LEFT JOIN piatti p1 ON p.primo1 = p1.id_piatto LEFT JOIN piatti p2 ON p.primo2 = p2.id_piatto LEFT JOIN piatti p3 ON p.primo3 = p3.id_piatto "
                + "LEFT JOIN piatti s1 ON p.seco1 = s1.id_piatto LEFT JOIN piatti s2 ON p.seco2 = s2.id_piatto LEFT JOIN piatti s3 ON p.seco3 = s3.id_piatto LEFT JOIN piatti c1 ON p.cont1 = c1.id_piatto LEFT JOIN piatti c2 ON p.cont2 = c2.id_piatto LEFT JOIN piatti d1 ON p.dess1 = d1.id_piatto "
                + "LEFT JOIN piatti d2 ON p.dess2 = d2.id_piatto LEFT JOIN piatti d3 ON p.dess3 = d3.id_piatto LEFT JOIN piatti no ON p.nota = no.id_piatto WHERE p.id_menu = "; 
        // The quoted code completes the trailing "WHERE p.id_menu = " of the query and is reused
        // for the date lookup.
        String idMenu = sqlLiteral(codice);
        String[][] dataLang1 = MySqlite.toVector(MySqlite.getMySqlite().query(String.format(sql, lang1) + idMenu));
        String[][] dataLang2 = MySqlite.toVector(MySqlite.getMySqlite().query(String.format(sql, lang2) + idMenu));
        String[][] datiAzienda = MySqlite.toVector(MySqlite.getMySqlite().query("SELECT name, city FROM azienda"));
        // strftime formats the stored date as dd/mm/yyyy for the footer.
        String data = MySqlite.getMySqlite().getValue("strftime('%d/%m/%Y', data)", "piatti_menu", "id_menu = " + idMenu);
        
        try {
            // Helvetica is one of the standard PDF fonts, so it is not embedded (last argument
            // false).
            helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
            fontBold = new Font(helvetica, 18, Font.BOLD);
            font = new Font(helvetica, 10, Font.NORMAL);
            fontItalic = new Font(helvetica, 10, Font.ITALIC);
            font8 = new Font(helvetica, 8, Font.NORMAL);
            font9 = new Font(helvetica, 9, Font.NORMAL);
            fontunder = new Font(helvetica, 8, Font.UNDERLINE);

            String dirTMP = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs";
            // createTempFile inserts a random part between this prefix and ".pdf", so repeated
            // prints on the same day do not collide.
            nomefile = "menu" + codice +"-"+ MyUtility.getDataMeno(MyUtility.Today());

            File dir = new File(dirTMP);
            File temp = File.createTempFile(nomefile, ".pdf", dir);
            // The file is removed when the JVM exits, so the PDF lasts only for the running
            // session.
            temp.deleteOnExit();
            
            // Zero margins let the two half-height cells fill the whole page.
            Document document = new Document(PageSize.A4, 0, 0, 0, 0);
            fos = new FileOutputStream(temp);
            PdfWriter.getInstance(document, fos);

            nomefile = temp.getAbsolutePath();

            document.open();
            
            PdfPTable header = getHeader(datiAzienda);
            PdfPTable pdfMenu = getMenu(dataLang1, dataLang2);
            PdfPTable footer = getFooter(data, datiAzienda);
            PdfPTable footer2 = getFooter2(data, dataLang1, dataLang2);
            
            // each cell takes half of the A4 page
            PdfPTable page = new PdfPTable(1);
            
            // For A4 (842 points tall) each cell of page is 421 points high, one per copy of the
            // menu.
            page.getDefaultCell().setFixedHeight(document.getPageSize().height() / 2);
            page.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            page.getDefaultCell().setBorder(Rectangle.NO_BORDER);

            PdfPTable menu = new PdfPTable(1);
            menu.getDefaultCell().setBorder(Rectangle.NO_BORDER);

            // Row order is header, dishes, blank spacer, notes in both languages, then the city
            // and date line.
            menu.addCell(header);
            menu.addCell(pdfMenu);
            menu.addCell(loadStringa(" ", Element.ALIGN_LEFT));
            menu.addCell(footer2);
            menu.addCell(footer);
            
            page.addCell(menu);           
            
            // second copy on the lower half unless a single menu is configured
            if (!menuSingolo)    {
                // The same menu table is added a second time, giving an identical copy on the
                // lower half.
                page.addCell(menu);
            }else{
                // A blank cell keeps the lower half empty while the page layout stays the same.
                page.addCell(loadStringa(" ", Element.ALIGN_LEFT));
            }
            document.add(page);
            document.newPage();            

            document.close();
            res = true;
            
            // Runs only after close, so the viewer receives a complete file.
            MyUtility.OpenPDF("VISUALIZZA", nomefile);
          

        } catch (Exception e) {
            System.out.println("File PDF NON Stampato");
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            e.printStackTrace();
            System.err.println(e.getMessage());
            return false;
        }
        return res;
    }
    
    /**
     * Doubles each single quote and wraps the value in quotes, e.g. ab'c becomes 'ab''c'. A null
     * gives NULL, and "= NULL" matches no row in SQL.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Reads only the first company row: the name in bold 18 point, then the city in 10 point,
     * centred without borders. On a DocumentException the table is returned as far as it was
     * built.
     */
    private PdfPTable getHeader(String[][] datiAzienda) {

        int cols = 1;
        PdfPTable head = null;
    
        try {
            head = new PdfPTable(cols);
            head.getDefaultCell().setPadding(2.0f);
            int[] hdWidths = {100};
            head.setWidths(hdWidths);
            head.setWidthPercentage(100);
            head.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            head.getDefaultCell().setBorderWidth(0);

            head.addCell(new Paragraph(datiAzienda[0][0], fontBold)); 
            head.addCell(new Paragraph(datiAzienda[0][1], font));            
            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        
        return head;
    }

    /**
     * One centred italic line "city, dd/mm/yyyy", using the city from the first company row.
     */
    private PdfPTable getFooter(String data, String[][] datiAzienda) {

        int cols = 1;
        PdfPTable foot = null;
    
        try {
            foot = new PdfPTable(cols);
            foot.getDefaultCell().setPadding(2.0f);
            int[] hdWidths = {100};
            foot.setWidths(hdWidths);
            foot.setWidthPercentage(100);
            foot.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            foot.getDefaultCell().setBorderWidth(0);
            
            String foot1 = datiAzienda[0][1] + ", " + data;
            foot.addCell(new Paragraph(foot1, fontItalic));            
            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        
        return foot;
    }

    /**
     * With 14 query columns, last is 13, the note; the two language versions are placed side by
     * side in 9 point.
     */
    private PdfPTable getFooter2(String data, String[][] lang1, String[][] lang2) {

        int cols = 2;
        PdfPTable foot = null;
    
        try {
            foot = new PdfPTable(cols);
            foot.getDefaultCell().setPadding(2.0f);
            int[] hdWidths = {50, 50};
            foot.setWidths(hdWidths);
            foot.setWidthPercentage(100);
            foot.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            foot.getDefaultCell().setBorderWidth(0);
            // last column is the note
            int last = lang1[0].length-1;
            foot.addCell(new Paragraph(lang1[0][last], font9));  
            foot.addCell(new Paragraph(lang2[0][last], font9));            
            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        
        return foot;
    }

    /**
     * Builds a one-column, full-width, borderless table holding one 9 point cell. Called with " "
     * it serves as a blank spacer row.
     */
    public  PdfPTable loadStringa(String stringa, int allineamento) {

        int NumColumns = 1;
        PdfPTable datatable = null;
        
        try {
            datatable = new PdfPTable(NumColumns);
            datatable.getDefaultCell().setPadding(2.0f);
            int[] headerwidths = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);
            datatable.getDefaultCell().setHorizontalAlignment(allineamento);
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.addCell(new Paragraph(stringa, font9));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return datatable;
    }
    
    /**
     * Walks indexes 0 to 12, leaving out the note. Each dish is a pair of cells, first language on
     * the left and second on the right. A blank pair comes before the title (0), the starter (1),
     * the first second course (5), the first side (8) and the first dessert (10), so the firsts (2
     * to 4) follow the starter with no gap. The title is upper-cased in italic. A slot whose
     * first-language text is empty is skipped in both columns, while its blank pair is still
     * added.
     */
    private PdfPTable getMenu(String[][] lang1, String[][] lang2) {

        int cols = 2;
        PdfPTable menu = null;
    
        try {
            menu = new PdfPTable(cols);
            menu.getDefaultCell().setPadding(2.0f);
            int[] hdWidths = {50, 50};
            menu.setWidths(hdWidths);
            menu.setWidthPercentage(100);
            menu.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            menu.getDefaultCell().setBorderWidth(Rectangle.NO_BORDER); 
            
            // the note column is left out here and printed by getFooter2
            for (int i=0;i<lang1[0].length-1;i++){
                // blank row before each course group
                if (i==0 || i==1 || i==5 || i== 8 || i==10) {
                    menu.addCell(new Paragraph(" ", font8));
                    menu.addCell(new Paragraph(" ", font8));                    
                }
                if (i==0 && !lang1[0][i].equals("")) {
                    menu.addCell(new Paragraph(lang1[0][i].toUpperCase(), fontItalic));
                    menu.addCell(new Paragraph(lang2[0][i].toUpperCase(), fontItalic));                    
                }else if (!lang1[0][i].equals("")) {
                    menu.addCell(new Paragraph(lang1[0][i], font));
                    menu.addCell(new Paragraph(lang2[0][i], font));                    
                }
            }
                            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        
        return menu;
    }
}
