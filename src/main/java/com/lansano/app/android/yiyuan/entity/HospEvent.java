/*
 * Data holder for one entry read by the annotation-based SAX parser; every field is a public
 * String marked @SaxElement. Fields such as pubdate, click and typeid are held as text, so
 * ordering them compares strings unless callers convert first.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

public class HospEvent {
	  @SaxElement
	  public String id;
	  
	  @SaxElement
	  public String city;
	  
	  @SaxElement
	  public String province;
	  
	  @SaxElement
	  public String title;
	  	
	  @SaxElement
	  public String shorttitle;
	  	
	  @SaxElement
	  public String writer;
	  	
	  @SaxElement
	  public String pubdate;
	  	
	  @SaxElement
	  public String keywords;
	  	
	  @SaxElement
	  public String status;
	  	
	  @SaxElement
	  public String description;
	  	
	  @SaxElement
	  public String smallpic;
	  	
	  @SaxElement
	  public String money;
	  	
	  @SaxElement
	  public String click;
	  	
	  @SaxElement
	  public String pinglun;
	  	
	  @SaxElement
	  public String typeid;
	  	
	  @SaxElement
	  public String typename;
}
