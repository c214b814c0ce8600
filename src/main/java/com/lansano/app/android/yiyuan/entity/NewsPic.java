/*
 * Data holder for one picture entry; each public String field is tagged @SaxElement for the SAX
 * parser, so hasjoined is compared as text.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

  public class NewsPic {
	@SaxElement
	public String userid;
	
	@SaxElement
	public String topicid;
	
	@SaxElement
	public String title;
	
	@SaxElement
	public String picurl;
	
	@SaxElement
	public String adurl;
	
	@SaxElement
	public String hasjoined;
	
	@SaxElement
    public String username;
	
	@SaxElement
	public String addtime;
  }
