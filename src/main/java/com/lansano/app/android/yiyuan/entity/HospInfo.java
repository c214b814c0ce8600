/*
 * Data holder for one item; each public String field carries @SaxElement so the annotation-based
 * SAX parser can fill it, and addtime stays text.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

  public class HospInfo {
 
  @SaxElement
  public String id;
  	
  @SaxElement
  public String siteid;
  	
  @SaxElement
  public String title;
  	
  @SaxElement
  public String typeid;
  	
  @SaxElement
  public String description;
  	
  @SaxElement
  public String picurl;
  	
  @SaxElement
  public String uptag;
  	
  @SaxElement
  public String addtime;
  	
  }
