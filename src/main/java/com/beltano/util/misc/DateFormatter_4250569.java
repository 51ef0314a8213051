package com.beltano.util.misc;

import java.util.Date;

/**
 * The Class DateFormatter_4250569.
 */
public class DateFormatter_4250569 extends DefaultDateFormatter {
	
	/**
	 * Format date; for Korean it is year, month and day.
	 *
	 * @param date the date
	 * @param languageId the language id
	 * @return the <code>date</code> in <code>languageId's</code> format
	 */
	@Override
	public String formatDate(Date date,String languageId) {
		String strResult = "";
		if (date != null) {
		    // A null languageId throws NullPointerException. Every non-Korean language falls
		    // through to DefaultDateFormatter.
		    if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)) {
		        if (date != null) {
		            // The parts are joined with no separators, in year, month, day order to match
		            // the order methods below.
		            strResult = formatYear(DateTools.year(date),languageId) + formatMonth(DateTools.month(date, false),languageId) + formatDay(DateTools.day(date),languageId);
		        }    
		    } else {
		        strResult = super.formatDate(date,languageId);
		    }
		}
		return strResult;
	}

	/**
	 * Format Year like so e.g. 2014년.
	 * For Korean, year would be 20xx년, e.g. 2012년, 2014년
	 * @param year the year
	 * @param languageId the language id
	 * @return the <code>year</code> in <code>languageId's</code> format
	 */
	@Override
	public String formatYear(int year,String languageId) {
		if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)) {
            return "" + year +"년";
        } else {
            return super.formatYear(year,languageId);
        }
	}

	/**
	 * Format month.
	 *
	 * @param month the month
	 * @param languageId the language id
	 * @return the <code>month</code> in <code>languageId's</code> format
	 */
	@Override
	public String formatMonth(int month,String languageId) {
		if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)) {
            return monthNameInKorean(month);
        } else {
            return super.formatMonth(month,languageId);
        }

	}

	/**
	 * Format day.
	 *
	 * @param day the day
	 * @param languageId the language id
	 * @return the <code>day</code> in <code>languageId's</code> format
	 */
	@Override
	public String formatDay(int day,String languageId) {
        if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)) {
            // The day is not zero-padded, e.g. 5 gives 5일, while minutes are padded to two digits.
            return day +"일";
        } else {
        	return super.formatDay(day,languageId);
		}
	}

	/**
	 * Format hour.
	 *
	 * @param hour the hour
	 * @param languageId the language id
	 * @return the <code>hour</code> in <code>languageId's</code> format e.g. 오전09시, 오후09시
	 */
	@Override
	public String formatHour(int hour,String languageId) {
		// Out-of-range hours give "" for every language, before any language check.
		if (hour < 0 || hour > 23) {
			return "";
		}
		if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)) {
			// 12-hour clock with prefixes: 0 gives 오전12시, 9 gives 오전09시, 12 gives 오후12시, 13 gives
			// 오후01시.
			if (hour < 12) {
				if (hour == 0) { hour = 12; } 
				return "오전" + StringTools.addLeadingZeros(hour,2) + "시";
			} else {
				if (hour > 12) { hour -= 12; } 
				return "오후" + StringTools.addLeadingZeros(hour,2) + "시";
			}
		} else {
			return super.formatHour(hour,languageId);
		}
	}
	
	/**
	 * Format minute.
	 *
	 * @param minute the minute
	 * @param languageId the language id
	 * @return the minute in <code>languageId's</code> format e.g. 10분 
	 */
	@Override
	public String formatMinute(int minute,String languageId) {
		if (minute < 0 || minute > 59) { return "";	}
		if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)) {
			return  StringTools.addLeadingZeros(minute,2) + "분";
		} else {
			return super.formatMinute(minute,languageId);
		}
	}
	
	/**
	 * Format time for Korean format e.g. <code>오전09시10분</code>.
	 *
	 * @param date the date
	 * @param languageId the language id
	 * @return the <code>date</code>, <code>time</code> in <code>languageId's</code> format 
	 */
	@Override
	public String formatTime(Date date, String languageId) {
		if (date != null) {
		    if (languageId.equals(Constants.LANGUAGE_ID_KOREAN) ) {
		        // Hour and minute only, with no seconds or space, e.g. 13:05 gives 오후01시05분.
		        return formatHour(DateTools.hour(date),languageId) + formatMinute(DateTools.minute(date),languageId);
		    } else {
		    	return super.formatTime(date,languageId);
		    }
		}
		return "";
	}

	/**
	 * Format date & time; for Korean it is the date, a space and the time e.g. <code>...29일 오전09시10분</code>.
	 *
	 * @param date the date
	 * @param languageId the language id
	 * @return the <code>date & time</code> in <code>languageId's</code> format
	 */
	@Override
	public String formatDateAndTime(Date date,String languageId) {
	    if (date != null) {
	        if (languageId.equals(Constants.LANGUAGE_ID_KOREAN) ) {
                // A single space separates the date from the time.
                return formatDate(date,languageId)+" "+formatTime(date,languageId);
            } else {
            	return super.formatDateAndTime(date,languageId);
            }
	    }
		return "";
	}

	/**
	 * In Korean, it is year/month/day, year is 1, month is 2 and day is 3.
	 *
	 * @param languageId the language id
	 * @return 3 as day is 3, month is 2 and year is 1.
	 */
	@Override
	public int getDayOrder(String languageId) {
		// The order values 1 to 3 follow year, month, day, and must stay consistent with
		// formatDate.
		if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)){
			return 3;
		} else {
			return super.getDayOrder(languageId);
		}
	}

	/**
	 * In Korean, it is year/month/day, year is 1, month is 2 and day is 3.
	 *
	 * @param languageId the language id
	 * @return 2 as day is 3, month is 2 and year is 1.
	 */
	@Override
	public int getMonthOrder(String languageId) {
		if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)){
			return 2;
		} else {
			return super.getMonthOrder(languageId);
		}
	} 
	
	/**
	 * In Korean, it is year/month/day, year is 1, month is 2 and day is 3.
	 *
	 * @param languageId the language id
	 * @return 1 as day is 3, month is 2 and year is 1.
	 */
	@Override
	public int getYearOrder(String languageId) {
		if (languageId.equals(Constants.LANGUAGE_ID_KOREAN)){
			return 1;
		} else {
			return super.getYearOrder(languageId);
		}
	} 
}
