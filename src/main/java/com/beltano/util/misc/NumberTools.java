package com.beltano.util.misc;

import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.bwlmobile.ApplicationFramework.Global;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Static helpers for parsing, rounding and formatting numbers. Formatted text uses "." for
 * decimals and "," for grouping, whatever the default locale, unless a comma-decimal variant is
 * requested.
 */
public class NumberTools {
    /**
     * Captured once with the default locale when the class loads. formatNumber uses it to map
     * DecimalFormat's locale output back to "." and ",".
     */
    private static DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();


    /***
      * Get double value via string.
      * Default = 0.
      ***/
    public static double toDouble(String strNumberArg) {
        double dblRetval = 0.0;
        // Null, empty and unparseable text all give 0, so callers cannot tell them apart from a
        // real zero.
        if ((strNumberArg == null) || (strNumberArg.equals(""))) return 0.0;

        // Commas are treated only as grouping and removed, so "1,234.5" parses as 1234.5. Text
        // using a comma as the decimal mark loses it: "1,5" becomes 15.
        StringBuffer sbNumber = new StringBuffer();
        char[] chars = strNumberArg.toCharArray();
        for (int i = 0; i < strNumberArg.length(); i++) {
            if (chars[i] != ',') {
                sbNumber.append(chars[i]);
            }
        }
        strNumberArg = sbNumber.toString();

        try { dblRetval = Double.parseDouble(strNumberArg); } catch (NumberFormatException nfe) { }
        return dblRetval;
    }


    /***
      * Return double rounded (half up) to the given decimal places.
      ***/
    public static double toDouble(String strNumberArg, int iRoundingDecimalPlaces) {
        double dblNumber = toDouble(strNumberArg);
        double multiplier = Math.pow(10, iRoundingDecimalPlaces);
        // The amount just above 0.5 pushes values such as 2.345, stored in binary as slightly
        // less, up to 2.35 instead of 2.34. Halves round toward positive infinity, so -2.5 at 0
        // places gives -2.
        dblNumber = Math.floor(dblNumber * multiplier + 0.5000000001);
        return dblNumber / multiplier;
    }


    /***
      * Get truncated integer value via string.
      * Default = 0.
      ***/
    public static int toInteger(String str) {
        // The cast truncates toward zero, so "9.99" gives 9 and "-9.99" gives -9. Values beyond
        // the int range clamp to its limits.
        int iRetval = (int) toDouble(str);
        return iRetval;
    }


    /***
     * Get truncated long value via string.
     * Default = 0.
     ***/
    public static long toLong(String str) {
        long lRetval = (long) toDouble(str);
        return lRetval;
    }


    /***
      * Get truncated short value via string.
      * Default = 0.
      ***/
    public static short toShort(String str) {
        // Narrowing goes through int and then wraps rather than clamping, so toShort("40000")
        // gives -25536.
        short sRetval = (short) toDouble(str);
        return sRetval;
    }


    /***
      * Get truncated byte value via string.
      * Default = 0.
      ***/
    public static byte toByte(String str) {
        // Wraps like toShort: toByte("300") gives 44.
        byte bRetval = (byte) toDouble(str);
        return bRetval;
    }


    /***
     * Get float value via string.
     * Default = 0.
     ***/
    public static float toFloat(String str) {
        float fltRetval = (float) toDouble(str);
        return fltRetval;
    }


    /***
      * Convert byte array to hexadecimal string representation.
      ***/
    public static String toHex(byte[] btaBytesArg) {
        StringBuffer sbHex = new StringBuffer();

        if (btaBytesArg != null) {
            for (int i = 0; i < btaBytesArg.length; i++) {
                // Adding 0x100 forces three hex digits, and the first is then dropped to keep a
                // leading zero: byte 0x0A becomes "10a" and then "0a". Digits are lowercase; null
                // input gives "".
                String str = Integer.toString((btaBytesArg[i] & 0xff) + 0x100, 16).substring(1);
                sbHex.append(str);
            }
        }

        return sbHex.toString();
    }


    /***
      * Get number only version of string.
      ***/
    public static String numberOnly(String strWithLetters) {
        String strRetval;
        // Keeps only ASCII digits, so sign and decimal point are lost: "-1.5" gives "15". Null
        // gives "".
        if (strWithLetters != null) {
            String strTemp = "0123456789";
            StringBuffer sbReturn = new StringBuffer();
            for (int i = 0; i < strWithLetters.length(); i = i + 1) {
                String strChar = strWithLetters.substring(i, i + 1);
                if (strTemp.indexOf(strChar) != -1) sbReturn.append(strChar);
            }
            strRetval = sbReturn.toString();
        } else {
            strRetval = "";
        }
        return strRetval;
    }


    /***
      * Get numeric only version of string (removing all non-numeric except
      * comma and decimal point).
      ***/
    public static String numericOnly(String strWithLetters) {
        String strRetval;
        if (strWithLetters != null) {
            // Separators are kept but a minus sign is dropped.
            String strTemp = "0123456789.,";
            StringBuffer sbReturn = new StringBuffer();
            for (int i = 0; i < strWithLetters.length(); i = i + 1) {
                String strChar = strWithLetters.substring(i, i + 1);
                if (strTemp.indexOf(strChar) != -1) sbReturn.append(strChar);
            }
            strRetval = sbReturn.toString();
        } else {
            strRetval = "";
        }
        return strRetval;
    }


    /***
      * Round double by decimal places <iDecimalPlacesArg>.
      ***/
    public static double roundDouble(double number, int iDecimalPlacesArg) {
        double multiplier = Math.pow(10, iDecimalPlacesArg);
        number = Math.floor(number * multiplier + 0.5000000001);
        return number / multiplier;
    }


    /***
      * Generic round method.
      *
      * number A number to be rounded.
      * multiple to which number must be rounded
      * direction == 1 if round up, direction == -1 if round down
      *      direction == 0 if round nearest
      *
      * Example:
      *  roundDouble(Math.PI, 0.01, 0) = 3.14
      *  roundDouble(Math.PI, 0.001, 0) = 3.142
      ***/
    public static double roundDouble(double number, double multiple, int iDirectionArg) {
        // Zero, negative or NaN multiples give 0.
        if (!(multiple > 0)) return 0;

        // Rounding works on the magnitude and the sign is restored afterwards. Direction -1
        // therefore rounds toward zero and 1 away from zero: roundDouble(-3.7, 1, -1) gives -3.
        // Any other direction leaves the ratio unrounded.
        double dblRatio = Math.abs(number/multiple);
        if (iDirectionArg == -1) dblRatio = Math.floor(dblRatio);
        else
        if (iDirectionArg == 1) dblRatio = Math.ceil(dblRatio);
        else
        if (iDirectionArg == 0) {
            // Exact halves round up in magnitude: 2.5 with multiple 1 gives 3, and -2.5 gives -3.
            if (Math.abs(number)-Math.floor(dblRatio)*multiple < multiple/2.0) dblRatio = Math.floor(dblRatio); else dblRatio = Math.ceil(dblRatio);
        }
        if (number<0) return -(multiple*dblRatio); else return multiple*dblRatio;
    }


    /***
      * Generic round method using BigDecimal().
      ***/
    public static double roundDouble(double dblNumberArg, int iDecimalPlacesArg, RoundingMode roundingModeArg) {
        // valueOf goes through Double.toString, so 1.005 is taken as the decimal 1.005 before the
        // scale is set.
        BigDecimal inputNum = BigDecimal.valueOf(dblNumberArg);
        return inputNum.setScale(iDecimalPlacesArg, roundingModeArg).doubleValue();
    }


    /***
      * Format double value as string.
      *
      * Example: formatNumber(1.234567, "0.00") -> 1.23
      ***/
    public static String formatNumber(double dblNumberArg, String strFormatArg) {
        int iPatternIndex = -1, iRoundingdecimalPlaces = 0;
        double dblNumber;

        if ((strFormatArg != null) && (strFormatArg.length() > 0)) {
            // Decimal places are counted after the "." in the pattern, so "#,##0.00" gives 2 and a
            // pattern without "." gives 0. Rounding half up first keeps DecimalFormat's default
            // half-even rounding from turning 0.125 into "0.12"; the result is "0.13".
            iPatternIndex = strFormatArg.trim().indexOf(".");
            if (iPatternIndex >= 0) {
                iRoundingdecimalPlaces = strFormatArg.length() - iPatternIndex - 1;
            }
        }
        dblNumber = NumberTools.roundDouble(dblNumberArg, iRoundingdecimalPlaces);
        DecimalFormat df = new DecimalFormat(strFormatArg);

        String strNumber = df.format(dblNumber);

        // DecimalFormat writes the default locale's separators. The decimal mark is parked as "::"
        // first, so that a locale writing "1.234,5" ends up as "1,234.5" without the two swaps
        // mixing.
        strNumber = StringTools.replaceString(strNumber, new String(new char[] {decimalFormatSymbols.getDecimalSeparator()}), "::");
        strNumber = StringTools.replaceString(strNumber, new String(new char[] {decimalFormatSymbols.getGroupingSeparator()}), ",");
        strNumber = StringTools.replaceString(strNumber, "::", ".");
        return strNumber;
    }


    /***
      * Format double value as string.
      ***/
    public static String formatNumber(double dblNumber, String strFormatArg, int iSpacesArg) {
        String strRetval = formatNumber(dblNumber, strFormatArg);
        strRetval = StringTools.addLeadingSpaces(strRetval, iSpacesArg);
        return strRetval;
    }


    /***
      * Format double value as string unless number is zero; then
      * return strZeroTextArg.
      ***/
    public static String formatNumber(double dblNumber, String strFormatArg, String strZeroTextArg) {
        if (dblNumber != 0.0) {
            return formatNumber(dblNumber, strFormatArg);
        } else {
            return strZeroTextArg;
        }
    }


    /***
      * Format double value as string.
      * Currently, this formatting handles only decimal separator (optionally
      * print decimals as "," not ".").
      ***/
    public static String formatNumber(double dblNumberArg, String strFormatArg, boolean bCommaAsDecimalSeparator) {
        String strRetval;

        if (!bCommaAsDecimalSeparator) {
            strRetval = formatNumber(dblNumberArg, strFormatArg);
        } else {
            strRetval = formatNumber(dblNumberArg, strFormatArg);
            if (bCommaAsDecimalSeparator) {
                // The same three-step swap, through ":", turns "1,234.50" into "1.234,50".
                strRetval = StringTools.replaceString(strRetval, ".", ":");
                strRetval = StringTools.replaceString(strRetval, ",", ".");
                strRetval = StringTools.replaceString(strRetval, ":", ",");
            }
        }
        return strRetval;
    }


    /***
      * Format double value as string and put "bracket around whole string
      * (instead of leading "-") to display negative numbers.
      ***/
    public static String formatNumberNegative(double dblNumberArg, String strFormatArg, int iSpacesArg) {
        double dblNumber = dblNumberArg < 0 ? Math.abs(dblNumberArg) : dblNumberArg;
        String strRetval = formatNumber(dblNumber, strFormatArg);

        // Brackets are added before padding, so they count toward iSpacesArg.
        strRetval = dblNumberArg < 0 ? StringTools.addLeadingSpaces("(" + strRetval + ")", iSpacesArg) : StringTools.addLeadingSpaces(strRetval, iSpacesArg);
        return strRetval;
    }


    /***
      * Format double value as string unless number is zero; then
      * return strZeroTextArg.
      ***/
    public static String formatNumberZero(double dblNumberArg, String strFormatArg, String strZeroTextArg) {
        String strRetval = formatNumber(dblNumberArg, strFormatArg);

        if (toDouble(strRetval) != 0.0) {
            return strRetval;
        } else {
            return strZeroTextArg;
        }
    }


    /***
      * Compare if two double are equal (to 2 decimal places)?
      ***/
    public static boolean equalsMoney(double dblNumberArg1, double dblNumberArg2) {
        // Equal when both round half up to the same two decimals: 1.004 and 1.0 match, but 1.005
        // and 1.0 do not.
        String strNumber1 = formatNumber(dblNumberArg1, "0.00");
        String strNumber2 = formatNumber(dblNumberArg2, "0.00");
        return strNumber1.equals(strNumber2);
    }


    /***
      * Convert hex to decimal.
      ***/
    public static int hex2decimal(String strHexArg) {
        final String hexDigits = "0123456789ABCDEF";
        String strHex = strHexArg.toUpperCase();

        int iDecimal = 0;
        for (int i = 0; i < strHex.length(); i++) {
            char c = strHex.charAt(i);
            int d = hexDigits.indexOf(c);
            iDecimal = 16*iDecimal + d;
        }
        return iDecimal;
    }


    /***
      * Convert decimal to hex.
      ***/
    public static String decimal2hex(int iDecimalArg) {
        final String hexDigits = "0123456789ABCDEF";
        if (iDecimalArg == 0) return "0";
        String hex = "";
        while (iDecimalArg > 0) {
            int digit = iDecimalArg % 16;
            hex = hexDigits.charAt(digit) + hex;  // string concatenation
            // Digits are produced least significant first and prepended, in uppercase: 255 gives
            // "FF".
            iDecimalArg = iDecimalArg / 16;
        }
        return hex;
    }


    /***
      * Check if string is numeric.
      ***/
    public static boolean isNumeric(String strNumberArg) {
        boolean bReturn = false;
        // Any mix of digits, commas and dots passes, including "1.2.3" and ",". The empty string
        // returns true, and null throws a NullPointerException.
        for (int i = 0; i < strNumberArg.length(); i=i+1) {
            String strChar = strNumberArg.substring(i, i + 1);
            if ((!strChar.equals(",")) && (!strChar.equals("."))) {
                if (!StringTools.stringContainsCharacter(strChar, "0123456789")) {
                    return bReturn;
                }
            }
        }
        bReturn = true;
        return bReturn;
    }


    /***
     * Check if character is numeric.
     ***/
    public static boolean isNumeric(char cCharArg) {
        return StringTools.stringContainsCharacter(new String(new char[] {cCharArg}), "0123456789");
    }


    /***
     * Check if string is double.
     ***/
    public static boolean isDouble(String strNumberArg) {
        boolean bReturn = false;
        try {
            Double.parseDouble(strNumberArg);
            bReturn = true;
        } catch (NumberFormatException nfe) {
            bReturn = false;
        }
        return bReturn;
    }


    /***
     * Check if number is even.
     ***/
    public static boolean isEven(int iNumberArg) {
        // Integer division truncates toward zero, so negatives work too: -3/2*2 is -2, which is
        // not -3.
        if (iNumberArg == ((iNumberArg/2) * 2)) return true;
        return false;
    }


    /***
     * Mathematically perform Bitwise Or operation based on two String arguments.
     ***/
    public static String bitwiseOr(String strBits1Arg, String strBits2Arg) {
        String strBits1 = (strBits1Arg == null ? "" : strBits1Arg); // make sure null string becomes empty string
        String strBits2 = (strBits2Arg == null ? "" : strBits2Arg); // make sure null string becomes empty string

        char[] cBuffer = null;
        // Pad each String with leading zeros until it matches the length of the other,
        // and allocate a result array of that length.
        if (strBits1.length() > strBits2.length()) {
            // The shorter string gets leading zeros so both align by bit significance from the
            // right. The result has the longer length, any character other than '1' counts as 0,
            // and two nulls give "".
            strBits2 = StringTools.addLeadingZeros(strBits2, strBits1.length());
            cBuffer = new char[strBits1.length()];
        } else {
            if (strBits2.length() > strBits1.length()) {
                strBits1 = StringTools.addLeadingZeros(strBits1, strBits2.length());
            }
            cBuffer = new char[strBits2.length()];
        }

        // For each character position, set the result according to the truth table for Bitwise Or:
        // Note: Character positions left-to-right represent bits in significance
        // (left = most significant bit)
        for (int iPos=(cBuffer.length-1); iPos >= 0; iPos--) {
            if ((strBits1.length() >= iPos && strBits1.charAt(iPos) == '1') || (strBits2.length() >= iPos && strBits2.charAt(iPos) == '1')) { // bit 1: true
                cBuffer[iPos] = '1';
            } else {
                cBuffer[iPos] = '0';        // ...otherwise false
            }
        }

        return new String(cBuffer);
    }


    /***
      * Format number simplified: appended with B=billion, M=million or K=thousand.
      ***/
    public static String formatNumberAsSimplified(double dblNumberArg) {
        double dblResult = 0.0;
        String strIndicator = "";
        String strReturn = "";

        // Everything below one million, including negatives, is shown in thousands.
        if (dblNumberArg < 1000000) {
            dblResult = NumberTools.roundDouble(dblNumberArg / 1000, 1);
            strIndicator = "K";
        } else
        if (dblNumberArg < 1000000000) {
            dblResult = NumberTools.roundDouble(dblNumberArg / 1000000, 1);
            strIndicator = "M";
        } else {
            dblResult = NumberTools.roundDouble(dblNumberArg / 1000000000, 1);
            strIndicator = "B";
        }

        // Above 100 the decimal is dropped: 250000 gives "250K" and 1234567 gives "1.2M". A value
        // of 999999 rounds to 1000.0 and gives "1000K".
        if (dblResult > 100) {
            strReturn = NumberTools.formatNumber(dblResult, "###");
        } else {
            strReturn = NumberTools.formatNumber(dblResult, "###.##");
        }
        return strReturn + strIndicator;
    }


    /***
      * Format money value with currency symbol.
      ***/
    public static String formatMoneyWithCurrencySymbol(String strCountryArg, double dblNumberArg, int iDecimalPlacesArg) {
        // Passes true, so whole amounts here never show decimals.
        return formatMoneyWithCurrencySymbol(strCountryArg, dblNumberArg, iDecimalPlacesArg, true);
    }


    /***
     * Format money value with currency symbol; negative values are put in brackets.
     * Returns an empty string if the country has no setting.
     ***/
    public static String formatMoneyWithCurrencySymbol(String strCountryArg, double dblNumberArg, int iDecimalPlacesArg, boolean bDisplayZeroIfValueIsZeroArg) {
        String strRetval = "";
        CountrySetting countrySetting = Global.storeCountrySettingByIdHashtable.get(strCountryArg);

        String strCurrencySymbol;
        boolean bHideZeroDecimalValue;

        if (countrySetting != null) {
            strCurrencySymbol = countrySetting.getCurrencySymbol();
            bHideZeroDecimalValue = countrySetting.isHideZeroDecimalValue();
        } else {
            strCurrencySymbol = "";
            bHideZeroDecimalValue = false;
        }

        //
        // Prepare number format:
        //
        StringBuilder sbDecimals = new StringBuilder();
        // Builds ".00" for 2 places. Zero or negative places give no decimal part.
        for (int i = 0; i < iDecimalPlacesArg; i++) {
            if (i == 0) {
                sbDecimals.append(".");
            }
            sbDecimals.append("0");
        }
        String strNumberFormat = sbDecimals.toString();

        //
        // Check whether to display .00 or not (for whole numbers):
        //
        double dblDisplayNumber = NumberTools.roundDouble(dblNumberArg, iDecimalPlacesArg);
        // The sign is dropped here and shown as brackets below. With a "$" symbol and point
        // decimals, -12.5 at 2 places becomes "($12.50)".
        dblDisplayNumber = Math.abs(dblDisplayNumber);
        // Whole rounded amounts lose their decimals when either flag allows it: 3.999 at 2 places
        // rounds to 4.0 and shows as "4".
        if ((dblDisplayNumber % 1 == 0) && (bDisplayZeroIfValueIsZeroArg || bHideZeroDecimalValue)) {
            strNumberFormat = "";
        }

        if (countrySetting != null) {
            strRetval = strCurrencySymbol + NumberTools.formatNumber(dblDisplayNumber, "#,##0" + strNumberFormat, countrySetting.isCommaAsDecimalSeparator());

            //--- Encase negative numbers with bracket "..."
            if (dblNumberArg < 0) {
                strRetval = "(" + strRetval + ")";
            }
        }

        return strRetval;
    }


    /***
      * Format number with the decimal separator of the region setting
      * (comma if the region is unknown); whole numbers get no decimal places.
      * If iDecimalPlacesArg is 0, the number's own decimal places are used.
      ***/
    public static String formatNumber(String strCountryArg, double dblNumberArg, int iDecimalPlacesArg) {
        CountrySetting countrySetting = Global.storeCountrySettingByIdHashtable.get(strCountryArg);

        // Unknown countries default to a comma decimal mark.
        boolean bCommaAsDecimalSeparator = true;
        if (countrySetting != null) {
            bCommaAsDecimalSeparator = countrySetting.isCommaAsDecimalSeparator();
        }

        // Places derived from Double.toString mean 1.25 gets 2 and shows as "1,25" with a comma
        // mark. Whole numbers drop decimals, and "##0" adds no grouping.
        if (iDecimalPlacesArg == 0) iDecimalPlacesArg = NumberTools.getNumOfDec(dblNumberArg);

        String strString = "";
        StringBuilder sbDecimals = new StringBuilder();
        for (int i = 0; i < iDecimalPlacesArg; i++) {
            if (i == 0) {
                sbDecimals.append(".");
            }
            sbDecimals.append("0");
        }
        String strNumberFormat = dblNumberArg % 1 != 0 ? sbDecimals.toString() : strString;

        return NumberTools.formatNumber(dblNumberArg, "##0" + strNumberFormat, bCommaAsDecimalSeparator);
    }


    /***
     * Format weight: appended with kg if kilogram otherwise g.
     ***/
    public static String formatWeight(int iWeightGramArg) {
        String strRetval;
        if (iWeightGramArg >= 1000) {
            // 1500 gives "1.50kg". Below 1000, whole grams are shown: 999 gives "999g".
            strRetval = NumberTools.formatNumber(iWeightGramArg/1000.0, "0.00") + "kg";
        } else {
            strRetval = iWeightGramArg + "g";
        }
        return strRetval;
    }


    /***
     * Return number of digits after the decimal point in Double.toString(dblNumberArg),
     * taking any exponent into account.
     * Example: getNumOfDec(1.234) -> 3
     ***/
    public static int getNumOfDec(double dblNumberArg) {
        // Whole numbers count as 1 decimal, because Double.toString writes "5.0".
        String strNumber = Double.toString(Math.abs(dblNumberArg));
        if (strNumber.indexOf('E') >= 0) return Math.max(new BigDecimal(strNumber).stripTrailingZeros().scale(), 1);
        int iIntegerPlaces = strNumber.indexOf('.');
        return strNumber.length() - iIntegerPlaces - 1;
    }
}
