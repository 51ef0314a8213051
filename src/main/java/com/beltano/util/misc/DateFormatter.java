package com.beltano.util.misc;

import java.util.Date;

/**
 * The Interface DateFormatter.
 */
public interface DateFormatter {
	/**
	 * Month name is the the full name for the specific month e.g. 02 and 07 output -> February, July
	 * 
	 * @param month
	 *            01 to 12
	 * @param languageId
	 *            which language the name needs to expressed
	 * @return <code>Month name</code> for the <code>month</code>
	 */
	String monthName(int month, String languageId);

	/**
	 * Short Month name is the the abbrieviated name for the specific month e.g. 02 and 07 output -> Feb, Jul
	 * 
	 * @param month
	 *            01 to 12
	 * @param languageId
	 *            which language the name needs to expressed
	 * @return <code>Short Month name</code> for the <code>month</code>
	 */
	String shortMonthName(int month, String languageId);

	/**
	 * Format date.
	 * 
	 * @param date
	 *            the date
	 * @param languageId
	 *            the language id
	 * @return <code>Date</code> in <code>languageId's</code> format
	 */
	String formatDate(Date date, String languageId);

	/**
	 * Format date & time.
	 * 
	 * @param date
	 *            the date
	 * @param languageId
	 *            the language id
	 * @return <code>Date, time</code> in <code>languageId's</code> format
	 */
	String formatDateAndTime(Date date, String languageId);

	/**
	 * Format time.
	 * 
	 * @param date
	 *            the date
	 * @param languageId
	 *            the language id
	 * @return <code>Time</code> in <code>languageId's</code> format
	 */
	String formatTime(Date date, String languageId);

	/**
	 * Format hour e.g. <li>japanese -> "08時"</li> <li>english -> "08"</li>.
	 * 
	 * @param hour
	 *            the hour 00 - 23
	 * @param languageId
	 *            the language id
	 * @return format the hour into the structure of the language.
	 */
	String formatHour(int hour, String languageId);

	/**
	 * Format minute e.g. <li>japanese -> "08分"</li> <li>english -> "08"</li>.
	 * 
	 * @param minute
	 *            the minute 00 - 59
	 * @param languageId
	 *            eg. japanese, english
	 * @return format the minute into the structure of the language.
	 */
	String formatMinute(int minute, String languageId);

	/**
	 * Format second e.g. <li>japanese -> "08秒"</li> <li>english -> "08"</li>.
	 * 
	 * @param second
	 *            the second 00 - 59
	 * @param languageId
	 *            eg. japanese, english
	 * @return format the second into the structure of the language.
	 */
	String formatSecond(int second, String languageId);

	/**
	 * Format year e.g. <li>japanese -> "2014年"</li> <li>english -> "2014"</li>
	 * 
	 * @param year
	 *            1950 -> 2050
	 * @param languageId
	 *            eg. japanese, english
	 * @return format the year into the structure of the language.
	 */
	String formatYear(int year, String languageId);

	/**
	 * Format month e.g. <li>japanese -> "09月"</li> <li>english -> "September"</li>
	 * 
	 * @param month
	 *            1 -> 12
	 * @param languageId
	 *            eg. japanese, english
	 * @return format the month into the structure of the language.
	 */
	String formatMonth(int month, String languageId);

	/**
	 * Format day e.g. <li>japanese -> "29日"</li> <li>english -> "29"</li>.
	 * 
	 * @param day
	 *            1 - 31
	 * @param languageId
	 *            eg. japanese, english
	 * @return format the day into the structure of the language.
	 */
	String formatDay(int day, String languageId);

	/**
	 * Gets the day order. <li> English: dayMonthYear - > 1,2,3</li> <li> Japanese: yearMonthDay - >3,2,1</li>
	 * 
	 * @param languageId
	 *            eg. japanese, english
	 * @return the position of the day in the date, 1 to 3
	 */
	int getDayOrder(String languageId);

	/**
	 * Gets the month order. <li> English: dayMonthYear - > 1,2,3</li> <li> Japanese: yearMonthDay - >3,2,1</li>
	 * 
	 * @param languageId
	 *            eg. japanese, english
	 * @return the position of the month in the date, 1 to 3
	 */
	int getMonthOrder(String languageId);

	/**
	 * Gets the year order. <li> English: dayMonthYear - > 1,2,3</li> <li> Japanese: yearMonthDay - >3,2,1</li>
	 * 
	 * @param languageId
	 *            eg. japanese, english
	 * @return the position of the year in the date, 1 to 3
	 */
	int getYearOrder(String languageId);
}
