/*
 * Turns a Date or its separate fields into display strings, picking a format by comparing a locale
 * code string with fixed values. formatDateAndTime joins formatDate and formatTime. formatDate
 * builds its output from formatYear, formatMonth and formatDay, and formatTime either builds a
 * 12-hour form or joins formatHour, formatMinute and formatSecond. Month, day and year lookups go
 * to protected per-locale helpers that read the protected suffix and digit fields, so a subclass
 * can override them. The getDayOrder, getMonthOrder and getYearOrder values report the same field
 * order that formatDate produces.
 */
package com.beltano.util.misc;

import java.util.Date;

/**
 * DefaultDateFormatter is used to format a Date and its parts according to a locale code.
 * The locale codes "428" and "739" use the Chinese format (year, month, day order).
 */
public class DefaultDateFormatter implements DateFormatter
  {
  /**
   * Suffixes added after the year, month and day numbers for codes 428 and 739; they are protected
   * and non-final, so a subclass can replace them.
   */
  protected String year_Chinese = "年";
  protected String month_Chinese = "月";
  protected String day_Chinese = "日";

  /**
   * Digit table read only by toChinese, which uses each decimal digit from 0 to 9 as an index into
   * it.
   */
  protected String[] numbers_Chinese = { "〇" ,"一" ,"二" ,"三" ,"四" ,"五" ,"六" ,"七" ,"八" ,"九" , "十"};

  /**
   * A day outside 1 to 31 returns an empty string before the locale is compared. Otherwise codes
   * 428 and 739 get the number plus day_Chinese, and all other codes get the plain number, so 7
   * gives "7". Inside the range the locale must be non-null, because equals is called on it.
   */
  public String formatDay(final int day, final String locale)
    {
    String dayString = "";

    if (day >= 1 && day <= 31)
      {
      if (locale.equals("428") || locale.equals("739"))
        {
        dayString = formatDayInChinese(day);
        }
      else
        {
        dayString = Integer.toString(day);
        }
      }
    return dayString;
    }

  /**
   * Dates use the short month name, so this method only checks the index and then delegates to
   * shortMonthName, which repeats the same check.
   */
  public String formatMonth(final int month, final String locale)
    {
    String monthString = "";
    if (month >= 0 && month <= 11)
      {
      monthString = shortMonthName(month, locale);
      }
    return monthString;
    }

  /**
   * Returns the full month name for a zero-based index from 0 to 11, chosen by locale code. An
   * index outside that range gives an empty string for any locale. Codes without their own branch
   * fall through to DateTools.monthName.
   */
  public String monthName(final int month, final String locale)
    {
    String monthName = "";

    if (month >= 0 && month <= 11)
      {
      if (locale.equals("428") || locale.equals("739"))
        {
        monthName = monthNameInChinese(month);
        }
      else if (locale.equals("3329418"))
        {
        monthName = monthNameInIndonesian(month);
        }
      else if (locale.equals("3329419"))
        {
        // Code 3329419 has a branch only here. shortMonthName reaches the same name through its
        // default branch, which calls back into this method.
        monthName = monthNameInKorean(month);
        }
      else if (locale.equals("17986728"))
        {
        monthName = monthNameInBurmese(month);
        }
      else if (locale.equals("432"))
        {
        monthName = monthNameInVietnamese(month);
        }
      else
        {
        monthName = DateTools.monthName(month);
        }
      }
    return monthName;
    }

  /**
   * Returns the abbreviated month name for a zero-based index. Codes 428 and 739 reuse the full
   * Chinese form, and codes 3329418, 17986728 and 432 use their own short helpers.
   */
  public String shortMonthName(final int month, final String locale)
    {
    String shortMonthName = "";

    if (month >= 0 && month <= 11)
      {
      if (locale.equals("428") || locale.equals("739"))
        {
        shortMonthName = monthNameInChinese(month);
        }
      else if (locale.equals("3329418"))
        {
        shortMonthName = shortMonthNameInIndonesian(month);
        }
      else if (locale.equals("17986728"))
        {
        shortMonthName = shortMonthNameInBurmese(month);
        }
      else if (locale.equals("432"))
        {
        shortMonthName = shortMonthNameInVietnamese(month);
        }
      else
        {
        // All other codes take the full name from monthName and keep its first three characters.
        // For code 3329419, index 2 gives "03" plus a one-character suffix, which is three
        // characters, so nothing is cut.
        shortMonthName = this.monthName(month, locale);
        if (shortMonthName.length() > 0)
          {
          shortMonthName = shortMonthName.substring(0, 3);
          }
        }
      }
    return shortMonthName;
    }

  /**
   * The year has no range check. Codes 428 and 739 add the year suffix, code 17986728 goes through
   * formatYearInBurmese, and all other codes get the plain decimal form.
   */
  public String formatYear(final int year, final String locale)
    {
    String yearString;

    if (locale.equals("428") || locale.equals("739"))
      {
      yearString = formatYearInChinese(year);
      }
    else if (locale.equals("17986728"))
      {
      yearString = formatYearInBurmese(year);
      }
    else
      {
      yearString = Integer.toString(year);
      }
    return yearString;
    }

  /**
   * Hour, minute and second are each checked against a range (0 to 23, 0 to 59 and 0 to 59) and
   * passed to StringTools.addLeadingZeros with width 2. An out-of-range value gives an empty
   * string, and the locale is never read.
   */
  public String formatHour(final int hour, final String locale)
    {
    String hourstr;

    if (hour >= 0 && hour <= 23)
      {
      hourstr = StringTools.addLeadingZeros(hour, 2);
      }
    else
      {
      hourstr = "";
      }

    return hourstr;
    }

  public String formatMinute(final int minute, final String locale)
    {
    String minutestr;

    if (minute >= 0 && minute <= 59)
      {
      minutestr = StringTools.addLeadingZeros(minute, 2);
      }
    else
      {
      minutestr = "";
      }

    return minutestr;
    }

  public String formatSecond(final int second, final String locale)
    {
    String secondstr;

    if (second >= 0 && second <= 59)
      {
      secondstr = StringTools.addLeadingZeros(second, 2);
      }
    else
      {
      secondstr = "";
      }

    return secondstr;
    }

  /**
   * A null date gives an empty string. Codes 428 and 739 join year, short month and day with no
   * separators, and all other codes join day, short month and year with single spaces.
   */
  public String formatDate(final Date theDate, final String locale)
    {
    String dateStr = "";

    if (theDate != null)
      {
      if (locale.equals("428") || locale.equals("739"))
        {
        // The parts are joined as year, month, day, which matches getYearOrder 1, getMonthOrder 2
        // and getDayOrder 3 for these codes.
        dateStr = formatYear(DateTools.year(theDate), locale) + formatMonth(DateTools.month(theDate, false), locale) + formatDay(DateTools.day(theDate), locale);
        }
      else
        {
        // Day 7 gives "7", a space, the short month name, a space and the year. A part that is out
        // of range leaves its slot empty, but both spaces stay.
        dateStr = formatDay(DateTools.day(theDate), locale) + " " + formatMonth(DateTools.month(theDate, false), locale) + " " + formatYear(DateTools.year(theDate), locale);
        }
      }
    return dateStr;
    }

  /**
   * A null date gives an empty string. Code 430 gets hour and minute with an am or pm suffix and
   * no seconds; every other code gets hour, minute and second joined by colons.
   */
  public String formatTime(final Date theDate, final String locale)
    {
    String timeStr = "";

    if (theDate != null)
      {
      // 12-hour clock with am/pm suffix
      if (locale.equals("430"))
        {
        boolean afternoon = false;
        String hourStr;

        int hour = DateTools.hour(theDate);

        // Hour 0 shows as 12 with am, 1 to 11 stay as they are with am, 12 stays 12 with pm, and
        // 13 to 23 have 12 subtracted with pm. Hour 15 gives "3:", then the width-2 minute, then
        // "pm".
        if (hour == 0)
          {
          hourStr = Integer.toString(12);

          }
        else if (hour < 12)
          {
          hourStr = Integer.toString(hour);

          }
        else if (hour == 12)
          {
          hourStr = Integer.toString(hour);
          afternoon = true;

          }
        else
          {
          hourStr = Integer.toString(hour - 12);
          afternoon = true;
          }

        String minutestr = StringTools.addLeadingZeros(DateTools.minute(theDate), 2);

        timeStr = hourStr + ":" + minutestr;

        if (afternoon)
          {
          timeStr += "pm";
          }
        else
          {
          timeStr += "am";
          }
        }
      else
        {
        timeStr = formatHour(DateTools.hour(theDate), locale) + ":" + formatMinute(DateTools.minute(theDate), locale) + ":" + formatSecond(DateTools.second(theDate), locale);
        }
      }

    return timeStr;
    }

  /**
   * Without this null check, the two empty parts and the joining space would give " " instead of
   * an empty string.
   */
  public String formatDateAndTime(final Date theDate, final String locale)
    {
    String dateAndTimeStr = "";

    if (theDate != null)
      {
      dateAndTimeStr = this.formatDate(theDate, locale) + " " + this.formatTime(theDate, locale);
      }
    return dateAndTimeStr;
    }

  /**
   * Gives the day's position in formatDate's output, counting from 1: last (3) for codes 428 and
   * 739, first (1) for all others.
   */
  public int getDayOrder(final String locale)
    {
    int order;

    if (locale.equals("428") || locale.equals("739"))
      {
      order = 3;
      }
    else
      {
      order = 1;
      }

    return order;
    }

  /**
   * The month is in the middle for every code, so the locale is ignored.
   */
  public int getMonthOrder(final String locale)
    {
    return 2;
    }

  /**
   * The year position mirrors getDayOrder: first for codes 428 and 739, last for all others.
   */
  public int getYearOrder(final String locale)
    {
    int order;

    if (locale.equals("428") || locale.equals("739"))
      {
      order = 1;
      }
    else
      {
      order = 3;
      }
    return order;
    }

  /**
   * The day keeps its decimal digits and only gains the suffix, so 21 gives "21" followed by
   * day_Chinese.
   */
  protected String formatDayInChinese(final int day)
    {
    String chineseDayString;

    if (day >= 1 && day <= 31)
      {
      chineseDayString = day + day_Chinese;
      }
    else
      {
      chineseDayString = "";
      }
    return chineseDayString;
    }

  protected String monthNameInChinese(final int month)
    {
    String chineseMonthname;

    if (month >= 0 && month <= 11)
      {
      // Java evaluates left to right, so month + 1 is added as integers before the suffix is
      // appended. Index 2 gives "3" plus the suffix, not "21".
      chineseMonthname = month + 1 + month_Chinese;
      }
    else
      {
      chineseMonthname = "";
      }
    return chineseMonthname;
    }

  /**
   * Any int is accepted, including negative values, because there is no range check.
   */
  protected String formatYearInChinese(final int year)
    {
    return year + year_Chinese;
    }

  /**
   * Spells a non-negative number digit by digit through numbers_Chinese, so 105 becomes the
   * entries at 1, 0 and 5. Negative input returns an empty string.
   */
  protected String toChinese(final int input)
    {
    String chineseString = "";
    if (input >= 0)
      {
      String numberString = Integer.toString(input);
      for (int i = 0; i < numberString.length(); i++)
        {
        // numberString comes from Integer.toString of a non-negative value, so each one-character
        // piece is a single decimal digit and the index stays between 0 and 9.
        int number = NumberTools.toInteger(numberString.substring(i, i + 1));
        chineseString += numbers_Chinese[number];
        }
      }
    return chineseString;
    }

  // Korean month format
  protected String monthNameInKorean(final int month)
    {
    String koreanMonthname;

    if (month >= 0 && month < 12)
      {
      // The one-based month number goes to StringTools.addLeadingZeros with width 2 before the
      // suffix, so index 0 gives "01" plus the suffix.
      koreanMonthname = StringTools.addLeadingZeros(month + 1, 2) + "월";
      }
    else
      {
      koreanMonthname = "";
      }
    return koreanMonthname;
    }
  /**
   * The short and full Korean forms are identical.
   */
  protected String shortMonthNameInKorean(final int month)
    {
    return monthNameInKorean(month);
    }

  /**
   * The short Burmese form is the full name unchanged.
   */
  protected String shortMonthNameInBurmese(final int month)
    {
    return monthNameInBurmese(month);
    }

  /**
   * Only the years 2012 to 2016 have fixed strings. Any other year falls back to Integer.toString.
   */
  protected String formatYearInBurmese(final int year)
    {
    String burmeseYearString;

    if (year == 2012)
      {
      burmeseYearString = "၂၀၁၂";
      }
    else if (year == 2013)
      {
      burmeseYearString = "၂၀၁၃";
      }
    else if (year == 2014)
      {
      burmeseYearString = "၂၀၁၄";
      }
    else if (year == 2015)
      {
      burmeseYearString = "၂၀၁၅";
      }
    else if (year == 2016)
      {
      burmeseYearString = "၂၀၁၆";
      }
    else
      {
      burmeseYearString = Integer.toString(year);
      }
    return burmeseYearString;
    }

  /**
   * The short Vietnamese form is the full name unchanged.
   */
  protected String shortMonthNameInVietnamese(final int month)
    {
    return monthNameInVietnamese(month);
    }

  /**
   * Maps a zero-based month index to a fixed string through a chain of comparisons. An index
   * outside 0 to 11 returns an empty string.
   */
  protected String monthNameInBurmese(final int month)
    {
    String burmeseMonthname;

    if (month == 0)
      {
      burmeseMonthname = "ဇန္နဝါရီ";
      }
    else if (month == 1)
      {
      burmeseMonthname = "ေဖေဖာ္ဝါရီ";
      }
    else if (month == 2)
      {
      burmeseMonthname = "မတ္";
      }
    else if (month == 3)
      {
      burmeseMonthname = "ဧျပီ";
      }
    else if (month == 4)
      {
      burmeseMonthname = "ေမ";
      }
    else if (month == 5)
      {
      burmeseMonthname = "ဇြန္";
      }
    else if (month == 6)
      {
      burmeseMonthname = "ဇူလိုင္";
      }
    else if (month == 7)
      {
      burmeseMonthname = "ၾသဂုတ္";
      }
    else if (month == 8)
      {
      burmeseMonthname = "စက္တင္ဘာ";
      }
    else if (month == 9)
      {
      burmeseMonthname = "ေအာက္တိုဘာ";
      }
    else if (month == 10)
      {
      burmeseMonthname = "ႏိုဝင္ဘာ";
      }
    else if (month == 11)
      {
      burmeseMonthname = "ဒီဇင္ဘာ";
      }
    else
      {
      burmeseMonthname = "";
      }
    return burmeseMonthname;
    }

  /**
   * Uses the same index scheme as the other month helpers: 0 is the first month, 11 the last, and
   * any other value gives an empty string.
   */
  protected String monthNameInIndonesian(final int month)
    {
    String indonesianMonthname;
    if (month == 0)
      {
      indonesianMonthname = "Januari";
      }
    else if (month == 1)
      {
      indonesianMonthname = "Februari";
      }
    else if (month == 2)
      {
      indonesianMonthname = "Maret";
      }
    else if (month == 3)
      {
      indonesianMonthname = "April";
      }
    else if (month == 4)
      {
      indonesianMonthname = "Mei";
      }
    else if (month == 5)
      {
      indonesianMonthname = "Juni";
      }
    else if (month == 6)
      {
      indonesianMonthname = "Juli";
      }
    else if (month == 7)
      {
      indonesianMonthname = "Agustus";
      }
    else if (month == 8)
      {
      indonesianMonthname = "September";
      }
    else if (month == 9)
      {
      indonesianMonthname = "Oktober";
      }
    else if (month == 10)
      {
      indonesianMonthname = "November";
      }
    else if (month == 11)
      {
      indonesianMonthname = "Desember";
      }
    else
      {
      indonesianMonthname = "";
      }
    return indonesianMonthname;
    }

  /**
   * Each name is "Tháng" followed by the one-based month number, so index 9 gives "Tháng 10".
   */
  protected String monthNameInVietnamese(final int month)
    {
    String vietnameseMonthname;

    if (month == 0)
      {
      vietnameseMonthname = "Tháng 1";
      }
    else if (month == 1)
      {
      vietnameseMonthname = "Tháng 2";
      }
    else if (month == 2)
      {
      vietnameseMonthname = "Tháng 3";
      }
    else if (month == 3)
      {
      vietnameseMonthname = "Tháng 4";
      }
    else if (month == 4)
      {
      vietnameseMonthname = "Tháng 5";
      }
    else if (month == 5)
      {
      vietnameseMonthname = "Tháng 6";
      }
    else if (month == 6)
      {
      vietnameseMonthname = "Tháng 7";
      }
    else if (month == 7)
      {
      vietnameseMonthname = "Tháng 8";
      }
    else if (month == 8)
      {
      vietnameseMonthname = "Tháng 9";
      }
    else if (month == 9)
      {
      vietnameseMonthname = "Tháng 10";
      }
    else if (month == 10)
      {
      vietnameseMonthname = "Tháng 11";
      }
    else if (month == 11)
      {
      vietnameseMonthname = "Tháng 12";
      }
    else
      {
      vietnameseMonthname = "";
      }
    return vietnameseMonthname;
    }

  protected String shortMonthNameInIndonesian(final int month)
    {
    String shortIndonesianMonthName;

    if (month == 0)
      {
      shortIndonesianMonthName = "Jan";
      }
    else if (month == 1)
      {
      shortIndonesianMonthName = "Feb";
      }
    else if (month == 2)
      {
      shortIndonesianMonthName = "Mar";
      }
    else if (month == 3)
      {
      shortIndonesianMonthName = "Apr";
      }
    else if (month == 4)
      {
      shortIndonesianMonthName = "Mei";
      }
    else if (month == 5)
      {
      shortIndonesianMonthName = "Jun";
      }
    else if (month == 6)
      {
      shortIndonesianMonthName = "Jul";
      }
    else if (month == 7)
      {
      // The abbreviations are not all three letters long; index 7 returns five characters, so
      // callers cannot rely on a fixed width.
      shortIndonesianMonthName = "Agust";
      }
    else if (month == 8)
      {
      shortIndonesianMonthName = "Sep";
      }
    else if (month == 9)
      {
      shortIndonesianMonthName = "Okt";
      }
    else if (month == 10)
      {
      shortIndonesianMonthName = "Nov";
      }
    else if (month == 11)
      {
      shortIndonesianMonthName = "Des";
      }
    else
      {
      shortIndonesianMonthName = "";
      }
    return shortIndonesianMonthName;
    }
  }
