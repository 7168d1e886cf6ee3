/*
 * Builds the app's server endpoint URLs once, in a static initializer. Four hosts are read from
 * HostConfig slots 7, 0, 1 and 2, and each is replaced by a built-in default when null or empty.
 * Every endpoint is one of those hosts with a fixed path appended. resolve, the UrlResolver hook,
 * returns a URL unchanged when it is one of the listed endpoints and null for anything else.
 */
package com.caldario.sspoken.util;

import com.caldario.core.config.HostConfig;
import com.caldario.libs.http.UrlResolver;

public class ServerConfig implements UrlResolver
{
    
    /**
     * The host fields and update URLs are public and non-final, but the derived endpoint URLs are
     * fixed when the class loads, so reassigning a host afterwards does not change them.
     */
    public static String appStoreHost = null;
	
	public static String graphHost = null;

	public static String speakingApiHost = null;
	
	public static String graphV2Host = null;
	

	public static final String oauthTokenUrl;
	public static final String userInfoUrl;

    public static final String loginUrl;
    public static final String mobileLoginUrl;
    public static final String schoolListUrl;
    public static final String applyJoinUrl;
    public static final String findPasswordUrl;
    public static final String feedbackUrl;
	
    public static final String userTimeRankUrl;
    public static final String bookChaptersUrl;
    
    public static String teacherUpdateXmlUrl;
    public static String studentUpdateXmlUrl;
	
	/**
	 * Hosts must be settled before the URLs below are concatenated from them.
	 */
	static
	{
	    
	    String appstoreUrl = HostConfig.getUrl(7);
        if (appstoreUrl == null || "".equals(appstoreUrl)) {
            // The app store host has no trailing slash because the update XML paths start with
            // one.
            appStoreHost = "http://appstore.example:7080";
        } else {
            appStoreHost = appstoreUrl;
        }

        String graphHostTmp = HostConfig.getUrl(0);
        if (graphHostTmp == null || "".equals(graphHostTmp)) {
            graphHost = "https://graph.example/";
        } else {
            graphHost = graphHostTmp;
        }

        String graphV2HostTmp = HostConfig.getUrl(1);
        if (graphV2HostTmp == null || "".equals(graphV2HostTmp)) {
            graphV2Host = "https://graph.example/v2/"; 
        } else {
            graphV2Host = graphV2HostTmp;
        }

        String speakingApiHostTmp = HostConfig.getUrl(2);
        if (speakingApiHostTmp == null || "".equals(speakingApiHostTmp)) { 
            speakingApiHost = "http://speeking.api.yun.example:9008/api/";
        } else {
            speakingApiHost = speakingApiHostTmp;
        }

        oauthTokenUrl = graphHost + "oauth/token";// OAuth获取token对应的URL
        userInfoUrl = graphHost + "user/info";// 用户信息的URL

        loginUrl = speakingApiHost + "common/login";// 登录对应的URL
        mobileLoginUrl = speakingApiHost + "common/m_login";// 登录对应的URL
        schoolListUrl = speakingApiHost + "common/list_school";// 学校
        applyJoinUrl = speakingApiHost + "common/apply_join";// 申请加入学校
        findPasswordUrl = speakingApiHost + "common/find_password";// 找回密码
        feedbackUrl = speakingApiHost + "common/feedback";// 意见反馈
        
        userTimeRankUrl = graphV2Host + "common/get_usertimerank";// 获取排行榜信息
        // Ends with "?" so callers can append query parameters directly.
        bookChaptersUrl = graphV2Host + "simulation/list_book_chapters?";
        
        teacherUpdateXmlUrl = appStoreHost + "/appstore/update/xmls/example_sspoken_teacher.xml";
        studentUpdateXmlUrl = appStoreHost + "/appstore/update/xmls/example_sspoken_student.xml";
		
	}

	@Override
	public String resolve(String url) {
	    // Only these nine URLs map to themselves; a null argument and endpoints such as
	    // feedbackUrl or the update XML URLs give null.
	    if (oauthTokenUrl.equals(url)) {
	        return oauthTokenUrl;
	    } else if (userInfoUrl.equals(url)) {
	        return userInfoUrl;
	    } else if (loginUrl.equals(url)) {
	        return loginUrl;
	    } else if (mobileLoginUrl.equals(url)) {
	        return mobileLoginUrl;
	    } else if (schoolListUrl.equals(url)) {
	        return schoolListUrl;
	    } else if ("http://www.example/captcha/index?aid=CAPTCHA_APP_ID".equals(url)) {
	        return "http://www.example/captcha/index?aid=CAPTCHA_APP_ID";
	    } else if ("https://graph.example/cer/user_balance?".equals(url)) {
	        return "https://graph.example/cer/user_balance?";
	    } else if (bookChaptersUrl.equals(url)) {
	        return bookChaptersUrl;
	    } else if (userTimeRankUrl.equals(url)) {
	        return userTimeRankUrl;
	    }
	    return null;
	}
}
