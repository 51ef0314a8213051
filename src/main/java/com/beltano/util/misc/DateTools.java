/*
 * Static date and time helpers built on java.util.Calendar, so field reads, parses and month steps
 * follow the JVM's default time zone and locale. Formatting methods turn a Date into text, such as
 * English month names, compact digit strings like YYYYMMDD and 12-hour clock text; most of them
 * return an empty string for a null Date, while the field getters return -1. Parsing runs the
 * other way: the compact-string readers range-check their digits, rebuild a "day MonthName year"
 * string and hand it to dateValueOf or dateAndTimeValueOf, which read the month through
 * monthNumber, so monthName and monthNumber must stay in step. Month-boundary, day-comparison and
 * interval helpers build on one another. Country-specific formatting goes through
 * getDateFormatter, which caches one DateFormatter per country code in a shared static table.
 */
package com.beltano.util.misc;

import com.beltano.bwlmobile.ApplicationFramework.MainController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class DateTools {

	/**
	 * Filled only by getDateFormatter, keyed by country code, so each code resolves its formatter
	 * once and then reuses it for the life of the class.
	 */
	private static Hashtable<String,DateFormatter> countryDateFormatterHashtable = new Hashtable<String,DateFormatter>(0);
	/**
	 * Consulted by getDateFormatter under a formatter class name before it creates a new formatter
	 * instance.
	 */
	private static Hashtable<String,DateFormatter> dateFormatterHashtable = new Hashtable<String,DateFormatter>(0);
	
	public static  Date today() {
		return Calendar.getInstance().getTime();
	}

	public static String formatDate(java.util.Date adtDate, java.util.Locale aLocale)
	{
		String lsResponse = "";
				
		// Returns "" when either the date or the locale is null; otherwise the text uses the
		// locale's MEDIUM date style.
		if (adtDate != null && aLocale != null) {
			lsResponse = DateFormat.getDateInstance(DateFormat.MEDIUM, aLocale).format(adtDate);
		}
		
		return lsResponse;
	}
	
	
	/**
	 * Calendar.add carries overflow into larger fields, so adding 3 days to the 30th of a 31-day
	 * month lands on the 2nd of the next month; a negative count moves backwards, and a null date
	 * gives null.
	 */
	public static  Date addDay(Date adtDate, int piNum) {
		Date ldtResult = null;
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			lcal.add(Calendar.DATE, piNum);
			ldtResult = lcal.getTime();
		}
		return ldtResult;
	}

	/**
	 * Adding months keeps the day of month when the target month has it and otherwise clamps to
	 * that month's last day, so 31 January plus 1 gives the last day of February.
	 */
	public static  Date addMonth(Date adtDate, int piNum) {
		Date ldtResult = null;
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			lcal.add(Calendar.MONTH, piNum);
			ldtResult = lcal.getTime();
		}
		return ldtResult;
	}

	public static  Date addHour(Date adtDate, double pdNum) {
		Date ldtResult = null;
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			// The whole part is added as hours and the fraction as minutes truncated toward zero:
			// 1.75 gives 1 hour plus 45 minutes, 1.999 gives 1 hour plus 59 minutes, and -1.5
			// gives -1 hour and -30 minutes.
			int liNum = (int)pdNum;
			lcal.setTime(adtDate);
			lcal.add(Calendar.HOUR, liNum);
			lcal.add(Calendar.MINUTE, (int)((pdNum - liNum) * 60.0));
			ldtResult = lcal.getTime();
		}
		return ldtResult;
	}

	public static  Date addMinute(Date adtDate, double pdNum) {
		Date ldtResult = null;
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			// Same split as addHour one unit down, so 2.5 adds 2 minutes and 30 seconds.
			int liNum = (int)pdNum;
			lcal.setTime(adtDate);
			lcal.add(Calendar.MINUTE, liNum);
			lcal.add(Calendar.SECOND, (int)((pdNum - liNum) * 60.0));
			ldtResult = lcal.getTime();
		}
		return ldtResult;
	}
	
	public static  Date addSecond(Date adtDate, double pdNum) {
		Date ldtResult = null;
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			// The fraction becomes truncated milliseconds, so 0.25 adds 250 ms.
			int liNum = (int)pdNum;
			lcal.setTime(adtDate);
			lcal.add(Calendar.SECOND, liNum);
			lcal.add(Calendar.MILLISECOND, (int)((pdNum - liNum) * 1000.0));
			ldtResult = lcal.getTime();
		}
		return ldtResult;
	}
	
	public static  String formatDate(Date adtDate) {
		String lsResult = "";
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			// Day without padding, full English month name from the 0-based Calendar month, then
			// the year, e.g. day 5 of month index 2 gives "5 March" followed by the year; this is
			// the shape dateValueOf reads back.
			lsResult = Integer.toString(lcal.get(Calendar.DAY_OF_MONTH)) + " " + monthName(lcal.get(Calendar.MONTH)) + " " + Integer.toString(lcal.get(Calendar.YEAR));
		}
		return lsResult;
	}
	
	public static  String formatTime(Date adtDate) {

		// Hour 0 prints as 12am, 1 to 11 as am, 12 as pm and 13 to 23 as hour minus 12 with pm,
		// e.g. 13:05 gives "1:05pm"; the hour is never padded, only the minutes are.
		int liHour = hour(adtDate);
		if (liHour < 12) {
			return Integer.toString(liHour == 0 ? 12 : liHour) + ":" + StringTools.addLeadingZeros(minute(adtDate),2) + "am";
		} else if (liHour > 12) {
			return Integer.toString(liHour - 12) + ":" + StringTools.addLeadingZeros(minute(adtDate),2) + "pm";
		} else {
			return "12:" + StringTools.addLeadingZeros(minute(adtDate),2) + "pm";
		}
	}
	
	public static  String formatDate(Date adtDate, String asFormat) {

		if (adtDate != null) {
			// A new SimpleDateFormat is built on every call, so no formatter instance is shared
			// between callers; the pattern is read with the default locale.
			return new SimpleDateFormat(asFormat)
			.format(adtDate);
		} else
			return "";
	}
	/*
	 * Format date as "d Month yyyy HH:mm:ss"
	 */
	public static  String formatDateAndTime(Date adtDate) {
		String lsResult = "";
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			lsResult = Integer.toString(lcal.get(Calendar.DAY_OF_MONTH)) + " " + monthName(lcal.get(Calendar.MONTH)) + " " + Integer.toString(lcal.get(Calendar.YEAR)) 
					 + " "+ StringTools.addLeadingZeros(lcal.get(Calendar.HOUR_OF_DAY), 2) + ":" + StringTools.addLeadingZeros(lcal.get(Calendar.MINUTE), 2)
					 + ":" + StringTools.addLeadingZeros(lcal.get(Calendar.SECOND), 2);
		}
		return lsResult;
	}

	public static  String formatShortDateAndTime(Date adtDate) {
		String lsResult = "";
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			// Short form day-Mon-yy plus 24-hour time, e.g. "5-Mar-24 14:07:09"; substring(2)
			// keeps only the last two digits of a four-digit year.
			lsResult = Integer.toString(lcal.get(Calendar.DAY_OF_MONTH)) + "-" + monthName(lcal.get(Calendar.MONTH)).substring(0, 3) + "-" + Integer.toString(lcal.get(Calendar.YEAR)).substring(2) 
					 + " "+ StringTools.addLeadingZeros(lcal.get(Calendar.HOUR_OF_DAY), 2) + ":" + StringTools.addLeadingZeros(lcal.get(Calendar.MINUTE), 2)
					 + ":" + StringTools.addLeadingZeros(lcal.get(Calendar.SECOND), 2);
		}
		return lsResult;
	}
	
	public static String shortMonthName(int piNum) {
		// monthName returns null outside 0 to 11, and that null is passed straight back; valid
		// months give their first three letters.
		String lsName = monthName(piNum);
		if (lsName != null && !lsName.equals("") ) {
			return lsName.substring(0, 3);
		} else 
			return lsName;
	}
	
	public static  Date dateValueOf(String asValue, String asPattern) {
		Date ldtResult = null;
		// An invalid pattern fails here, outside the try, so it propagates; only a failure while
		// parsing the value is turned into a null result.
		SimpleDateFormat lfmt = new SimpleDateFormat(asPattern);
		try {
			ldtResult = lfmt.parse(asValue);
		} catch (Exception e) {
			ldtResult = null;
		}
		return ldtResult;
	}
	
	/**
	 * Reads the "day MonthName year" text produced by formatDate(Date), split on whitespace, with
	 * tokens after the third ignored.
	 */
	public static  Date dateValueOf(String asValue) throws IllegalArgumentException {
		Date ldtResult = null;
		try {
			// A null or blank value skips parsing and returns null.
			if (asValue != null && !asValue.trim().equals("")) {
				String ls = asValue.trim();
				if (!ls.equals("")) {
					StringTokenizer ltok = new StringTokenizer(ls);
					int liMax = 3;
					int liIdx = 0;
					int liDay = 0;
					int liMonth = 0;
					int liYear = 0;
					// A non-numeric day or year throws NumberFormatException, which the outer
					// catch turns into null; with fewer than three tokens the year stays 0 and
					// fails the range check.
					while (ltok.hasMoreTokens() && liIdx < liMax) {
						liIdx++;
						ls = ltok.nextToken();
						if (liIdx == 1) {
							//day of month
							liDay = Integer.parseInt(ls);
						} else if (liIdx == 2) {
							//month of year
							liMonth = monthNumber(ls, false);
						} else if (liIdx == 3) {
							//year
							liYear = Integer.parseInt(ls);
						}
					} //end while
					// The day is only checked against 1 to 31, and the lenient calendar carries
					// overflow forward, so "30 Feb" resolves to early March.
					if ( ((liDay >= 1 && liDay <= 31) && liMonth != -1) && (liYear >= 1000 && liYear <= 3000) ) {
						Calendar lcal = Calendar.getInstance();
						// clear() drops the current time of day, so the result is midnight of the
						// parsed date with zero milliseconds.
						lcal.clear();
						lcal.set(liYear, liMonth, liDay);
						ldtResult = lcal.getTime();
					}
				} //end if
			} //end if
		} catch (Exception e) {
			ldtResult = null;
		}
		return ldtResult;
	}

	public static  Date dateAndTimeValueOf(String asValue) throws IllegalArgumentException {
		Date ldtResult = null;
		try {
			if (asValue != null && !asValue.trim().equals("")) {
				String ls = asValue.trim();
				if (!ls.equals("")) {
					StringTokenizer ltok = new StringTokenizer(ls);
					// Same as dateValueOf with a fourth whitespace token read as the time.
					int liMax = 4;
					int liIdx = 0;
					int liDay = 0;
					int liMonth = 0;
					int liYear = 0;
					int liHour = 0;
					int liMin = 0;
					int liSec = 0;
					while (ltok.hasMoreTokens() && liIdx < liMax) {
						liIdx++;
						ls = ltok.nextToken();
						if (liIdx == 1) {
							//day of month
							liDay = Integer.parseInt(ls);
						} else if (liIdx == 2) {
							//month of year
							liMonth = monthNumber(ls, false);
						} else if (liIdx == 3) {
							//year
							liYear = Integer.parseInt(ls);
						} else if (liIdx == 4) {
							//time
							StringTokenizer ltok2 = new StringTokenizer(ls, ":");
							int liMax2 = 3;
							int liIdx2 = 0;
							while (ltok2.hasMoreElements() && liIdx2 < liMax2) {
								liIdx2++;
								ls = ltok2.nextToken();
								if (liIdx2 == 1) {
									//hour
									liHour = Integer.parseInt(ls);
								} else if (liIdx2 == 2) {
									//minute
									liMin = Integer.parseInt(ls);
								} else if (liIdx2 == 3) {
									//second
									liSec = Integer.parseInt(ls);
								}
							}
						}
					} //end while
					// Hours must be 0 to 23, minutes and seconds 0 to 59; the date part is checked
					// as in dateValueOf.
					if ( ((liDay >= 1 && liDay <= 31) && liMonth != -1) && (liYear >= 1000 && liYear <= 3000) 
							&& ((liHour >= 0 && liHour <= 23) && (liMin >= 0 && liMin <= 59) && (liSec >= 0 && liSec <= 59)) ) {
						Calendar lcal = Calendar.getInstance();
						lcal.clear();
						lcal.set(liYear, liMonth, liDay, liHour, liMin, liSec);
						ldtResult = lcal.getTime();
					}
				} //end if
			} //end if
		} catch (Exception e) {
			ldtResult = null;
		}
		return ldtResult;
	}
	
	/**
	 * Matching is case-insensitive through toUpperCase, so "mar", "Mar" and "MARCH" all give 2; a
	 * null name throws NullPointerException.
	 */
	public static  int monthNumber(String asMonthName, boolean abAddOne) {
		int liResult = -1;
		String ls = asMonthName.toUpperCase();
		if (ls.equals("JAN") || ls.equals("JANUARY")) {
			liResult = 0;
		} else if (ls.equals("FEB") || ls.equals("FEBRUARY")) {
			liResult = 1;
		} else if (ls.equals("MAR") || ls.equals("MARCH")) {
			liResult = 2;
		} else if (ls.equals("APR") || ls.equals("APRIL")) {
			liResult = 3;
		} else if (ls.equals("MAY") || ls.equals("MAY")) {
			liResult = 4;
		} else if (ls.equals("JUN") || ls.equals("JUNE")) {
			liResult = 5;
		} else if (ls.equals("JUL") || ls.equals("JULY")) {
			liResult = 6;
		} else if (ls.equals("AUG") || ls.equals("AUGUST")) {
			liResult = 7;
		} else if (ls.equals("SEP") || ls.equals("SEPTEMBER")) {
			liResult = 8;
		} else if (ls.equals("OCT") || ls.equals("OCTOBER")) {
			liResult = 9;
		} else if (ls.equals("NOV") || ls.equals("NOVEMBER")) {
			liResult = 10;
		} else if (ls.equals("DEC") || ls.equals("DECEMBER")) {
			liResult = 11;
		}
		// abAddOne shifts only a match to the 1-based range 1 to 12; an unknown name stays -1
		// either way.
		if (abAddOne == true && liResult != -1) {
			liResult++;
		}
		return liResult;
	}

	/**
	 * Takes a 0-based Calendar month and returns its English name; any value outside 0 to 11
	 * returns null.
	 */
	public static  String monthName(int liMonth) {

		String ls = null;
		if (liMonth >= 0) {
			switch (liMonth) {
			case 0:
				ls = "January";
				break;
			case 1:
				ls = "February";
				break;
			case 2:
				ls = "March";
				break;
			case 3:
				ls = "April";
				break;
			case 4:
				ls = "May";
				break;
			case 5:
				ls = "June";
				break;
			case 6:
				ls = "July";
				break;
			case 7:
				ls = "August";
				break;
			case 8:
				ls = "September";
				break;
			case 9:
				ls = "October";
				break;
			case 10:
				ls = "November";
				break;
			case 11:
				ls = "December";
				break;
			}
		}
		return ls;
	}

	public static  String convertDateToYYYYMMDD(Date adtDate) {
		if (adtDate != null) {
			// The year is not padded and the month is shifted to 1-based, so the 5th of month
			// index 2 in 2024 gives "20240305".
			return Integer.toString(year(adtDate)) + StringTools.addLeadingZeros(month(adtDate, true), 2) 
			 + StringTools.addLeadingZeros(day(adtDate), 2);
		} else {
			return "";
		}
	}

	public static  String convertDateToYYYYMM(Date adtDate) {
		if (adtDate != null) {
			return Integer.toString(year(adtDate)) + StringTools.addLeadingZeros(month(adtDate, true), 2);
		} else {
			return "";
		}
		
	}

	public static  String convertDateToTaiwanYYYMMDD(Date adtDate) {
		if (adtDate != null) {
			// The year is reduced by 1911 before printing, so 2024 becomes "113" and the same day
			// gives "1130305".
			return Integer.toString(year(adtDate) - 1911) + StringTools.addLeadingZeros(month(adtDate, true), 2) 
			 + StringTools.addLeadingZeros(day(adtDate), 2);
		} else {
			return "";
		}
	}

	public static  String convertDateToTaiwanYYYMM(Date adtDate) {
		if (adtDate != null) {
			return Integer.toString(year(adtDate) - 1911) + StringTools.addLeadingZeros(month(adtDate, true), 2);
		} else {
			return "";
		}
		
	}

	public static  String convertDateToYYYYMMDDhhmmss(Date adtDate) {
		if (adtDate != null) {
			// Fourteen digits with a 24-hour clock, each field after the year padded to two
			// places.
			return Integer.toString(year(adtDate)) 
			 + StringTools.addLeadingZeros(month(adtDate, true), 2) 
			 + StringTools.addLeadingZeros(day(adtDate), 2) 
			 + StringTools.addLeadingZeros(hour(adtDate), 2) 
			 + StringTools.addLeadingZeros(minute(adtDate), 2) 
			 + StringTools.addLeadingZeros(second(adtDate), 2);
		} else {
			return "";
		}
	}

	public static  String convertDateToDDMMYYYYhhmmss(Date adtDate, String asDelim) {
		if (adtDate != null) {
			// asDelim goes between day, month and year only; the time always uses ':' and is
			// separated from the date by one space.
			return StringTools.addLeadingZeros(day(adtDate), 2) 
			 + asDelim + StringTools.addLeadingZeros(month(adtDate, true), 2) 
			 + asDelim + Integer.toString(year(adtDate)) 
			 + " " + StringTools.addLeadingZeros(hour(adtDate), 2) 
			 + ":" + StringTools.addLeadingZeros(minute(adtDate), 2) 
			 + ":" + StringTools.addLeadingZeros(second(adtDate), 2);
		} else {
			return "";
		}
	}
	
	public static  Date convertDateFromYYYYMMDD(String asDate) {
		Date ldtResult = null;
		if (asDate != null && !asDate.equals("")) {
			String ls = asDate;
			// Parsing starts only when NumberTools.numberOnly of the input has length 8; the
			// substrings are then taken from the input as given.
			if (NumberTools.numberOnly(ls).length() == 8) {
				int liYear = NumberTools.toInteger(ls.substring(0, 4));
				int liMonth = NumberTools.toInteger(ls.substring(4, 6));
				int liDay = NumberTools.toInteger(ls.substring(6));
				// Years 1800 to 3000, months 1 to 12 and days 1 to 31 pass; the value is then
				// rebuilt as "5 March 2024" style text and parsed by dateValueOf, whose stricter
				// year range of 1000 to 3000 also applies.
				if ( ( (liYear >= 1800 && liYear <= 3000) && (liMonth >= 1 && liMonth <= 12) )
				 && (liDay >= 1 && liDay <= 31) ) {
					ldtResult = dateValueOf(Integer.toString(liDay) 
							+ " " + monthName(liMonth - 1) 
							+ " " + Integer.toString(liYear));
				}
			}
		}
		return ldtResult;
	}

	public static  Date convertDateFromYYYYMMDDhhmmss(String asDate) {
		Date ldtResult = null;
		if (asDate != null && !asDate.equals("")) {
			String ls = asDate;
			// Same route as convertDateFromYYYYMMDD for fourteen digits, adding hour, minute and
			// second at fixed offsets before dateAndTimeValueOf parses the rebuilt text.
			if (NumberTools.numberOnly(ls).length() == 14) {
				int liYear = NumberTools.toInteger(ls.substring(0, 4));
				int liMonth = NumberTools.toInteger(ls.substring(4, 6));
				int liDay = NumberTools.toInteger(ls.substring(6, 8));
				int liHour = NumberTools.toInteger(ls.substring(8, 10));
				int liMinute = NumberTools.toInteger(ls.substring(10, 12));
				int liSecond = NumberTools.toInteger(ls.substring(12));
				if ( ( (liYear >= 1800 && liYear <= 3000) && (liMonth >= 1 && liMonth <= 12) )
				 && ((liDay >= 1 && liDay <= 31) && ( (liHour >= 0 && liHour <= 23) && (liMinute >= 0 && liMinute <= 59) && (liSecond >= 0 && liSecond <= 59) ) ) ) {
					ldtResult = dateAndTimeValueOf(Integer.toString(liDay) 
							+ " " + monthName(liMonth - 1) 
							+ " " + Integer.toString(liYear)
							+ " " + StringTools.addLeadingZeros(liHour, 2) 
							+ ":" + StringTools.addLeadingZeros(liMinute, 2)
							+ ":" + StringTools.addLeadingZeros(liSecond, 2));
				}
			}
		}
		return ldtResult;
	}

	public static  String convertDateToYYMM(Date adtDate) {
		if (adtDate != null) {
			// Drops the first two characters of the YYYYMM text, so "202403" becomes "2403".
			return convertDateToYYYYMM(adtDate).substring(2);
		} else {
			return "";
		}
	}

	public static  String convertDateToYYYYMMDDWithDashes(Date adtDate) {
		if (adtDate != null) {
			String ls = convertDateToYYYYMMDD(adtDate);
			// Cuts the YYYYMMDD text at fixed offsets 4 and 6, which assumes a four-digit year:
			// "20240305" becomes "2024-03-05".
			return ls.substring(0, 4) + "-" + ls.substring(4, 6) + "-" + ls.substring(6);
		} else {
			return "";
		}
	}

	/**
	 * Each field getter returns -1 for a null date and otherwise reads the field in the default
	 * time zone.
	 */
	public static  int second(Date adtDate) {
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			return lcal.get(Calendar.SECOND);
		} else {
			return -1;
		}
	}

	public static  int minute(Date adtDate) {
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			return lcal.get(Calendar.MINUTE);
		} else {
			return -1;
		}
	}

	public static  int hour(Date adtDate) {
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			// HOUR_OF_DAY gives the 24-hour value 0 to 23, which formatTime relies on.
			return lcal.get(Calendar.HOUR_OF_DAY);
		} else {
			return -1;
		}
	}
	
	public static  int day(Date adtDate) {
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			return lcal.get(Calendar.DAY_OF_MONTH);
		} else {
			return -1;
		}
	}

	/**
	 * Calendar months are 0-based; abAddOne returns 1 to 12 instead, while a null date stays -1.
	 */
	public static  int month(Date adtDate, boolean abAddOne) {
		int liResult = -1;
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			liResult = lcal.get(Calendar.MONTH);
			if (abAddOne == true) {
				liResult++;
			}
		}
		return liResult;
	}
	
	public static  int year(Date adtDate) {
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			return lcal.get(Calendar.YEAR);
		} else {
			return -1;
		}
	}

	public static  java.sql.Date getSqlDate(Date adt) {
		if (adt == null)
			return null;
		// The java.sql.Date carries the same millisecond value, including the time of day.
		return new java.sql.Date(adt.getTime());
	}

	public static  String dayOfWeek(Date adtDate) {
		String lsResult = "";
		if (adtDate != null) {
			Calendar lcal = Calendar.getInstance();
			lcal.setTime(adtDate);
			// Maps the Calendar weekday constant to a three-letter English abbreviation; a null
			// date gives "".
			int liWeekDay = lcal.get(Calendar.DAY_OF_WEEK);
			switch (liWeekDay) {
			case Calendar.SUNDAY:
				lsResult = "Sun";
				break;
			case Calendar.MONDAY:
				lsResult = "Mon";
				break;
			case Calendar.TUESDAY:
				lsResult = "Tue";
				break;
			case Calendar.WEDNESDAY:
				lsResult = "Wed";
				break;
			case Calendar.THURSDAY:
				lsResult = "Thu";
				break;
			case Calendar.FRIDAY:
				lsResult = "Fri";
				break;
			case Calendar.SATURDAY:
				lsResult = "Sat";
				break;
			}
		}
		return lsResult;
	}

	
	public static  Date firstDayOfTheMonth(Date adt) {
		Calendar lcal = Calendar.getInstance();
		lcal.setTime(adt);
		// Only the day field is set, so the time of day of the input is kept.
		lcal.set(Calendar.DATE, 1);
		return lcal.getTime();
	}

	/**
	 * canMonth is 0-based; clear() makes the result midnight on the 1st.
	 */
	public static  Date firstDayOfTheMonth(int canMonth, int canYear) {
		Calendar lcal = Calendar.getInstance();
		lcal.clear();
		lcal.set(canYear, canMonth, 1);
		return lcal.getTime();
	}
	
	public static  Date lastDayOfTheMonth(Date adt) {
		Calendar lcal = Calendar.getInstance();
		// First day plus one month minus one day always lands on the month's last day, e.g. 29 in
		// a leap February; the input's time of day is kept.
		lcal.setTime(firstDayOfTheMonth(adt));
		lcal.add(Calendar.MONTH, 1);
		lcal.add(Calendar.DATE, -1);
		return lcal.getTime();
	}

	public static  Date lastDayOfTheMonth(int canMonth, int canYear) {
		Calendar lcal = Calendar.getInstance();
		lcal.clear();
		// Every month has at least 28 days, so probing starts there: for a 31-day month days 29,
		// 30 and 31 stay in the month and 32 rolls over, leaving liDay at 31, while a 28-day
		// February stops at once on 29.
		int liDay = 28;
		int liCount = 0;
		// probe the following days until the month rolls over; liDay keeps the last valid day
		while (liCount < 50) {
			int liNextDay = liDay + 1;
			lcal.set(canYear, canMonth, liNextDay);
			if (lcal.get(Calendar.MONTH) != canMonth)
				break;
			liDay = liNextDay;
			liCount++;
		}
		// The loop leaves the calendar on the rolled-over day, so the last valid day is set again
		// before reading the time.
		lcal.set(canYear, canMonth, liDay);
		return lcal.getTime();
	}
	
	public static  Date trunc(Date adt)	{
	    // Zeroing all four time fields gives local midnight of the same day, so dates can be
	    // compared by day alone.
	    Calendar gc = new GregorianCalendar();
	    gc.setTime(adt);
	    gc.set(Calendar.HOUR_OF_DAY, 0);
	    gc.set(Calendar.MINUTE, 0);
	    gc.set(Calendar.SECOND, 0);
	    gc.set(Calendar.MILLISECOND, 0);
	    return gc.getTime();
	}

	public static  int countMonth(int fromMonth, int fromYear, int toMonth, int toYear) {
		Date ldt1;
		Date ldt2;
		int liCount;
		// Counts months inclusively from the first day of the start month, stepping one month at a
		// time until the stepped month's last day passes the end month's last day: months 0 to 2
		// of one year give 3, and the same month twice gives 1.
		ldt1 = firstDayOfTheMonth(fromMonth, fromYear);
		ldt2 = lastDayOfTheMonth(toMonth, toYear);
		liCount = 0;
		// If the start is not before the end, nothing is counted and 0 is returned.
		if (ldt1.before(ldt2)) {
			do {
				liCount++;
				fromMonth++;
				if (fromMonth > 12) {
					fromYear++;
					fromMonth = 1;
				}
				ldt1 = lastDayOfTheMonth(fromMonth, fromYear);
			} while (ldt1.after(ldt2) == false);
		}
		return liCount;
	}

	public static  int countMonth(Date adt1, Date adt2) {
		// month(..., false) yields 0-based months, matching what firstDayOfTheMonth and
		// lastDayOfTheMonth expect.
		return countMonth(month(adt1, false), year(adt1), month(adt2, false), year(adt2));
	}
	
	public static  int countDays(Date v2, Date v1) {
        if ((v1 != null) && (v2 != null)) {
        	// Counts whole elapsed 24-hour blocks of milliseconds in either order, not calendar
        	// days: 36 hours gives 1; a null argument gives -1.
        	int days = (int) Math.floor( Math.abs(v1.getTime() - v2.getTime()) / 1000 / 60 / 60 / 24 );
        	return days;
        }
        return -1;
    }
	
	public static  double countMinutes(Date v2, Date v1) {
        if ((v1 != null) && (v2 != null)) {
        	// Fractional and order-independent: 90 seconds apart gives 1.5; a null argument gives
        	// -1.
        	double minutes = Math.abs(v2.getTime() - v1.getTime()) / 1000.0 / 60.0;
        	return minutes;
        }
        return -1L;
    }
	
	public static  double countSeconds(Date v2, Date v1) {
        if ((v1 != null) && (v2 != null)) {
        	double seconds = Math.abs(v2.getTime() - v1.getTime()) / 1000.0;
        	return seconds;
        }
        return -1L;
    }
	
	public static  boolean onOrAfter(Date adt1, Date adt2) {
		// Both sides are truncated to midnight, so two times on the same day count as on or after
		// each other.
		return !trunc(adt1).before(trunc(adt2));
	}

	public static  boolean onOrBefore(Date adt1, Date adt2) {
		return !trunc(adt1).after(trunc(adt2));
	}
	
	public static  boolean betweenDates(Date adtDate, Date adt1, Date adt2) {
		if (adtDate != null && adt1 != null && adt2 != null) {
			// The bounds are swapped when given in reverse order, so the range works either way
			// round and includes both end days.
			Date ldt1 = adt1;
			Date ldt2 = adt2;
			if (adt1.getTime() >= adt2.getTime()) {
				ldt1 = adt2;
				ldt2 = adt1;
			}
			if (onOrAfter(adtDate, ldt1) == true) {
				return onOrBefore(adtDate, ldt2);
			}
		}
		return false;
	}

	public static  Date getEndDateOfSubperiod(Date adtDate) {
		// The month splits into days 1 to 7, 8 to 14, 15 to 21 and the rest; the end is the 7th,
		// 14th, 21st or the last day, e.g. day 16 gives the 21st, with the input's time of day
		// kept.
		Date ldtFirstDayOfPeriod = firstDayOfTheMonth(adtDate);
		Date ldtLastDayOfPeriod = null;
		int liDay = day(adtDate);
		if (liDay <= 7) { //week 1
			ldtLastDayOfPeriod = addDay(ldtFirstDayOfPeriod, 6);
		} else if (liDay <= 14) { //week 2
			ldtLastDayOfPeriod = addDay(ldtFirstDayOfPeriod, 13);
		} else if (liDay <= 21) { //week 3
			ldtLastDayOfPeriod = addDay(ldtFirstDayOfPeriod, 20);
		} else { //week 4
			ldtLastDayOfPeriod = lastDayOfTheMonth(ldtFirstDayOfPeriod);
		}
		return ldtLastDayOfPeriod;
	}

	public static  Date getEndDateOfSubperiod(int piYear, int piMonth, int piSubperiod) {
		Date ldtResponse = null;
		// piMonth is 1-based and turned into the 0-based month here; any piSubperiod other than 1,
		// 2 or 3 gives the month's last day, at midnight.
		Date ldtFirstDayOfPeriod = firstDayOfTheMonth(piMonth - 1, piYear);
		if (piSubperiod == 1) { //week 1
			ldtResponse = addDay(ldtFirstDayOfPeriod, 6);
		} else if (piSubperiod == 2) { //week 2
			ldtResponse = addDay(ldtFirstDayOfPeriod, 13);
		} else if (piSubperiod == 3) { //week 3
			ldtResponse = addDay(ldtFirstDayOfPeriod, 20);
		} else { //week 4
			ldtResponse = lastDayOfTheMonth(ldtFirstDayOfPeriod);
		}
		return ldtResponse;
	}
	
	/*
	 * Convert 12 hour time, e.g., "01:00 PM", to 24 hour time, e.g., "13:00"
	 */
	public static  String convert12HourTimeTo24HourTime(String as12hour) throws Exception {
		String lsResponse = "";
		
		// The AM/PM marker is parsed with the default locale's text; unparsable input throws
		// ParseException, so "12:30 AM" gives "00:30" and bad text reaches the caller.
		SimpleDateFormat lsdf12hour = new SimpleDateFormat("hh:mm a");
		SimpleDateFormat lsdf24hour = new SimpleDateFormat("HH:mm");
		
		lsResponse = lsdf24hour.format(lsdf12hour.parse(as12hour));
		
		return lsResponse;
	}
	
	/*
	 * Format: YYYY-MM-DD
	 */
	public static  Date convertDateFromYYYYMMDDWithDashes(String value) {
		Date localDate = null;
		
		// The value with "-" replaced by "" through StringTools.replaceString then goes through
		// convertDateFromYYYYMMDD, so its length and range rules apply.
		String lsDate = StringTools.replaceString(value, "-", "");
		localDate = convertDateFromYYYYMMDD(lsDate);
		
		return localDate;
	}
	
	public static  Date toGmt(Date param) {
		TimeZone tz = TimeZone.getDefault();

		// Subtracting the raw offset moves the local wall-clock reading to GMT when no daylight
		// saving applies.
		Date ret = new Date(param.getTime() - tz.getRawOffset());

		// In daylight time the savings are also removed, but only if the shifted instant is still
		// in daylight time; in a zone one hour ahead with one hour of savings a summer time moves
		// back two hours.
		if (tz.inDaylightTime(ret)) {
			Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());
			if (tz.inDaylightTime(dstDate)) {
				ret = dstDate;
			}
		}
		return ret;
	}
	
	public static DateFormatter getDateFormatter(String asCountryCode) {
		DateFormatter loResult = null;
		// A cached formatter for the code is returned at once; on a miss with an empty code
		// nothing is built and null is returned.
		if ( (loResult = countryDateFormatterHashtable.get(asCountryCode)) == null) { //null or not found
			if (asCountryCode != null && !asCountryCode.equals("")) {
				DateFormatter loFormatter = countryDateFormatterHashtable.get(asCountryCode);
				if (loFormatter == null) {
					// The country-specific class name is the fully qualified DateFormatter name
					// followed by "_" and the code, and MiscTools.instantiate is asked for that
					// class.
					String ls = DateFormatter.class.getName() + "_" + asCountryCode;
					loFormatter = dateFormatterHashtable.get(ls);
					if (loFormatter == null) {
						Object lo = MiscTools.instantiate(ls, true);
						if (lo != null) {
							loFormatter = (DateFormatter)lo;
						} else {
							// If no country-specific instance is returned, the formatter stored
							// under the base class name is used, otherwise a new
							// DefaultDateFormatter.
							ls = DateFormatter.class.getName();
							loFormatter = dateFormatterHashtable.get(ls);
							if (loFormatter == null) {
								loFormatter = new DefaultDateFormatter();
							}
						}
					}
					if (loFormatter != null) {
						// Whatever was chosen, including the default fallback, is cached under the
						// code, so later calls skip the lookup.
						countryDateFormatterHashtable.put(asCountryCode, loFormatter);
						loResult = loFormatter;
					}
				}
			}
		}
		return loResult;
	}

	public static  String formatDate(String asCountryCode, String asDateFormatName, Date adtDate) {
		String lsResult = "";

		if (adtDate != null) {
			// A null date gives ""; otherwise the named format is left to the country's formatter.
			lsResult = getDateFormatter(asCountryCode).formatDate(adtDate, asDateFormatName);
		}
		return lsResult;
	}
	
	public static  String formatMonth(String asCountryCode, String asDateFormatName, int piMonth) {
		String lsResult = "";

		// A null or empty format name gives "" without looking up a formatter.
		if (asDateFormatName != null && !asDateFormatName.equals("")) {
			lsResult = getDateFormatter(asCountryCode).formatMonth(piMonth, asDateFormatName);
		} else
			lsResult = "";
		return lsResult;
	}
	
	/**
	 * In English, MEDIUM is "Nov 14, 2012"
	 */
	public static String localizedDateFormat(Date poDate) {
		// The pattern follows the Android user's date settings, read through the context held in
		// MainController.instance.
		return android.text.format.DateFormat.getMediumDateFormat(MainController.instance).format(poDate);
	}

	/*
	 * Convert 24 hour time, e.g., "13:00", to 12 hour time, e.g., "01:00PM"
	 */
	public static String convertTimeTo12HourFormat(String as24hour) {
		// Splits on ':' and passes the minute text through unchanged; input without ':' or with a
		// non-numeric hour throws.
		String[] lsParts = as24hour.split(":");
		int liHour = Integer.parseInt(lsParts[0]);
		String lsMinute = lsParts[1];
		String lsHour = lsParts[0];
		String lsSuffix = "AM";
		// Hours 13 to 23 drop by 12 and are padded to two digits with PM, 12 keeps its text with
		// PM, 0 becomes "12" with AM, and other hours keep their text with AM: "13:05" gives
		// "01:05PM", "00:15" gives "12:15AM".
		if (liHour > 12) {
			lsHour = String.valueOf(liHour - 12);
			if (lsHour.length() == 1) {
				lsHour = "0" + lsHour;
			}
			lsSuffix = "PM";
		} else if (liHour == 12) {
			lsSuffix = "PM";
		} else if (liHour == 0) {
			lsHour = "12";
		}
		return lsHour + ":" + lsMinute + lsSuffix;
	}
}
