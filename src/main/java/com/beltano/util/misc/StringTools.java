/*
 * Static helpers for Android string handling: null and empty checks, regex search and replace,
 * literal and case-insensitive replacement, padding and truncation, splitting, character-class
 * tests, escaping and encoding, hashing, stream reading and a styled notification string. The
 * regex helpers form a chain: the overloads taking a pattern string compile it and delegate to the
 * Pattern overloads, which all end in the five-argument regularExpressionIndexOf.
 * regularExpressionMatched and regularExpressionReplaceString drive that method with a
 * StringBuffer which it empties and refills with the matched text. Literal replacement goes
 * through the replaceString variants, built on indexOf or indexOfIgnoreCase and reused by xmlSafe,
 * ensureSafeSQLString and the newline converters. The class holds no mutable state; its only
 * fields are two precompiled Pattern constants.
 */
package com.beltano.util.misc;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.beltano.bwlmobile.ApplicationFramework.Global;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTools
{

  public StringTools() { }
  
  public static boolean isNvl(String a_base) { return a_base == null || a_base.equals(""); }
  /**
   * Whitespace-only text counts as present, so NVL("  ", "x") returns "  ", while NVL(null, "x")
   * and NVL("", "x") both return "x".
   */
  public static String NVL(String a_base, String a_replace) { return (isNvl(a_base) ? a_replace : a_base); }
  
  /**
   * Compiles a_regex on every call, so callers that test one pattern many times can pass a
   * precompiled Pattern to the other overload instead.
   */
  public static boolean regularExpressionMatched (String a_base, String a_regex, boolean a_wholeString)
  {
    Pattern v_pattern = Pattern.compile(a_regex);
    return regularExpressionMatched(a_base, v_pattern, a_wholeString);
  }
    
  public static boolean regularExpressionMatched (String a_base, Pattern a_pattern, boolean a_wholeString)
  {
    boolean v_ret = false;
    
    // In partial mode any match at or after index 0 is enough; an empty a_base never matches
    // because the index search rejects a start equal to the length.
    if (!a_wholeString)
    {
      if (regularExpressionIndexOf(a_base, a_pattern, 0, null) >= 0) {v_ret = true;}
    }
    else
    {
      StringBuffer v_matched = new StringBuffer();
      // Whole-string mode accepts only when the first match found from index 0 starts at 0 and its
      // text is as long as a_base, so for "\\d+" the input "123" passes while "123a" fails.
      if ((regularExpressionIndexOf(a_base, a_pattern, 0, v_matched) == 0) && v_matched.length() == a_base.length()) {v_ret = true;}
    }
    
    return v_ret;
  }
  
  // It will replace the substring(s) matched with a_regex
  public static String regularExpressionReplaceString (String a_base, String a_regex, String a_replace)
  {
    String v_ret = "";
    
    if (a_base != null)
    {
      // Walks a_base left to right, copying the text between matches and appending a_replace for
      // each match, with every "[[[matchedstring]]]" in a_replace (any case) swapped for the
      // matched text. For "a1b22", "\\d+" and "<[[[matchedstring]]]>", the matches "1" at 1 and
      // "22" at 3 give "a<1>b<22>". A null a_replace deletes the matches, and a null a_base yields
      // "".
      StringBuffer v_ret_sb = new StringBuffer();
      Pattern v_pattern = Pattern.compile(a_regex);

      StringBuffer v_matched = new StringBuffer();
      
      int v_match_iter = 0;
      while (v_match_iter < a_base.length())
      {
        int v_match_ret = regularExpressionIndexOf(a_base, v_pattern, v_match_iter, v_matched);
        // A zero-length match leaves v_matched empty, so an empty match is treated like no match:
        // the rest is copied unchanged and the loop ends instead of spinning on the same index.
        if (v_matched.length() > 0)
        {
          v_ret_sb.append(a_base.substring(v_match_iter, v_match_ret));
          if (a_replace != null)
          {
            // Replace [[[matchedstring]]] with v_matched
            String v_replaced = replaceString (a_replace, "[[[matchedstring]]]", v_matched.toString(), true);
            v_ret_sb.append(v_replaced);
          }
          // Resuming after the whole match keeps replacements non-overlapping.
          v_match_iter = v_match_ret + v_matched.length();
        }
        else
        {
          v_ret_sb.append(a_base.substring(v_match_iter));
          v_match_iter = a_base.length();
        }
      }
      
      v_ret = v_ret_sb.toString();
    }
    
    return v_ret;
  }
  
  public static int regularExpressionIndexOf (String a_base, String a_regex, int a_start, StringBuffer a_matched)
  {
    Pattern v_pattern = Pattern.compile(a_regex);
    return regularExpressionIndexOf (a_base, v_pattern, a_start, a_matched);
  }
  
  public static int regularExpressionIndexOf (String a_base, Pattern a_pattern, int a_start, StringBuffer a_matched)
  {
    return regularExpressionIndexOf (a_base, a_pattern, a_start, 0, a_matched);
  }

  /**
   * Returns the start index of the (a_index+1)-th match at or after a_start, or -1, and when
   * a_matched is given puts that match's text into it. For "x1y2z3", "\\d", start 0 and a_index 1,
   * the first find lands on 1, the loop's find() moves to 3, so 3 is returned and a_matched holds
   * "2".
   */
  public static int regularExpressionIndexOf (String a_base, Pattern a_pattern, int a_start, int a_index, StringBuffer a_matched)
  {
    // a_index
    // 0  ==> first occurence from a_start.
    // 1  ==> second occurence.
    
    int v_ret = -1;
    
    // Emptying the buffer first means a caller's shared buffer never keeps text from an earlier
    // search; on -1 it is left empty, which regularExpressionReplaceString relies on.
    if (a_matched != null && a_matched.length() > 0) {a_matched.delete(0, a_matched.length());}
    
    // A start outside 0 to length-1 gives -1 without searching, so an empty a_base always gives
    // -1.
    if (a_start >= 0 && a_start < a_base.length())
    {
      Matcher v_matcher = a_pattern.matcher(a_base);
      boolean v_find = v_matcher.find(a_start);
      int v_index = a_index;
      
      if (v_find)
      {
        // Each find() continues after the previous match, so the skipped occurrences never
        // overlap.
        while (v_find && v_index > 0) {v_find = v_matcher.find(); v_index--;}
        
        if (v_find)
        {
          v_ret = v_matcher.start();
          if (a_matched != null) {a_matched.append(v_matcher.group());}
        }
      }
    }
    
    return v_ret;
  }
  
  /**
   * Scans forward from a_start comparing a window of the target's length with regionMatches in
   * ignore-case mode; indexOfIgnoreCase("aXbxc", "x", 2) returns 3. Null base or target gives -1.
   */
  public static int indexOfIgnoreCase (String a_base, String a_target, int a_start)
  {
    int v_ret = -1;
    
    int v_length = 0;
    int v_toFind_length = 0;

    // check for null
    if ((a_base == null) || (a_target == null)) {return v_ret;}
    // check length
    v_length = a_base.length();
    v_toFind_length = a_target.length();

    // iterate through the string
    for (int v_iter = a_start; v_iter < a_base.length(); v_iter++)
    {
      // Once fewer characters remain than the target has, no later position can match, so the scan
      // stops early.
      if (v_iter + v_toFind_length > v_length) {break;}

      // if match, stop iteration, return location
      if (a_base.regionMatches(true, v_iter, a_target, 0, v_toFind_length))
      {
        v_ret = v_iter;
        break;
      }
    }
    
    return v_ret;
  }

  /**
   * Same scan as the String overload, but each window is copied out with substring before
   * comparing, because the buffer has no regionMatches.
   */
  public static int indexOfIgnoreCase (StringBuffer a_base, String a_target, int a_start)
  {
    int v_ret = -1;
    
    int v_length = 0;
    int v_toFind_length = 0;

    // check for null
    if ((a_base == null) || (a_target == null)) {return v_ret;}
    // check length
    v_length = a_base.length();
    v_toFind_length = a_target.length();

    // iterate through the string
    for (int v_iter = a_start; v_iter < a_base.length(); v_iter++)
    {
      if (v_iter + v_toFind_length > v_length) {break;}

      // if match, stop iteration, return location
      if (a_base.substring(v_iter, v_iter + v_toFind_length).regionMatches( true, 0, a_target, 0, v_toFind_length))
      {
        v_ret = v_iter;
        break;
      }
    }   
      
    return v_ret;
  }

  /**
   * Replaces a_length characters starting at a_start with a_replace. For "abcdef", 2, 3, "X" the
   * prefix "ab", then "X", then the tail "f" give "abXf". A null a_base or a negative start or
   * length gives "".
   */
  public static String replaceString (String a_base, int a_start, int a_length, String a_replace)
  {
    String v_ret = "";
    
    if (a_base != null && a_start >= 0 && a_length >= 0)
    {
      // A start at or past the end keeps the whole base and appends the replacement; a span
      // running past the end drops the tail.
      if (a_start >= a_base.length()) {v_ret = a_base; a_start = a_base.length();}
      else if (a_start > 0) {v_ret = a_base.substring(0, a_start);}
      
      if (a_start + a_length < a_base.length()) {v_ret += a_replace + a_base.substring(a_start + a_length, a_base.length());}
      else {v_ret += a_replace;}
    }
    
    return v_ret;
  }
  
  public static String replaceString (String a_base, String a_toReplace, String a_replace) {return replaceString(a_base, a_toReplace, a_replace, false);}
  /**
   * Replaces every non-overlapping occurrence of a_toReplace, scanning left to right; with
   * a_ignoreCase, replaceString("aXbxc", "x", "-", true) gives "a-b-c". A null a_replace deletes
   * the occurrences and a null a_base gives "".
   */
  public static String replaceString (String a_base, String a_toReplace, String a_replace, boolean a_ignoreCase)
  {
    String v_ret = "";
        
    if (a_base != null)
    {
      StringBuffer v_ret_sb = new StringBuffer();
    
      int v_match_iter = 0;
      while (v_match_iter < a_base.length())
      {
        int v_match_ret = -1;
        if (a_ignoreCase) {v_match_ret = StringTools.indexOfIgnoreCase(a_base, a_toReplace, v_match_iter);}
        else {v_match_ret = a_base.indexOf(a_toReplace, v_match_iter);}

        if (v_match_ret != -1)
        {
          v_ret_sb.append(a_base.substring(v_match_iter, v_match_ret));
          if (a_replace != null) {v_ret_sb.append(a_replace);}
          // The search resumes after the matched text in the original string, so replacement text
          // is never searched again.
          v_match_iter = v_match_ret + a_toReplace.length();
        }
        else
        {
          v_ret_sb.append(a_base.substring(v_match_iter));
          v_match_iter = a_base.length();
        }
      }
      
      v_ret = v_ret_sb.toString();
    }
    
    return v_ret;
  }
  
  /**
   * Returns the last a_length characters, such as "45" for right("12345", 2); a shorter input is
   * returned whole and a null or empty one gives "".
   */
  public static String right (String a_in, int a_length)
  {
    String v_ret = "";
    
    if (a_in != null && !a_in.equals(""))
    {
      if (a_in.length() > a_length) {v_ret = a_in.substring(a_in.length() - a_length);}
      else {v_ret = a_in;}
    }
    
    return v_ret;
  }

  /**
   * A null or empty a_in, or a zero or negative count, gives "".
   */
  public static String repeatString (String a_in, int a_length)
  {
    StringBuffer v_ret = new StringBuffer();
    
    if (a_in != null && !a_in.equals("")) {for (int v_iter = 0; v_iter < a_length; v_iter++) {v_ret.append(a_in);}}
    
    return v_ret.toString();
  }
 
  /**
   * Each occurrence of the single char becomes a_replace; a null a_replace removes the char.
   */
  public static String replaceChar (String a_base, char a_toReplace, String a_replace)
  {
    String v_ret = "";
    
    if (a_base != null)
    {
      StringBuffer v_ret_sb = new StringBuffer();
    
      int v_match_iter = 0;
      while (v_match_iter < a_base.length())
      {
        int v_match_ret = a_base.indexOf(a_toReplace, v_match_iter);
        if (v_match_ret != -1)
        {
          v_ret_sb.append(a_base.substring(v_match_iter, v_match_ret));
          if (a_replace != null) {v_ret_sb.append(a_replace);}
          v_match_iter = v_match_ret + 1;
        }
        else
        {
          v_ret_sb.append(a_base.substring(v_match_iter));
          v_match_iter = a_base.length();
        }
      }
      
      v_ret = v_ret_sb.toString();
    }
    
    return v_ret;
  }  
  
  /**
   * Pads on the left with zeros and then keeps only the rightmost a_length characters, so (7, 3)
   * gives "007" and (12345, 3) gives "345". The long and String overloads below use the same two
   * steps.
   */
  public static String addLeadingZeros (int a_base, int a_length)
  {
    String v_ret = Integer.toString(a_base);
    while (v_ret.length() < a_length) {v_ret = "0" + v_ret;}
    if (v_ret.length() > a_length) {v_ret = v_ret.substring(v_ret.length() - a_length);}
    
    return v_ret;
  }

  public static String addLeadingZeros (long a_base, int a_length)
  {
    String v_ret = Long.toString(a_base);
    while (v_ret.length() < a_length) {v_ret = "0" + v_ret;}
    if (v_ret.length() > a_length) {v_ret = v_ret.substring(v_ret.length() - a_length);}
    
    return v_ret;
  }

  public static String addLeadingZeros (String a_base, int a_length)
  {
    // A null or empty string becomes all zeros of the requested length.
    String v_ret = NVL(a_base, "");
    while (v_ret.length() < a_length) {v_ret = "0" + v_ret;}
    if (v_ret.length() > a_length) {v_ret = v_ret.substring(v_ret.length() - a_length);}
    
    return v_ret;
  }
  
  /**
   * Trims, then removes trailing "0" characters one by one. When the last character is not an
   * ASCII letter or digit it is removed too, but that ends the loop, so "12.500" becomes "12.5"
   * and "12.00" becomes "12".
   */
  public static String removeTrailingZeros(String a_base)
  {
    String v_ret = "";
    v_ret = a_base.trim();
    
    if (v_ret != null && v_ret.length() > 0)
    {
      String v_lastChar = "";
      do
      {
        v_lastChar = v_ret.substring(v_ret.length() - 1);
        if (v_lastChar.equals("0")) { v_ret = v_ret.substring(0, v_ret.length() - 1); }
        else if (!containsAlphaNumeric(v_lastChar)) { v_ret = v_ret.substring(0, v_ret.length() - 1); }
      }
      while (v_lastChar.equals("0") && v_ret.length() != 0);
    }
    
    return v_ret;
  }

  /**
   * Pads on the left with spaces and keeps the rightmost a_length characters, as the zero-padding
   * helpers do.
   */
  public static String addLeadingSpaces (String a_base, int a_length)
  {
    String v_ret = NVL(a_base, "");
    while (v_ret.length() < a_length) {v_ret = " " + v_ret;}
    if (v_ret.length() > a_length) {v_ret = v_ret.substring(v_ret.length() - a_length);}
    
    return v_ret;
  }
  
  /**
   * Pads on the right and keeps the leftmost a_length characters, so ("abcdef", 4) gives "abcd".
   * The zero and asterisk versions below differ only in the fill character.
   */
  public static String addTrailingSpaces (String a_base, int a_length)
  {
    String v_ret = NVL(a_base, "");
    while (v_ret.length() < a_length) {v_ret += " ";}
    if (v_ret.length() > a_length) {v_ret = v_ret.substring(0, a_length);}
    
    return v_ret;
  }
  
  public static String addTrailingZeroes (String a_base, int a_length)
  {
    String v_ret = NVL(a_base, "");
    while (v_ret.length() < a_length) {v_ret += "0";}
    if (v_ret.length() > a_length) {v_ret = v_ret.substring(0, a_length);}
    
    return v_ret;
  }

  public static String addTrailingAsterisk (String a_base, int a_length)
  {
    String v_ret = NVL(a_base, "");
    while (v_ret.length() < a_length) {v_ret += "*";}
    if (v_ret.length() > a_length) {v_ret = v_ret.substring(0, a_length);}
    
    return v_ret;
  }

  /**
   * Joins the entries with a_delimiter, skipping null and whitespace-only ones, so the delimiter
   * appears only between kept entries: {"a", null, " ", "b"} with "," gives "a,b".
   */
  public static String concatenateStringFromArray (String [] a_base, String a_delimiter)
  {
    String v_ret = "";
    
    if (a_base != null && a_base.length > 0)
    {
      for (int v_iter = 0; v_iter < a_base.length; v_iter++)
      {
        if (a_base[v_iter] != null && !a_base[v_iter].trim().equals(""))
        {
          if (!v_ret.equals("")) {v_ret += a_delimiter;}
          v_ret += a_base[v_iter];
        }
      }
    }
    
    return v_ret;
  }
  
  /**
   * Same joining and skipping rules as the array version.
   */
  public static String concatenateStringFromArrayList (ArrayList<String> a_base, String a_delimiter)
  {
    String v_ret = "";
    
    if (a_base != null && a_base.size() > 0)
    {
      for (int v_iter = 0; v_iter < a_base.size(); v_iter++)
      {
        if (a_base.get(v_iter) != null && !a_base.get(v_iter).trim().equals(""))
        {
          if (!v_ret.equals("")) {v_ret += a_delimiter;}
          v_ret += a_base.get(v_iter);
        }
      }
    }
    
    return v_ret;
  }
  
  //#################################################
  // Email regex
  public static final Pattern VALID_EMAIL_ADDRESS_REGEX = 
      Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
  
  /**
   * The pattern is case-insensitive and anchored; passing through regularExpressionMatched in
   * whole-string mode also requires the match to cover the full input. A null address is invalid.
   */
  public static boolean isEmailValid (String a_email)
  {
    boolean v_ret = false;
    
    if (a_email != null) {v_ret = regularExpressionMatched(a_email.toUpperCase(), VALID_EMAIL_ADDRESS_REGEX, true);}
    
    return v_ret;
  }
  
  /**
   * Four dot-separated numbers from 0 to 255, unanchored; the whole-string check in isIPv4Valid
   * supplies the anchoring.
   */
  public static final Pattern VALID_IPV4_REGEX = 
      Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)", Pattern.CASE_INSENSITIVE);

  public static boolean isIPv4Valid(String a_ipv4)
  {
    boolean v_ret = false;
    
    if (a_ipv4 != null) {v_ret = regularExpressionMatched(a_ipv4, VALID_IPV4_REGEX, true);}
    
    return v_ret;
  }
  
  
  //#################################################
  // Checking for certain type of characters.
  public static boolean stringContainsCharacter (String a_base, String a_character)
  {
    boolean v_ret = false;
    
    // Returns true as soon as any character of a_base occurs anywhere in a_character; an empty
    // a_character gives false. removePunctuations calls it with one character and a set of allowed
    // characters.
    if (a_character.length() > 0)
    {
      for (int v_iter = 0; v_iter < a_base.length(); v_iter++)
      {
        if (v_iter + 1 < a_base.length())
        {if (a_character.indexOf(a_base.substring(v_iter, v_iter +1)) >= 0) {v_ret = true;}}
        else
        {if (a_character.indexOf(a_base.substring(v_iter)) >= 0) {v_ret = true;}}
        
        if (v_ret) {break;}
      }
    }
    
    return v_ret;
  }
  
  /**
   * True only when every character is a letter by Character.isLetter, which includes non-ASCII
   * letters. An empty string gives true because the loop never runs, and null gives false.
   */
  public static boolean containsAlphabet (String a_base)
  {
    boolean v_ret = false;
    
    if (a_base != null)
    {
      v_ret = true;
      for (int v_base_iter = 0; v_base_iter < a_base.length(); v_base_iter++)
      {
        if (!Character.isLetter(a_base.toUpperCase().charAt(v_base_iter)))
        {
          v_ret = false;
          break;
        }
        else
        {
          v_ret = true;
        }
      }
    }
    
    return v_ret;
  }
  
  /**
   * True only when the string is non-empty and every character is an ASCII digit 0 to 9; null or
   * empty gives false.
   */
  public static boolean containsNumeric (String a_base)
  {
    boolean v_ret = false;
    
    if (a_base != null && a_base.length() != 0)
    {
      for (int v_base_iter = 0; v_base_iter < a_base.length(); v_base_iter++)
      {        
        char temp = a_base.charAt(v_base_iter);
        if (!( (temp >= '0') & (temp <= '9')) )
        {
          v_ret = false;
          break;
        }
        else
        {
          v_ret = true;
        }
      }
    }
    
    return v_ret;
  }
  
  /**
   * True only when every character is an ASCII digit or letter; an empty string gives true and
   * null gives false.
   */
  public static boolean containsAlphaNumeric (String a_base)
  {
    boolean v_ret = true;
    
    if (a_base != null)
    {
      for (int v_base_iter = 0; v_base_iter < a_base.length(); v_base_iter++)
      {        
        char temp = a_base.charAt(v_base_iter);
        // Since & binds tighter than |, this reads as digit OR uppercase OR lowercase, each range
        // tested separately.
        if (!((temp >= '0') & (temp <= '9')   // Numeric
             |(temp >= 'A') & (temp <= 'Z')   // Uppercase letter
             |(temp >= 'a') & (temp <= 'z'))) // Lowercase letter
        {
          v_ret = false;
          break;
        }
      }
    }
    else
    {
      v_ret = false;
    }
    
    return v_ret;
  }
  
  public static boolean containsUnicode (String a_base)
  {
    boolean v_ret = false;
    
    if (a_base != null && a_base.length() > 0)
    {
      int base_length = a_base.length();
      for (int v_iter = 0; v_iter < base_length; v_iter++) 
      {
        // Any code point above 255, that is beyond the Latin-1 range, marks the string as
        // containing Unicode.
        if ((a_base.codePointAt(v_iter)) > 255) {v_ret = true;}
        if (v_ret) {break;}
      }
    }
    
    return v_ret;
  }
  
  //#################################################
  // Counting the occurence of certain string.
  public static int countStringOccurence (String a_base, String a_countFor)
  {
    int v_ret = 0;
    
    // Counts non-overlapping occurrences, moving past each hit, so "aaaa" with "aa" counts 2; null
    // or empty arguments give 0.
    if (a_base != null && a_base.length() > 0 && a_countFor != null && a_countFor.length() > 0)
    {
      int v_countfor_length = a_countFor.length();
      
      int v_iter = 0;
      while (v_iter < a_base.length())
      {
        int v_found = a_base.indexOf(a_countFor, v_iter);
        if (v_found >= 0) 
        {
          v_iter = v_found + v_countfor_length;
          v_ret++;
        }
        else
        {break;}
      }
    }
    
    return v_ret;
  }
  
  // [ Common function
  public static String ensureSafeSQLString (String a_base)
  {
    // Doubles each single quote in the style of SQL string literals, so "O'Brien" becomes
    // "O''Brien"; null gives "".
    return replaceString (a_base, "\'", "\'\'");
  }
  
  // [ getStringSeparatedByCommas;
  public static ArrayList<String> splitString(String a_base, int a_maxWidth, boolean a_isWordWrap) 
  {
    ArrayList<String> v_ret = new ArrayList<String>();
  
    String v_base = a_base;
    
    // Without word wrap the text is cut into fixed chunks of a_maxWidth, so "abcdefg" at 3 gives
    // "abc", "def", "g", and no empty chunk is added when the length divides evenly.
    if (!a_isWordWrap)
    {
      while (v_base.length() >= a_maxWidth)
      {
        v_ret.add(v_base.substring(0, a_maxWidth));
        v_base = v_base.substring(a_maxWidth, v_base.length());
      }
      
      if (v_base != null && !v_base.equals("")) {v_ret.add(v_base);}
    }
    else
    {
      // With word wrap, each line breaks at the last space within the first a_maxWidth characters
      // and that space is dropped; with no space the line is cut hard. "the quick fox" at width 6
      // gives "the", "quick", "fox".
      while (v_base.length() > a_maxWidth)
      {
           String v_base2 = v_base.substring(0, a_maxWidth);
        int v_lio = v_base2.lastIndexOf(" ");
           
        if (v_lio>=0 && v_lio <= v_base2.length())
        {
          v_ret.add(v_base.substring(0, v_lio));
          v_base = v_base.substring(v_lio + 1);
         } 
         else
         {
          v_ret.add(v_base2);
          v_base = v_base.substring(v_base2.length());
         }
      }
      
      // Add the remaining string
      v_ret.add(v_base);
    } 
    
    return v_ret;
  }
  
  /**
   * Splits on spaces after trimming, collapsing runs of spaces, so "a  b c" gives "a", "b", "c". A
   * null input gives an empty list, while an empty or blank input gives a list with one empty
   * string because the do-while body runs once.
   */
  public static ArrayList<String> splitWord(String a_base)
  {
    ArrayList<String> v_ret = new ArrayList<String>();
  
    if (a_base != null)
    {
      String v_base = a_base.trim();
      do 
     {
      int v_ios = v_base.indexOf(" ");
      
      if (v_ios >= 0)
      {
        String v_base2 = v_base.substring(0, v_ios);
        int v_lio = v_base2.lastIndexOf(" ");
           
        if (v_lio>=0 && v_lio <= v_base2.length())
        {
          v_ret.add(v_base.substring(0, v_lio));
          v_base = v_base.substring(v_lio + 1);
         } 
         else
         {
          v_ret.add(v_base2);
          v_base = v_base.substring(v_base2.length());
         }
        // Trimming after each word removes the separating spaces before the next search.
        v_base = v_base.trim();
      }
      else
      {
        v_ret.add(v_base);
          v_base = "";
      }
     } while (v_base.length() > 0);
    } 
    
    return v_ret;
  }

  public static ArrayList<String> splitLine(String a_base)
  {
    ArrayList<String> v_ret = new ArrayList<String>();
    
    if (a_base != null)
    {
      // Splits on CRLF, LF or CR, with CRLF listed first so it counts as one break; String.split
      // drops trailing empty lines. A null input gives an empty list.
      String[] v_tA = a_base.split("\\r\\n|\\n|\\r");
      v_ret = new ArrayList<String>(Arrays.asList(v_tA));
    }
    
    return v_ret;
  }

  public static String[] splitLine (String a_base, String a_delimiter)
  {
    String[] v_processedStrings = null;
    
    if (a_base != null)
    {
      ArrayList<String> v_tempArray = new ArrayList<String>();
      
      // Splits on the literal delimiter and keeps empty fields between delimiters, but the last
      // field is added only when non-empty, so "a,,b," gives "a", "", "b". A null input gives an
      // empty array.
      int v_posPre = 0;
      while (true)
      {
        int v_tempPos = a_base.indexOf(a_delimiter, v_posPre);
        
        if (v_tempPos >= 0)
        {
          v_tempArray.add(a_base.substring(v_posPre, v_tempPos));
          v_posPre = v_tempPos + a_delimiter.length();
        }
        else
        {
          break;
        }
      }
      
      // Add last string
      if (v_posPre < a_base.length())
      {v_tempArray.add(a_base.substring(v_posPre));}
      
      // Convert arraylist to string array
      v_processedStrings = new String[v_tempArray.size()];
      v_tempArray.toArray(v_processedStrings);
    }
    else
    {
      v_processedStrings = new String[0];
    }
    
    return v_processedStrings;
  }
  
  /**
   * Keeps only ASCII digits, so "+65 9123-4567" gives "6591234567"; null gives "".
   */
  public static String numberOnly(String a_base)
  {
    String v_ret = "";
    
    if (a_base != null)
    {
      StringBuffer v_temp = new StringBuffer();
      final String VALID_NUMERIC = "0123456789";
      String v_tempNote = "";
      
      int v_i = 0;
      while (v_i < a_base.length())
      {
        v_tempNote = a_base.substring(v_i, v_i + 1);
        if (VALID_NUMERIC.indexOf(v_tempNote) != -1) {v_temp.append(v_tempNote);}
          v_i++;
      }
      
      v_ret = v_temp.toString();
    }
    
    return v_ret;
  }
  
  /**
   * Trims and uppercases first, then keeps only A-Z and 0-9, so "ab-12 c" gives "AB12C".
   */
  public static String alphaNumericOnly(String a_base)
  {
    String v_ret = "";
    
    if (a_base != null)
    {
      a_base = a_base.trim();
      a_base = a_base.toUpperCase();
      
      StringBuffer v_temp = new StringBuffer();
      final String VALID_NUMERIC = "0123456789";
      final String VALID_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
      final String VALID_SHIFT = VALID_NUMERIC + VALID_ALPHABET;
      String v_tempNote = "";
      
      int v_i = 0;
      while (v_i < a_base.length())
      {
        v_tempNote = a_base.substring(v_i, v_i + 1);
        if (VALID_SHIFT.indexOf(v_tempNote) != -1) {v_temp.append(v_tempNote);}
          v_i++;
      }
      
      v_ret = v_temp.toString();
    }
    
    return v_ret;
  }
  
  public static String removePunctuations(String a_base)
  {
    String v_ret = "";
    
    if (a_base != null)
    {
      StringBuffer v_temp = new StringBuffer();
      
      final String VALID_NUMERIC = "0123456789";
      final String VALID_ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ";
      String v_tempNote = "";
      
      int v_i = 0;
      while (v_i < a_base.length())
      {
        v_tempNote = a_base.substring(v_i, v_i + 1);

        // Keeps ASCII letters, digits and spaces and drops everything else, so "Hi, there!" gives
        // "Hi there".
        if (stringContainsCharacter(v_tempNote, VALID_ALPHABET) || stringContainsCharacter(v_tempNote, VALID_NUMERIC))
        { v_temp.append(v_tempNote); } 
        
        v_i++;
      }
      
      v_ret = v_temp.toString();
    }
    
    return v_ret;
  }
  
  public static String[] getStringSeparatedByCommas(String a_base)
  {
    return splitLine(a_base, ",");
  }

  public static String[] getStringSeparatedByDelimiter(String a_base, String a_delimiter)
  {
    return splitLine(a_base, a_delimiter);
  }
  
  // ]
  
  
  
  public static String xmlSafe(String a_base)
  {
    // Copies the text into a StringBuffer, escapes it in place with the buffer overload and
    // returns the result.
    StringBuffer v_xmlSafe = new StringBuffer(a_base);
    xmlSafe(v_xmlSafe);
    
    return v_xmlSafe.toString();
  }
  
  /**
   * Ampersands must be escaped first. Escaping them later would turn the "&" of "&lt;", "&gt;" and
   * the other entities into "&amp;lt;" and so on.
   */
  public static void xmlSafe(StringBuffer a_stringBuffer)
  {
      replaceString(a_stringBuffer, "&",  "&amp;");
    replaceString(a_stringBuffer, "<",  "&lt;");
    replaceString(a_stringBuffer, ">",  "&gt;");
    replaceString(a_stringBuffer, "\"", "&quot;");
    replaceString(a_stringBuffer, "'",  "&#39;");
  }

  public static void replaceString(StringBuffer a_stringBuffer, String a_oldPattern, String a_newPattern) {replaceString(a_stringBuffer, a_oldPattern, a_newPattern, false);}
  /**
   * Rewrites the buffer in place rather than returning a new string. Replacing "&" with "&amp;" in
   * "a&b&c" finds index 1, replaces it, then searches from 6 and finds the next at 6, giving
   * "a&amp;b&amp;c".
   */
  public static void replaceString(StringBuffer a_stringBuffer, String a_oldPattern, String a_newPattern, boolean a_ignoreCase)
  {
    int v_iter;

    if (a_ignoreCase) {v_iter = indexOfIgnoreCase(a_stringBuffer, a_oldPattern, 0);}
    else              {v_iter = a_stringBuffer.indexOf(a_oldPattern);}

    while (v_iter >= 0)
    {
        // Searching resumes after the inserted text. A replacement that contains the pattern, such
        // as "&" becoming "&amp;", is therefore not matched again.
        a_stringBuffer.replace(v_iter, v_iter + a_oldPattern.length(), a_newPattern);
          
        // continue searching after the inserted text
        if (a_ignoreCase) {v_iter = indexOfIgnoreCase(a_stringBuffer, a_oldPattern, v_iter + a_newPattern.length());}
        else {v_iter = a_stringBuffer.indexOf(a_oldPattern, v_iter + a_newPattern.length());}
    }
  }
  
  /**
   * Uppercases the first character after a space, tab, CR or LF, and at the start, and lowercases
   * all others, so "hELLO wORLD" becomes "Hello World"; null gives "".
   */
  public static String convertFirstLetterToUpperCase(String a_base)
  {
    String v_ret = "";
    
    if (a_base != null)
    {
      StringBuffer v_buffer = new StringBuffer();
      
      int v_upperCase = 1;
      for (int v_iter = 0; v_iter < a_base.length(); v_iter++)
      {
        String v_tempC = a_base.substring(v_iter, v_iter + 1);
        
        
        if (v_tempC.equals(" ") || v_tempC.equals("\t") || v_tempC.equals("\r") || v_tempC.equals("\n"))
        {v_buffer.append(v_tempC); v_upperCase = 1;}
        else
        {
          if (v_upperCase == 1) {v_buffer.append(v_tempC.toUpperCase());}
          else {v_buffer.append(v_tempC.toLowerCase());}

          v_upperCase = 0;
        }
      }
      
      v_ret = v_buffer.toString();
    }
    
    return v_ret;
  }
  
  /**
   * Same test as containsUnicode, but a blank input returns false without scanning.
   */
  public static boolean hasUnicode(String a_base)
  {
    boolean v_ret = false;
    
    if (a_base != null && !a_base.trim().equals(""))
    for (int v_iter = 0; v_iter < a_base.length(); v_iter++)
    {
      if (a_base.codePointAt(v_iter) > 255) {v_ret = true; break;}
    }
    
    return v_ret;
  }
  
  /**
   * Builds a quoted, comma-separated list that always starts with the entry "' '", so the list is
   * never empty: ["a", "b"] gives "' ','a','b'" and an empty list gives "' '". The items are
   * inserted as given.
   */
  public static String convertToSqlStringList(ArrayList<String> a_in)
  {
    String v_ret = "\' \'";
    
    for (int v_iter = 0; v_iter < a_in.size(); v_iter++)
    {v_ret += ",\'" + a_in.get(v_iter) + "\'";}
    
    return v_ret;
  }
  
  
  // [ Limit String
  public static String limitString(String a_base, int a_maxLength, String a_termin)
  {
    String v_ret = a_base;
    
    int v_terminLength = 0;
    if (a_termin != null) { v_terminLength = a_termin.length(); }
    else { a_termin = ""; }

    // Only text longer than a_maxLength plus the terminator's length is cut, to a_maxLength minus
    // that length, then the terminator is added: ("abcdefghij", 6, "..") gives "abcd..". A null
    // a_base is returned as null.
    if (a_base != null)
    { if (a_base.length() > a_maxLength + v_terminLength) 
    { v_ret = a_base.substring(0, a_maxLength - v_terminLength) + a_termin; } }
    
    return v_ret;
  }
  
  public static int length(String a_base, String a_charsetName)
  {
    // byte size; UTF-8, UTF-16
    int v_ret = 0;
    
    try
    {
      // Counts the encoded bytes, so "é" is 2 in UTF-8 and 1 char; null gives 0.
      if (a_base != null ) { v_ret = a_base.getBytes(a_charsetName).length; }
    }
    catch (UnsupportedEncodingException ex)
    {
      // An unknown charset name falls back to the character count.
      v_ret = a_base.length();
    }
    
    return v_ret;
  }
  // ]
  
  // [Uri Encode
  public static String uriEncode(String a_base)
  {
    String v_ret = a_base;
    
    try
    {
      // URLEncoder does form encoding, where a space becomes "+" and a literal "+" becomes "%2B",
      // so turning "+" into "%20" affects only spaces; the other calls restore ! ' ( ) ~ as plain
      // characters. "a b(c)" becomes "a%20b(c)". On UnsupportedEncodingException the input is
      // returned unchanged.
      v_ret = URLEncoder.encode(a_base, "UTF-8")
                .replaceAll("\\+", "%20")
                .replaceAll("\\%21", "!")
                .replaceAll("\\%27", "'")
                .replaceAll("\\%28", "(")
                .replaceAll("\\%29", ")")
                .replaceAll("\\%7E", "~");
    }
    catch (UnsupportedEncodingException ex)
    {
    }
    return v_ret;
  }
  
  public static String awsUriEncode (String a_base, boolean a_encodeSlash) throws Exception
  {
    // Keeps A-Z, a-z, 0-9 and "_-~." as they are. Every other char becomes its UTF-8 bytes, each as
    // "%" plus two uppercase hex digits, so a space becomes "%20". A slash is kept unless a_encodeSlash is set, in which
    // case it becomes "%2F".
    StringBuffer v_ret = new StringBuffer();
    
    for (int v_iter = 0; v_iter < a_base.length(); v_iter++)
    {
      char v_curr = a_base.charAt(v_iter);
      
      if ((v_curr >= 'A' && v_curr <= 'Z' ) || 
          (v_curr >= 'a' && v_curr <= 'z' ) || 
          (v_curr >= '0' && v_curr <= '9' ) || 
          ( '_' == v_curr ) || 
          ( '-' == v_curr ) || 
          ( '~' == v_curr ) ||
          ( '.' == v_curr))
      {
        v_ret.append(v_curr);
      }
      else if ('/' == a_base.charAt(v_iter))
      {
        if (a_encodeSlash)
        {
          v_ret.append("%2F");
        }
        else
        {
          v_ret.append(a_base.charAt(v_iter));
        }
      }
      else
      {
        String v_char = String.valueOf(v_curr);
        // A valid surrogate pair is encoded as one code point, so a character outside the BMP
        // becomes four percent-escapes instead of two broken halves, and the extra index step
        // skips the low surrogate.
        if (Character.isHighSurrogate(v_curr) && v_iter + 1 < a_base.length() && Character.isLowSurrogate(a_base.charAt(v_iter + 1)))
        {v_char = a_base.substring(v_iter, v_iter + 2); v_iter++;}
        byte[] v_bytes = v_char.getBytes("UTF-8");
        // Masking with 0xFF turns a signed byte into 0 to 255, and padding gives two hex digits,
        // so byte 0x0A is written "%0A" and "é" becomes "%C3%A9".
        for (int v_b = 0; v_b < v_bytes.length; v_b++)
        {v_ret.append("%" + addLeadingZeros(Integer.toHexString(v_bytes[v_b] & 0xFF).toUpperCase(), 2));}
        }
    }
    
    return v_ret.toString();
  }
  // ]
  
  // { Format into columns.
  // This one applies to usually non-tabular string formatting.
  public static String[] formatIntoColumns(ArrayList<String> a_source, int a_column, int a_charactersLength)
  {
    // Lays the items out a_column per row, each fitted to a_charactersLength and joined by one
    // space. With width 5 and 2 columns, ["alpha", "be", "gamma-ray"] gives "alpha be   " and
    // "ga...". An empty source gives an empty array.
    String[] v_toDisplay = new String[0];
    ArrayList<String> v_toDisplay_ArrayList = new ArrayList<String>(0);
    
    // columns
    int v_column_iter = 0;
    String v_displayedTextInside = "";
    
    for (int v_iter = 0; v_iter < a_source.size(); v_iter++)
    {
      String v_tempItem = a_source.get(v_iter);
      
      // adjust length
      if (v_tempItem.length() > a_charactersLength) 
      {
        // Longer items keep width-3 characters plus "...", or become all dots when the width is 3
        // or less; shorter items are padded with trailing spaces.
        if (a_charactersLength > 3) {v_tempItem = v_tempItem.substring(0, a_charactersLength - 3) + "...";}
        else {v_tempItem = repeatString(".", a_charactersLength);}
      }
      else
      {v_tempItem = addTrailingSpaces(v_tempItem, a_charactersLength);}
      
      // The separator within the string.
      if (v_column_iter > 0) {v_displayedTextInside += " ";}
      
      // add columns
      v_displayedTextInside += v_tempItem;
      v_column_iter++;
      
      // Add to display. Resest string and column for a new dataset.
      if (v_column_iter >= a_column || v_iter == a_source.size() - 1)
      {
        // A row is emitted when it holds a_column items or when the last item has been placed, so
        // a partial last row is kept; a column count of zero or less gives one item per row.
        v_toDisplay_ArrayList.add(v_displayedTextInside);
        v_column_iter = 0;
        v_displayedTextInside = "";
      }
    }
    
    if (v_toDisplay_ArrayList.size() > 0) 
    {
      v_toDisplay = new String[v_toDisplay_ArrayList.size()];
      v_toDisplay_ArrayList.toArray(v_toDisplay);
    }
    
    return v_toDisplay;
  }
  // }
  
  // { Get string from input stream
  public static String fromInputStream(InputStream inputStream)
  {
    // Reads the whole stream in 2048-char chunks using InputStreamReader's default charset, then
    // closes the reader, which also closes the stream.
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;

    try
    {
      int v_bufferSize = 2048;
      char[] t_temp = new char[v_bufferSize];
      int v_readCount = 0;

      br = new BufferedReader(new InputStreamReader(inputStream));

      do
      {
        // read returns -1 at end of stream, which ends the loop.
        v_readCount = br.read(t_temp);
        if (v_readCount > 0) {sb.append(t_temp, 0, v_readCount);}

      } while (v_readCount > 0);
    } catch (IOException e)
    {
      // An IOException is logged and the text read so far is returned.
      android.util.Log.e("exs", android.util.Log.getStackTraceString(e));
    } finally
    {
      if (br != null)
      {
        try
        {
          br.close();
        } catch (IOException e)
        {
          android.util.Log.e("exs", android.util.Log.getStackTraceString(e));
        }
      }
    }

    return sb.toString();
  }

  /**
   * Same steps and results as fromInputStream.
   */
  public static String fromInputStreamCNDS(InputStream inputStream)
  {
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;

    try
    {
      int v_bufferSize = 2048;
      char[] t_temp = new char[v_bufferSize];
      int v_readCount = 0;

      br = new BufferedReader(new InputStreamReader(inputStream));

      do
      {
        v_readCount = br.read(t_temp);
        if (v_readCount > 0) {sb.append(t_temp, 0, v_readCount);}

      } while (v_readCount > 0);
    } catch (IOException e)
    {
      android.util.Log.e("exs", android.util.Log.getStackTraceString(e));
    } finally
    {
      if (br != null)
      {
        try
        {
          br.close();
        } catch (IOException e)
        {
          android.util.Log.e("exs", android.util.Log.getStackTraceString(e));
        }
      }
    }

    return sb.toString();
  }

  // }
  
  
  public static String replaceHtmlBrWithNewLineChar(String str)
  {
    // Turns "<br/>" and "<br>" into newlines, matching case exactly; a null input gives "" because
    // replaceString maps null to "".
    String ret = str;
    ret = replaceString(ret, "<br/>", "\n");
    ret = replaceString(ret, "<br>", "\n");

    return ret;
  }
  
  public static String convertNewLineChars(String a_strings)
  {
    String v_replaced = a_strings;
  
    v_replaced = replaceString(v_replaced, "<br/>", "\n");
    v_replaced = replaceString(v_replaced, "<br>", "\n");
    // The Java literal "\\n" is a backslash followed by n, so this turns the two-character escape
    // text into a real newline; the next line handles an already-escaped "<br>".
    v_replaced = replaceString(v_replaced, "\\n", "\n");
    v_replaced = replaceString(v_replaced, "&lt;br&gt;", "\n");
  
    return v_replaced;
  }
  
  public static String toMD5(String s)
  {
    String ret = "";

    if (s != null && (s != null && s.length() > 0))
    {
      try
      {
        // Create MD5 Hash
        MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, so the digest depends on it for non-ASCII
        // text. Any exception leaves the result "", as does a null or empty input.
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        ret = NumberTools.toHex(messageDigest);
      } catch (Exception e)
      {
      }
    }

    return ret;
  }
  
  public static final String sha256Hash(String a_text)
  {
    String v_ret = "";
    
    try
    {
      // Hashes the UTF-8 bytes; any exception, including a null text, is logged and "" is
      // returned.
      v_ret = sha256Hash(a_text.getBytes("UTF-8"));
    }
    catch(Exception ex)
    {
      Log.e("StringTools", ex.getMessage());
    }
    
    return v_ret;
  }
  
  public static final String sha256Hash (byte[] a_bytes)
  {
    String v_ret = "";
    
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(a_bytes);
      
      byte byteData[] = md.digest();
      
      //convert the byte to hex format
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < byteData.length; i++) {
       // Masking gives 0 to 255 and a single hex digit gets a leading zero, so byte 0x05 becomes
       // "05" and the digest is 64 lowercase hex characters.
       String hex = Integer.toHexString(0xff & byteData[i]);
          if(hex.length()==1) sb.append('0');
          sb.append(hex);
      }
      
      v_ret = sb.toString();
      
    } 
    catch(Exception ex)
    {
      Log.e("StringTools", ex.getMessage());
    }
    
    return v_ret;
  }
  
  
  // Format numbers
  public static String formatMobileNumber(String countryCode, String number)
  {
    String ret = "";

    // Produces "+65-91234567" from "65" and "91234567"; an empty country code leaves only the
    // number.
    if (!countryCode.equals("")) { ret = "+" + countryCode + "-"; }
    if (!number.equals("")) { ret += number; }

    return ret;
  }
  
  
  /**
   * Strong means at least 8 characters, a digit and at least one uppercase and one lowercase
   * letter: "Passw0rd" passes and "password1" fails.
   */
  public static boolean isPasswordStrong(String password)
  {
    boolean v_ret = true;
    boolean hasLower = true;
    boolean hasUpper = true;
    boolean hasDigit = false;
    boolean v_isLengthValid = true;

    String v_mixedCasePassword = password;
    String v_lowerCaseOnlyPassword = password.toLowerCase();
    String v_upperCaseOnlyPassword = password.toUpperCase();

    hasDigit = password.matches(".*\\d.*");

    // Case is detected by comparing with converted copies: if lowercasing changes nothing there is
    // no uppercase letter, and the same holds the other way round. Characters without case affect
    // neither test.
    if (v_mixedCasePassword.equals(v_lowerCaseOnlyPassword)) // Found no upper case.
    { hasUpper = false; }

    if (v_mixedCasePassword.equals(v_upperCaseOnlyPassword)) // Found no lower case.
    { hasLower = false; }
    
    if (password.length() < 8) // Password length is not valid.
    { v_isLengthValid = false; }

    if (hasDigit == false || hasUpper == false || hasLower == false || v_isLengthValid == false)
    { v_ret = false; }

    return v_ret;
  }

  
  // { Compacts string
  public static String compactString(String p_stringToBeCompacted, String p_compacted, int p_maxlen, int p_numCharBefore)
  {
    // Shortens text longer than p_maxlen to a head, the marker p_compacted and a tail, totalling
    // p_maxlen. ("abcdefghijkl", "...", 8, 2) gives "ab" + "..." and then the last 3 chars,
    // "ab...jkl". A null input gives "", and text that fits is returned as is.
    String compactedString = p_compacted;

    if (p_stringToBeCompacted != null)
    {
      if (p_stringToBeCompacted.length() > p_maxlen)
      {
        // When the marker is at least p_maxlen long, only the marker is returned.
        if (p_maxlen > compactedString.length())
        {
          // If the head does not fit beside the marker, the head fills all the space left and no
          // tail is added.
          if (compactedString.length() + p_numCharBefore <= p_maxlen) { compactedString = p_stringToBeCompacted.substring(0, p_numCharBefore) + compactedString; }
          else { compactedString = p_stringToBeCompacted.substring(0, p_maxlen - compactedString.length()) + compactedString; }

          if (compactedString.length() < p_maxlen) { compactedString += p_stringToBeCompacted.substring(p_stringToBeCompacted.length() - (p_maxlen - compactedString.length())); }
        }
      }
      else
      { compactedString = p_stringToBeCompacted; }
    }
    else
    { compactedString = ""; }

    return compactedString;
  }
  // }
  
  // [ parse string for html link
  public static String parseAndConstructHttpLinks(String a_toBeParsedString)
  {
    String v_ret = "";

    if (a_toBeParsedString != null)
    {
      StringBuilder bodyBuffer = new StringBuilder(a_toBeParsedString);

      //must contain the first square bracket [ and $ sign before the pipe symbol |, and at least 1 character after the | symbol, and at least one $ sign and at least one ] before the last square bracket
      //keep in mind that the last $ and ] is not shown on display but are just markers for end of url or name.
      String p_url = "\\[\\$([^\\|]+)\\|([^\\]]+)\\$\\]";

      Pattern pattern = Pattern.compile(p_url);

      // Matches are found in the original string while edits go into bodyBuffer, so a
      // "[$Docs|page.html$]" marker becomes <a href="page.html">Docs</a>; a null input gives "".
      Matcher matcher = pattern.matcher(a_toBeParsedString);

      int offset = 0;
      while (matcher.find())
      {
        int start = matcher.start() + offset;
        int end = matcher.end() + offset;

        String name = matcher.group(1);
        String url = matcher.group(2);

        // [ construct the url string
        String linkUrl = "<a href=\"" + url + "\">" + name + "</a>";
        // ]

        //replace the whole url with an html hyperlink.
        bodyBuffer.replace(start, end, linkUrl);

        // Each replacement changes the buffer length, here 18 chars becoming 28, so the offset
        // adds the difference to map later original indices into the edited buffer.
        offset += (linkUrl.length() - (end - start));
      }

      v_ret = bodyBuffer.toString();

    }

    return v_ret;
  }
  // ]
  
  //{ 
  public static String removeTrailingSpaces(String a_base)
  {
    String v_ret = "";
    v_ret = a_base.trim();
    
    while (true)
    {
      // Trims, then repeatedly strips a trailing two-character escape text, backslash n or
      // backslash r, so "abc\\n\\r" becomes "abc".
      if (v_ret.endsWith("\\n") || v_ret.endsWith("\\r"))
      { v_ret = v_ret.substring(0, v_ret.length() - 2); }
      else
      { break; }
    }
    
    return v_ret;
  }
  //}
  public static SpannableString convertToSpannableString(String notiTitle, String notiMsg)
  {    
    // Joins title and message with a newline, then bolds and colours the final line of the result.
    String notiMainStr = notiTitle + "\n" + notiMsg;
    
    SpannableString msgBody = null;

    msgBody = new SpannableString(notiMainStr);

    // [ highlight the last line of the message
    int v_startPoint = notiMainStr.lastIndexOf(notiMsg) + notiMsg.length();
    // The message is a suffix, so v_startPoint is the full length, and searching backwards finds
    // the last newline. For "Hi" and "a\nb", the text "Hi\na\nb" is styled from index 4 to 6,
    // covering "\nb".
    int v_validStart = notiMainStr.lastIndexOf("\n", v_startPoint);
    
    if (v_validStart != -1 && v_startPoint > v_validStart)
    {
      // Both spans cover the same range with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
      // edge later does not take the style.
      msgBody.setSpan(new ForegroundColorSpan(Global.color_blue()), v_validStart, v_startPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      msgBody.setSpan(new StyleSpan(Typeface.BOLD), v_validStart, v_startPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // ]
    
    return msgBody;
  }
} // class
