/*
 * Data holder for one drug store record; each public String field is marked @SaxElement for the
 * annotation-based SAX parser, so lat, lng and distance stay text.
 */
package com.lansano.app.android.yiyuan.entity;

import com.xmlparse.sax.annotation.SaxElement;

public class DrugStore {
  @SaxElement
  public String uid;

  @SaxElement
  public String tag;

  @SaxElement
  public String name;

  @SaxElement
  public String address;

  @SaxElement
  public String lat;

  @SaxElement
  public String lng;

  @SaxElement
  public String telephone;

  @SaxElement
  public String detail_url;

  @SaxElement
  public String distance;
}
