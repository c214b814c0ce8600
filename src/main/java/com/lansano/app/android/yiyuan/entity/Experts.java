/*
 * Data holder for one expert record, filled by the annotation-based SAX parser through the
 * @SaxElement mark on each public field. Every value, including isvip, guahaofei and pingjia, is
 * kept as a String, so any conversion to numbers or booleans falls to the code that reads them.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

public class Experts
{
	    @SaxElement
	    public String id;
	    
	    @SaxElement
	    public String hospname;
	    
	    @SaxElement
	    public String hospid;
	    
	    @SaxElement
	    public String expertname;
	    
	    @SaxElement
	    public String keshi;
	    
	    @SaxElement
	    public String zhicheng;
	    
	    @SaxElement
	    public String leixing;
	    
	    @SaxElement
	    public String tel;
	    
	    @SaxElement
	    public String menzhenshijian;
	    
	    @SaxElement
	    public String jianjie;
	    
	    @SaxElement
	    public String smallpic;
	    
	    /**
	     * Held as text, so any check on it compares strings.
	     */
	    @SaxElement
	    public String isvip;
	    
	    @SaxElement
	    public String menzhenquyu;
	    
	    @SaxElement
	    public String addr;
	    
	    @SaxElement
	    public String shangwutongurl;
	    
	    @SaxElement
	    public String pageurl;
	    
	    @SaxElement
	    public String zhiliaojibing;
	    
	    @SaxElement
	    public String zhichengtag;
	    
	    @SaxElement
	    public String zhiding;
	    
	    @SaxElement
	    public String shanchang;
	    
	    @SaxElement
	    public String hosplevel;
	    
	    @SaxElement
	    public String city;
	    
	    @SaxElement
	    public String province;
	    
	    @SaxElement
	    public String pingjia;
	    
	    @SaxElement
	    public String guahaofei;
	    
	    @SaxElement
	    public String yewuleixing;
}
