/*
 * Static helpers that check and reformat date strings against SimpleDateFormat patterns supplied
 * by the caller. A new formatter is built on every call, so nothing is shared between calls.
 */
package com.galdezo.fastm3.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JudgeDate
  {

    /**
     * 判断日期格式
     * @param str_input
     * @param rDateFormat
     * @return
     */
    public static boolean isDate(String str_input, String rDateFormat)
    {
        boolean flag = false;
        if (!isNull(str_input))
        {
            SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);
            // Strict parsing rejects values a lenient formatter would roll over, such as a
            // thirteenth month or a day past the end of its month.
            formatter.setLenient(false);
            try
            {
                // The formatted string is discarded; only whether parse throws decides the result,
                // and null input returns false without parsing.
                formatter.format(formatter.parse(str_input));
                flag = true;
            } catch (Exception e)
            {}
        }
        return flag;
    }

    /**
     * 格式化日期格式
     * @param date
     * @param rDateFormat
     * @return
     */
    public static String formatDate(Date date,String rDateFormat)
    {
    	SimpleDateFormat formatter=new SimpleDateFormat(rDateFormat);
    	return formatter.format(date);
    }
    
    /**
     * 格式化日期格式，并转换到另一种格式
     * @param data
     * @param rDateFormat
     * @param rDateFormat2
     * @return
     */
    public static String formatDate(String data,String rDateFormat,String rDateFormat2)
    {
    	SimpleDateFormat formatter=new SimpleDateFormat(rDateFormat);
    	SimpleDateFormat formatter2=new SimpleDateFormat(rDateFormat2);
    	Date date =null;
		try {
			date = formatter.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
			// When parsing fails, the input comes back as it was instead of a converted value.
			return data;
		}
    	return formatter2.format(date);
    }
    /**
     * 判断是否为空
     * @param str
     * @return
     */
    public static boolean isNull(String str)
    {
        if (str == null) return true;
        return false;
    }

  }
