/*
 * Static helpers for reversible text encoding, hex output, string reversal and seeded random
 * strings. simpleCipher turns the text's bytes into a hex string through byteToAscii, which marks
 * negative bytes with G and ends the string with M plus a hex checksum. simpleUncipher reverses
 * this through asciiToByte, which returns an empty array when parsing fails or the checksum does
 * not match. The remaining helpers share no state with these, and each works only on its own
 * arguments.
 */
package com.beltano.application.java;

import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;
import java.util.Random;

public class SecurityTools {

    /**
     * getBytes uses the platform default charset, so the same text can encode differently on
     * platforms with different defaults; null input returns an empty string without running the
     * encoder.
     */
    public static String simpleCipher(String text){

        // encrypt the string
        String cipheredText = "";
        if(text != null)
            cipheredText = byteToAscii(text.getBytes());

        return cipheredText;
    }

    /**
     * Null gives an empty string; a cipher text that fails verification decodes to an empty array
     * and therefore also to an empty string.
     */
    public static String simpleUncipher(String cipheredText){

        String text = "";

        if(cipheredText != null)
            text = new String(asciiToByte(cipheredText));

        return text;

    }

    /**
     * Bytes are written in order, then M and the checksum; for example the bytes 72 and 105 become
     * 48 and 69, followed by M and the hex form of 177.
     */
    public static String byteToAscii(byte[] byteData){

        StringBuffer encodedString = new StringBuffer();
        int checksum = 0;       // sum of the byte values

        for(int byteIndex = 0; byteIndex < byteData.length; byteIndex++){

            // Java bytes are signed, from -128 to 127, so a negative byte is written as G plus its
            // magnitude; -1 becomes G01 and -128 becomes G80, keeping every value to two hex
            // digits, the width asciiToByte reads back.
            int decimalValue = (int) byteData[byteIndex];

            // check if value is negative
            if(decimalValue < 0){
                // add the negative sign
                encodedString.append("G");
                // Negation happens before the value is added to the checksum, so the checksum sums
                // magnitudes: bytes 5 and -3 add up to 8.
                decimalValue = -decimalValue;
            }

            // add the value to the checksum
            checksum += decimalValue;

            // convert the decimal value to hex string
           encodedString.append(StringTools.addLeadingZeros(NumberTools.decimal2hex(decimalValue),2));

        }

        // add checksum
        encodedString.append("M");
        // The checksum is written without padding, and M separates it from the data, since the
        // data part holds only hex digits and G.
        encodedString.append(NumberTools.decimal2hex(checksum));

        return encodedString.toString();

    }

    /**
     * Returns an empty array whenever the input is empty, has no M, has M as its first or last
     * character, contains a pair that fails to parse, or carries a checksum that differs from the
     * signed sum of the decoded values.
     */
    public static byte[] asciiToByte(String cipheredText){

        byte[] byteData = new byte[0];

        // check the string length
        int cipheredStringLength = cipheredText.length();
        if(cipheredStringLength > 0){

            // check the checksum
            int checksumIndex = cipheredText.indexOf("M");
            // An M at index 0 (for example "M5") or with nothing after it leaves the result empty,
            // because a data part and a checksum are both required.
            if((checksumIndex > 0) && (cipheredStringLength > (checksumIndex + 1))){

                // verify the checksum
                int checksum = NumberTools.hex2decimal(cipheredText.substring(checksumIndex+1));

                boolean exceptionOccurred = false;
                ArrayList byteDataSet = new ArrayList();

                int byteIndex = 0;
                int checksumValidation = 0;

                // convert the hex digits into bytes
                while((byteIndex < checksumIndex) && (!exceptionOccurred)){

                    boolean isNegativeValue;
                    int decimalValue;
                    int newByteIndex = 0;

                    // check if the byte is negative
                    if(cipheredText.substring(byteIndex,byteIndex+1).equals("G")){
                        // this is a negative value
                        isNegativeValue = true;
                        newByteIndex = byteIndex + 1;
                    }else{
                        isNegativeValue = false;
                        newByteIndex = byteIndex;
                    }

                    // convert each hex string into decimal value
                    try{
                        // A pair that runs past the end of the string or is not hex throws; the
                        // catch stops the loop, and the empty result is kept.
                        decimalValue = NumberTools.hex2decimal(cipheredText.substring(newByteIndex,newByteIndex+2));
                        if(isNegativeValue)
                            decimalValue = -decimalValue;
                    }catch(Exception ex){

                        exceptionOccurred = true;
                        decimalValue = 0;
                    }

                    // add up the checksum
                    checksumValidation += decimalValue;


                    // add the value to the array
                    byteDataSet.add(new Byte((byte) decimalValue));

                    // Tracing "G0148": index 0 is G, so "01" is read as -1 and the scan moves to
                    // 3, where "48" is read as 72.
                    byteIndex = newByteIndex + 2;
                }

                // The decoded values are copied into the result only when every pair parsed and
                // the signed sum equals the stored checksum.
                if(!exceptionOccurred && (checksum == checksumValidation)){

                    byteData = new byte[byteDataSet.size()];
                    for(int index = 0; index < byteDataSet.size(); index++){

                        byteData[index] = ((Byte) byteDataSet.get(index)).byteValue();
                    }

                }

            }

        }

        return byteData;
    }

    /**
     * Null gives an empty string; otherwise each char is mirrored, so for "abc" index 0 receives
     * charText[2], which is 'c'.
     */
    public static String reverseString(String text){

        String reversedText = "";

        if(text != null){
            char[] charText = text.toCharArray();
            char[] charReversedText = new char[charText.length];
            for(int index = 0; index < charText.length; index++){
                charReversedText[index] = charText[(charText.length-index-1)];
            }

            reversedText = new String(charReversedText);
        }

        return reversedText;
    }

    /**
     * Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 to keep two
     * lowercase digits: byte -1 gives 1ff and then ff, and byte 10 gives 10a and then 0a.
     */
    public static String hexEncode(byte[] inputBytes){

       String hexText = "";
       int numBytes = inputBytes.length;
        for (int index = 0; index < numBytes; index++)
        {
            hexText += Integer.toString( ( inputBytes[index] & 0xff ) + 0x100, 16).substring( 1 );
        }

        return hexText;
    }

    /**
     * The same seed always yields the same string, because java.util.Random is deterministic for a
     * given seed; a non-numeric seed makes parseLong throw, and a length of zero or less returns
     * an empty string.
     */
    public static final String getRandomNumber(String seedValue, int numberLength, boolean numbersOnly){


        Random random = new Random();
        random.setSeed(Long.parseLong(seedValue));

        // The mixed pool has 46 characters with the digits listed twice, and the digits-only pool
        // has 13 characters, with 1, 2 and 3 listed twice; each pick is nextInt(100000) modulo the
        // pool length.
        String randomChars = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890";
        if(numbersOnly)
            randomChars = "1234567890" + "123";

        int charsLength = randomChars.length();

        StringBuffer randomNumber = new StringBuffer("");

        for(int index = 0; index < numberLength; index++){
            randomNumber.append(randomChars.charAt((random.nextInt(100000) % charsLength)));

        }

        return randomNumber.toString();

    }

}
