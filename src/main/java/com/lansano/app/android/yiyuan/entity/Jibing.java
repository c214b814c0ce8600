/*
 * Data holder for one record made of many text sections, each a public String marked @SaxElement
 * so the annotation-based SAX parser can fill it. keshi and keshi2 are separate fields, as are
 * param1 and param2, and none of them is derived from another.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

public class Jibing
{
	
    @SaxElement
    public String id;
    
    @SaxElement
    public String jibingname;
    
    @SaxElement
    public String keshi2;
    
    @SaxElement
    public String keshi;
    
    @SaxElement
    public String pinyin;
    
    @SaxElement
    public String keywords;
    
    @SaxElement
    public String gaishu;
    
    @SaxElement
    public String buwei;
    
    @SaxElement
    public String bingyin;
    
    @SaxElement
    public String bingfazheng;
    
    @SaxElement
    public String zhengzhuang;
    
    @SaxElement
    public String jiancha;
    
    @SaxElement
    public String zhenduanjianbie;
    
    @SaxElement
    public String zhiliao;
    
    @SaxElement
    public String yufang;
    
    @SaxElement
    public String xiangguanjibing;
    
    @SaxElement
    public String param1;
    
    @SaxElement
    public String param2;
    
    @SaxElement
    public String zhengzhuangmiaoshu;
}
