package com.renrono.wsin.views.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExUtil {

	private static String TAG = "RegExUtil";

	/**
	 * 检查内容 
	 * @param body
	 * @param reg_str
	 * @return
	 */
	public static boolean checkBody(String body,String reg_str){
		
		Pattern pat = Pattern.compile(reg_str); // 获取pattern实例对象 
		Matcher mat = pat.matcher(body); //调用匹配器 
		// find succeeds on a match anywhere in body, not only when the whole body matches.
		boolean rs = mat.find(); // 获取结果 
		return rs; 
		
	}
	
	/**
	 * 从正文中根据正则表达式提换字符串
	 * @param body
	 * @param reg_str
	 * @param replace_str
	 * @return
	 */
	public static String replace(String body,String reg_str,String replace_str){
		
		// $ and \ in replace_str act as group references and escapes, not literals.
		String ss = body.replaceAll(reg_str, replace_str); // 调用API的替换方法 
		
		Logger.d(TAG, "替换:"+ss);
		return ss; 
		
	}
	
	
}
