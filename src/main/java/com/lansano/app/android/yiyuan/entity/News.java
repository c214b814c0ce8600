/*
 * Data holder for one news item; every field is a public String tagged @SaxElement for the
 * annotation-based SAX parser, and body and content are distinct fields.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

public class News {
	  @SaxElement
	  public String id;
	  	
	  @SaxElement
	  public String catid;
	  	
	  @SaxElement
	  public String title;
	  
	  @SaxElement
	  public String inputtime;
	  
	  @SaxElement
	  public String description;
	  
	  @SaxElement
	  public String keywords;
	  
	  @SaxElement
	  public String body;
	  
	  @SaxElement
	  public String content;
}
