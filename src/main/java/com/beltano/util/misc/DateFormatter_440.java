package com.beltano.util.misc;

import java.util.Date;

/**
 * The Class DateFormatter_440.
 */
public class DateFormatter_440 extends DefaultDateFormatter {
	
	/**
	 * Format Date is { yearRelative, monthName, dayNumber }.
	 *
	 * @param date the date
	 * @param languageId the language id 428 -> traditional chinese , 739 -> simplified chinese
	 * @return the <code>date</code> in the Minguo calendar
	 */
	@Override
	public String formatDate(Date date,String languageId) {
		String strResult = "";
		if (date != null) {
		    if (languageId.equals(Constants.LANGUAGE_ID_TRADITIONAL_CHINESE) || languageId.equals(Constants.LANGUAGE_ID_SIMPLIFIED_CHINESE) ) {
		        if (date != null) {
		            // This uses monthName rather than formatMonth.
		            strResult = formatYear(DateTools.year(date),languageId) + monthName(DateTools.month(date, false),languageId) + formatDay(DateTools.day(date),languageId);
		        }    
		    } else {
		        strResult = super.formatDate(date,languageId);
		    }
		}
		return strResult;
	}

	/**
	 * For Chinese, the year is counted in the Minguo calendar, i.e. the year minus 1911.
	 *
	 * @param year the year
	 * @param languageId 428 -> traditional chinese , 739 -> simplified chinese
	 * @return the year, for Chinese in the Minguo calendar
	 * @see DefaultDateFormatter#formatYear(int, java.lang.String)
	 */
	@Override
	public String formatYear(int year, String languageId) {
		if (languageId.equals(Constants.LANGUAGE_ID_TRADITIONAL_CHINESE) || languageId.equals(Constants.LANGUAGE_ID_SIMPLIFIED_CHINESE) ) {
			// The Minguo year is the year minus 1911, e.g. 2014 gives 103. The superclass then
			// formats that number.
			return super.formatYear(year - 1911, languageId);
		} else {
			return super.formatYear(year, languageId);
		}
	} 
}
