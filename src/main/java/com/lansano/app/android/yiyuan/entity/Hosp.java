/*
 * Data holder for one hospital record; its public String fields carry @SaxElement so the
 * annotation-based SAX parser can fill them, and URL fields are kept as plain Strings.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

public class Hosp
{
    @SaxElement
    public String id;
    
    @SaxElement
    public String hospid;
    
    @SaxElement
    public String hospname;
    
    @SaxElement
    public String keshi;
    
    @SaxElement
    public String hospdescription;
    
    @SaxElement
    public String shangqiaourl;
    
    @SaxElement
    public String shangwutongurl;
    
    @SaxElement
    public String jiaotongzhinan;
    
    @SaxElement
    public String weburl;
}
