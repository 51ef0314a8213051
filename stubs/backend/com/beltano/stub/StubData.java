// Stand-in for the app's back end (which can't be had here): reads the data the stand-in
// serves from plain tab-separated files under stubs/data/.
package com.beltano.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of the stand-in back end. Every file stubs/data/NAME.tsv is one table: UTF-8, one row
 * a line, cells separated by tabs; lines starting with "#" and blank lines are skipped; the first
 * other line names the columns. An empty cell means "not set". Where a row becomes one of the
 * app's DTOs, the columns are named after the DTO's properties (setter names) and columns the DTO
 * has no setter for are the stand-in's own keys (filters, passwords, ...).
 * Cell values: text as is; numbers; booleans "t"/"f" or "true"/"false"; dates "yyyy-MM-dd",
 * "yyyy-MM-dd HH:mm" or relative to now "+30d" / "-2d" / "+3h"; String arrays with "|" between
 * the elements.
 */
public class StubData {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    public StubData(File dataDir) throws Exception {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".tsv"));
        if (files == null) {
            throw new Exception("No data folder " + dataDir.getAbsolutePath());
        }
        for (File file : files) {
            tables.put(file.getName().substring(0, file.getName().length() - 4), read(file));
        }
    }

    private static List<Map<String, String>> read(File file) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String[] header = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                if (header == null) {
                    header = cells;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i].trim(), i < cells.length ? cells[i].trim() : "");
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** All rows of a table (empty when there is no such file). */
    public List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table);
        return rows == null ? new ArrayList<>() : rows;
    }

    /**
     * The rows whose columns match: pairs of column name and value. A row cell that is empty or
     * "*" matches any value; a cell holding "a|b" matches "a" and "b".
     */
    public List<Map<String, String>> rows(String table, String... columnValuePairs) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (matches(row, columnValuePairs)) {
                result.add(row);
            }
        }
        return result;
    }

    /** The first row whose cell in the column equals the (non-empty) value, ignoring case; else null. */
    public Map<String, String> exact(String table, String column, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, String> row : rows(table)) {
            if (value.equalsIgnoreCase(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    public static boolean matches(Map<String, String> row, String... columnValuePairs) {
        for (int i = 0; i + 1 < columnValuePairs.length; i += 2) {
            String cell = row.get(columnValuePairs[i]);
            String value = columnValuePairs[i + 1] == null ? "" : columnValuePairs[i + 1];
            if (cell == null || cell.isEmpty() || cell.equals("*")) {
                continue;
            }
            boolean found = false;
            for (String part : cell.split("\\|")) {
                if (part.equals(value)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** A key/value table (columns "key" and "value") as a map. */
    public Map<String, String> keyValues(String table) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map<String, String> row : rows(table)) {
            map.put(row.get("key"), row.get("value"));
        }
        return map;
    }

    /** A new instance of the class filled from the row's cells through its setters. */
    public static <T> T build(Class<T> type, Map<String, String> row) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            fill(object, row);
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Cannot build " + type.getName(), e);
        }
    }

    public static <T> List<T> buildAll(Class<T> type, List<Map<String, String>> rows) {
        List<T> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            list.add(build(type, row));
        }
        return list;
    }

    /** Sets every non-empty cell whose column names a setter of the object. */
    public static void fill(Object object, Map<String, String> row) {
        for (Map.Entry<String, String> cell : row.entrySet()) {
            if (cell.getValue() != null && !cell.getValue().isEmpty()) {
                set(object, cell.getKey(), cell.getValue());
            }
        }
    }

    /** Sets one property from its text form; false when the object has no such setter. */
    public static boolean set(Object object, String property, String text) {
        if (property.isEmpty()) {
            return false;
        }
        String setterName = "set" + property.substring(0, 1).toUpperCase() + property.substring(1);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
                Object value = convert(text, method.getParameterTypes()[0]);
                if (value != null) {
                    try {
                        method.invoke(object, value);
                        return true;
                    } catch (Exception e) {
                        throw new RuntimeException("Cannot set " + property + " of " + object.getClass().getName(), e);
                    }
                }
            }
        }
        return false;
    }

    /** The cell text as the given type, or null when the type is not one a cell can hold. */
    public static Object convert(String text, Class<?> type) {
        if (type == String.class || type == Object.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return text.equals("t") || text.equalsIgnoreCase("true") || text.equals("Y");
        } else if (type == Date.class) {
            return date(text);
        } else if (type == String[].class) {
            return text.split("\\|", -1);
        }
        return null;
    }

    /** "yyyy-MM-dd", "yyyy-MM-dd HH:mm", or relative to now: "+30d", "-2d", "+3h", "now". */
    public static Date date(String text) {
        Calendar calendar = Calendar.getInstance();
        if (text.equals("now")) {
            return calendar.getTime();
        }
        if (text.startsWith("+") || text.startsWith("-")) {
            int amount = Integer.parseInt(text.substring(1, text.length() - 1)) * (text.startsWith("-") ? -1 : 1);
            char unit = text.charAt(text.length() - 1);
            if (unit == 'h') {
                calendar.add(Calendar.HOUR_OF_DAY, amount);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, amount);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
            }
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
        String[] dateAndTime = text.split(" ");
        String[] ymd = dateAndTime[0].split("-");
        calendar.clear();
        calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        if (dateAndTime.length > 1) {
            String[] hm = dateAndTime[1].split(":");
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        }
        return calendar.getTime();
    }
}
