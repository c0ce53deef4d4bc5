/*
 * Holds one order line as public fields, all set at once by the constructor in the order of its
 * fourteen parameters, with no checks or defaults. The Double fields mitter and rate are boxed and
 * can carry null; the int fields cannot.
 */
package com.example.sm.mahaveerorderapp;

public class OrderModel {
   public String quality;
    public String color;
    public Double mitter;
    public int orderno;
    public String orderrate;
    public String colorcode;
    public Double rate;
    public String dd;
    public int party;
    public String status;
    public String sms;
    public String msg;
    public String fy;
    public int domain;
    public OrderModel(String quality, String color, Double mitter, int orderno, String orderrate,String colorcode, Double rate, String dd, int party, String status, String sms, String msg,String fy,int domain) {
        this.quality=quality;
        this.color=color;
        this.mitter=mitter;
        this.orderno=orderno;
        this.orderrate=orderrate;
        this.colorcode=colorcode;
        this.rate=rate;
        this.dd=dd;
        this.party=party;
        this.status=status;
        this.sms=sms;
        this.msg=msg;
        this.fy=fy;
        this.domain=domain;
    }
}
