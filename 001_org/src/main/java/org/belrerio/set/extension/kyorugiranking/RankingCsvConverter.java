/*
 * Turns a ranking workbook (.xlsx) into one CSV file with a fixed 14-column layout.
 * convertRankingFile() asks the user for the file, derives a non-clashing output path beside it,
 * calls convertWorkbook(), and reports the number of rows written. convertWorkbook() reads each
 * sheet's first row as headers, locates columns by alias, and writes one CSV row per non-blank
 * data row. Division, gender, event and weight category are derived from the sheet name, not from
 * the cells. Cell text comes from cellText(), and CSV quoting is applied per field by
 * escapeCsvValue().
 */
package org.belrerio.set.extension.kyorugiranking;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RankingCsvConverter {

    /**
     * Field separator written between values only, so a row never ends with a trailing comma.
     */
    private static final String COMMA = ",";

    /**
     * Cancelling the dialog returns with nothing written; an IOException from the conversion
     * propagates to the caller and no completion dialog is shown.
     */
    public static void convertRankingFile() throws IOException {

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select Kyorugi Ranking Excel File");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);

        FileNameExtensionFilter filter =
                new FileNameExtensionFilter("Excel Workbook (*.xlsx)", "xlsx");
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setFileFilter(filter);

        int result = fileChooser.showOpenDialog(null);

        if (result != JFileChooser.APPROVE_OPTION) {
            System.out.println("No file selected.");
            return;
        }

        File inputFile = fileChooser.getSelectedFile();

        // The name is checked again, case-insensitively, so a file chosen outside the filter is
        // refused before any output file is created.
        if (!inputFile.getName().toLowerCase().endsWith(".xlsx")) {
            JOptionPane.showMessageDialog(
                    null,
                    "Please select an XLSX file.",
                    "Invalid File",
                    JOptionPane.WARNING_MESSAGE
            );
            return;
        }

        File outputFile = buildOutputFile(inputFile);

        int rowsCreated = convertWorkbook(inputFile, outputFile);

        JOptionPane.showMessageDialog(
                null,
                "Processing completed successfully.\n\n"
                        + "Rows created: " + rowsCreated + "\n\n"
                        + "CSV saved to:\n"
                        + outputFile.getAbsolutePath(),
                "Completed",
                JOptionPane.INFORMATION_MESSAGE
        );
    }

    /**
     * "Ranking.xlsx" yields "Ranking_Combined.csv"; if that exists the suffix moves to
     * "_Combined_2.csv", then "_3", and so on until a free name is found, so an existing file is
     * never overwritten.
     */
    private static File buildOutputFile(File inputFile) {
        String fileName = inputFile.getName();
        int dot = fileName.lastIndexOf('.');

        String baseName;
        // dot > 0 keeps a leading-dot name such as ".xlsx" whole, giving ".xlsx_Combined.csv".
        if (dot > 0) {
            baseName = fileName.substring(0, dot);
        } else {
            baseName = fileName;
        }

        File parent = inputFile.getParentFile();
        File output = new File(parent, baseName + "_Combined.csv");

        int counter = 2;
        while (output.exists()) {
            output = new File(parent, baseName + "_Combined_" + counter + ".csv");
            counter++;
        }

        return output;
    }

    // -------------------------------------------------------------------------
    //  Conversion
    // -------------------------------------------------------------------------

    public static int convertWorkbook(File inputFile, File outputFile) throws IOException {

        // Opens the workbook and creates the output file before reading any rows; returns the
        // number of data rows written, not counting the header row.
        FileInputStream fis = null;
        Workbook workbook = null;
        BufferedWriter writer = null;
        int rowsCreated = 0;

        try {
            fis = new FileInputStream(inputFile);
            workbook = new XSSFWorkbook(fis);

            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8")
            );

            // Empty cells are written as empty fields.
            String[] headers = {
                    "Member Number",
                    "",
                    "",
                    "",
                    "Discipline",
                    "Division",
                    "Gender",
                    "Event",
                    "WeightCategory",
                    "",
                    "",
                    "Rank",
                    "Total Point",
                    "Member Name"
            };

            // The header row is written before any sheet is read, so a workbook with no usable
            // sheets still yields a header-only CSV and a result of 0.
            writeCsvRow(writer, headers);

            for (int sheetIndex = 0; sheetIndex < workbook.getNumberOfSheets(); sheetIndex++) {

                Sheet sheet = workbook.getSheetAt(sheetIndex);
                if (sheet == null) {
                    continue;
                }

                String sheetName = sheet.getSheetName();

                // Sheets with no rows or no row 0 are skipped silently; only sheets missing
                // required columns are logged.
                if (sheet.getPhysicalNumberOfRows() == 0) {
                    continue;
                }

                Row headerRow = sheet.getRow(0);
                if (headerRow == null) {
                    continue;
                }

                Map<String, Integer> headerMap = buildHeaderMap(headerRow);

                // Aliases are tried in the given order, and the first one present in the header
                // map wins, whatever its column position.
                Integer memberNumberColumn = findColumn(headerMap,
                        "member number",
                        "member no",
                        "member no.",
                        "member id");

                Integer rankColumn = findColumn(headerMap,
                        "rank");

                Integer memberNameColumn = findColumn(headerMap,
                        "member name",
                        "name");

                Integer totalPointColumn = findColumn(headerMap,
                        "total point",
                        "total points",
                        "points");

                // Total point is optional: if neither alias set matches, the column stays null and
                // the field is written empty.
                if (totalPointColumn == null) {
                    totalPointColumn = findColumn(headerMap,
                            "points from previous years in ranking cycle");
                }

                if (memberNumberColumn == null
                        || rankColumn == null
                        || memberNameColumn == null) {

                    System.out.println("Skipping sheet: " + sheetName
                            + " - required columns missing.");
                    continue;
                }

                // These values depend only on the sheet name, so they are computed once and
                // repeated on every row of the sheet.
                String division = divisionOf(sheetName);
                String gender = genderOf(sheetName);
                String category = categoryOf(sheetName);
                String event = eventNameOf(category, division);
                String weightCategory = weightCategoryOf(category, division);

                System.out.println("Processing: " + sheetName
                        + " -> " + event + " / " + weightCategory);

                // getLastRowNum() is the last row's index, hence <=; row 0 is the header and is
                // not copied.
                for (int rowIndex = 1; rowIndex <= sheet.getLastRowNum(); rowIndex++) {

                    Row row = sheet.getRow(rowIndex);
                    if (row == null) {
                        continue;
                    }

                    Cell memberCell = row.getCell(memberNumberColumn);
                    Cell rankCell = row.getCell(rankColumn);
                    Cell nameCell = row.getCell(memberNameColumn);
                    Cell totalPointCell = null;

                    if (totalPointColumn != null) {
                        totalPointCell = row.getCell(totalPointColumn);
                    }

                    // A row is dropped only when all four cells are blank; a missing total point
                    // column counts as blank, because a null cell is blank.
                    if (isBlankCell(memberCell)
                            && isBlankCell(rankCell)
                            && isBlankCell(nameCell)
                            && isBlankCell(totalPointCell)) {

                        continue;
                    }

                    // Field order must match the headers array: member number in column 1,
                    // constant discipline in column 5, then rank, total point and name in the last
                    // three.
                    String[] outputRow = {
                            cellText(memberCell),
                            "",
                            "",
                            "",
                            "Taekwondo Kyorugi",
                            division,
                            gender,
                            event,
                            weightCategory,
                            "",
                            "",
                            cellText(rankCell),
                            cellText(totalPointCell),
                            cellText(nameCell)
                    };

                    writeCsvRow(writer, outputRow);
                    rowsCreated++;
                }
            }

            writer.flush();

        } finally {

            // Resources are closed in reverse order, and close failures are ignored so that one
            // failed close doesn't skip the others or hide an earlier exception. Rows already
            // written stay in the output file if conversion fails part way.
            if (writer != null) {
                try { writer.close(); } catch (IOException ignored) {}
            }

            if (workbook != null) {
                try { workbook.close(); } catch (IOException ignored) {}
            }

            if (fis != null) {
                try { fis.close(); } catch (IOException ignored) {}
            }
        }

        return rowsCreated;
    }

    // -------------------------------------------------------------------------
    //  Sheet name parsing
    // -------------------------------------------------------------------------

    private static String divisionOf(String sheetName) {

        // "junior" is tested first, so a name containing both words maps to "Juniors"; a name with
        // neither gives "".
        if (sheetName == null) {
            return "";
        }

        String lower = sheetName.toLowerCase();

        if (lower.contains("junior")) {
            return "Juniors";
        }

        if (lower.contains("cadet")) {
            return "Cadets";
        }

        return "";
    }

    private static String genderOf(String sheetName) {

        if (sheetName == null) {
            return "";
        }

        // Only the first non-space character counts, case-insensitively: "f -46kg" gives "Female",
        // and 'G' is also mapped to "Female".
        String value = sheetName.trim().toUpperCase();

        if (value.startsWith("M")) {
            return "Male";
        }

        if (value.startsWith("F")) {
            return "Female";
        }

        if (value.startsWith("G")) {
            return "Female";
        }

        return "";
    }

    private static String categoryOf(String sheetName) {

        if (sheetName == null) {
            return "";
        }

        // Only the text before the first '|' is the category, trimmed: "M -54kg | Juniors" gives
        // "M -54kg".
        int pipe = sheetName.indexOf('|');

        if (pipe >= 0) {
            return sheetName.substring(0, pipe).trim();
        }

        return sheetName.trim();
    }

    private static String eventNameOf(String category, String division) {

        if (category == null) {
            return "";
        }

        // Spaces are removed before splitting off the first character, so "M -54kg" becomes prefix
        // 'M' and value "-54kg".
        String cleaned = category.trim().replace(" ", "");

        if (cleaned.length() == 0) {
            return "";
        }

        char prefix = Character.toUpperCase(cleaned.charAt(0));
        String value = cleaned.substring(1);

        // Cadets use Boys/Girls and accept 'G' as a girls prefix; other divisions use Men/Women
        // and accept only M and F. Any other prefix returns the space-stripped category, for
        // example "G-44kg" outside Cadets gives "G-44kg".
        if ("Cadets".equals(division)) {

            if (prefix == 'M') {
                return "Boys " + value;
            }

            if (prefix == 'F' || prefix == 'G') {
                return "Girls " + value;
            }

        } else {

            if (prefix == 'M') {
                return "Men " + value;
            }

            if (prefix == 'F') {
                return "Women " + value;
            }
        }

        return cleaned;
    }

    private static String weightCategoryOf(String category, String division) {

        if (category == null) {
            return "";
        }

        String cleaned = category.trim().replace(" ", "");

        if (cleaned.length() == 0) {
            return "";
        }

        char prefix = Character.toUpperCase(cleaned.charAt(0));
        String value = cleaned.substring(1);

        // Same prefix rules as eventNameOf, with single-letter codes: cadet "F -46kg" gives "G
        // -46kg", and junior "M -54kg" gives "M -54kg".
        if ("Cadets".equals(division)) {

            if (prefix == 'M') {
                return "B " + value;
            }

            if (prefix == 'F' || prefix == 'G') {
                return "G " + value;
            }

        } else {

            if (prefix == 'M') {
                return "M " + value;
            }

            if (prefix == 'F') {
                return "F " + value;
            }
        }

        return cleaned;
    }

    // -------------------------------------------------------------------------
    //  Header and cell helpers
    // -------------------------------------------------------------------------

    private static Map<String, Integer> buildHeaderMap(Row headerRow) {

        // Keys are the displayed header text, trimmed and lower-cased, so lookups are
        // case-insensitive. If two headers have the same text, the later column replaces the
        // earlier one.
        Map<String, Integer> map = new HashMap<String, Integer>();
        DataFormatter formatter = new DataFormatter();

        // getLastCellNum() is one past the last cell index and is negative for a row with no
        // cells, so such a row gives an empty map.
        for (int i = 0; i < headerRow.getLastCellNum(); i++) {

            Cell cell = headerRow.getCell(i);

            if (cell == null) {
                continue;
            }

            String value = formatter.formatCellValue(cell).trim().toLowerCase();

            if (value.length() > 0) {
                map.put(value, i);
            }
        }

        return map;
    }

    /**
     * Returns null when no alias matches; each alias is lower-cased to match the keys built by
     * buildHeaderMap.
     */
    private static Integer findColumn(Map<String, Integer> map, String... names) {

        if (map == null || names == null) {
            return null;
        }

        for (int i = 0; i < names.length; i++) {

            if (names[i] == null) {
                continue;
            }

            Integer column = map.get(names[i].toLowerCase());

            if (column != null) {
                return column;
            }
        }

        return null;
    }

    private static boolean isBlankCell(Cell cell) {

        // A cell counts as blank if it is missing, of BLANK type, or its text from cellText() is
        // only whitespace.
        if (cell == null) {
            return true;
        }

        if (cell.getCellType() == Cell.CELL_TYPE_BLANK) {
            return true;
        }

        if (cellText(cell).trim().length() == 0) {
            return true;
        }

        return false;
    }

    private static String cellText(Cell cell) {

        if (cell == null) {
            return "";
        }

        // Formula cells are read from their cached result; the formula is not evaluated again
        // here.
        if (cell.getCellType() == Cell.CELL_TYPE_FORMULA) {

            int cachedType = cell.getCachedFormulaResultType();

            switch (cachedType) {
                case Cell.CELL_TYPE_NUMERIC:
                    return formatNumber(cell.getNumericCellValue());
                case Cell.CELL_TYPE_STRING:
                    return cell.getStringCellValue();
                case Cell.CELL_TYPE_BOOLEAN:
                    return String.valueOf(cell.getBooleanCellValue());
                // Any other cached result type is rendered by DataFormatter.
                default:
                    {
                        DataFormatter formatter = new DataFormatter();
                        return formatter.formatCellValue(cell);
                    }
            }
        }

        switch (cell.getCellType()) {

            case Cell.CELL_TYPE_STRING:
                return cell.getStringCellValue();

            case Cell.CELL_TYPE_NUMERIC:
                return formatNumber(cell.getNumericCellValue());

            case Cell.CELL_TYPE_BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());

            case Cell.CELL_TYPE_ERROR:
                return "";

            // Blank cells and any type not listed above become an empty field.
            default:
                return "";
        }
    }

    private static String formatNumber(double value) {

        // Whole numbers drop the ".0": 12.0 gives "12", while 12.5 gives "12.5". Infinite values
        // are excluded because floor(infinity) equals infinity, and NaN fails the equality test,
        // so both go to String.valueOf.
        if (value == Math.floor(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }

        return String.valueOf(value);
    }

    // -------------------------------------------------------------------------
    //  CSV writer
    // -------------------------------------------------------------------------

    private static void writeCsvRow(BufferedWriter writer, String[] values) throws IOException {

        for (int i = 0; i < values.length; i++) {

            if (i > 0) {
                writer.write(COMMA);
            }

            writer.write(escapeCsvValue(values[i]));
        }

        // newLine() writes the platform line separator, so line endings depend on the system that
        // runs the conversion.
        writer.newLine();
    }

    private static String escapeCsvValue(String value) {

        if (value == null) {
            return "";
        }

        // Quoting is applied only when needed; null is written as an empty field.
        boolean needsQuotes =
                value.indexOf(',') >= 0
                        || value.indexOf('"') >= 0
                        || value.indexOf('\n') >= 0
                        || value.indexOf('\r') >= 0;

        if (!needsQuotes) {
            return value;
        }

        // Embedded quotes are doubled and the value is wrapped: He said "hi" becomes "He said
        // ""hi""".
        String escaped = value.replace("\"", "\"\"");

        return "\"" + escaped + "\"";
    }
}
